/*
 * Bus event carrying the previous and new account email. ChangeAccountEmailJob posts it filled in
 * after a successful run, and empty with the failure attached when the job is cancelled.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class AccountChangeEmailEvent extends StatusEvent {
    private String mOldEmail;
    private String mNewEmail;

    public AccountChangeEmailEvent(String oldEmail, String newEmail) {
        mOldEmail = oldEmail;
        mNewEmail = newEmail;
    }

    /**
     * Leaves both emails null. It is used for the failure event, where the error travels in the
     * inherited throwable and status instead.
     */
    public AccountChangeEmailEvent() {
    }

    public String getOldEmail() {
        return mOldEmail;
    }

    public String getNewEmail() {
        return mNewEmail;
    }

    @Override
    public String toString() {
        // Nulls are shown as "" in the text only; the fields and getters keep returning null.
        String oldEmail = mOldEmail;
        String newEmail = mNewEmail;
        if (oldEmail == null) {
            oldEmail = "";
        }
        if (newEmail == null) {
            newEmail = "";
        }
        return "AccountChangeEmailEvent{" +
                "mOldEmail='" + oldEmail + '\'' +
                ",mNewEmail='" + newEmail + '\'' +
                '}';
    }
}
