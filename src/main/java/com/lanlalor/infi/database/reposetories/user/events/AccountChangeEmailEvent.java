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
     * Failure form. Both emails stay null; the throwable and status carry the result.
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
        // Nulls are replaced in the fields themselves, so after toString the getters return ""
        // instead of null.
        if (mOldEmail == null) {
            mOldEmail = "";
        }
        if (mNewEmail == null) {
            mNewEmail = "";
        }
        return "AccountChangeEmailEvent{" +
                "mOldEmail='" + mOldEmail + '\'' +
                ",mNewEmail='" + mNewEmail + '\'' +
                '}';
    }
}
