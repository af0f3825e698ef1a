/*
 * Event holding previous and new first and last names as four strings. They are set together by
 * the four-argument constructor or all left null by the no-argument one.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class UserChangeNameEvent extends StatusEvent {
    private String mOldFirstName;
    private String mNewFirstName;
    private String mOldLastName;
    private String mNewLastName;

    public UserChangeNameEvent(String oldFirstName, String newFirstName, String oldLastName, String newLastName) {
        mOldFirstName = oldFirstName;
        mNewFirstName = newFirstName;
        mOldLastName = oldLastName;
        mNewLastName = newLastName;
    }

    /**
     * Leaves all four names null.
     */
    public UserChangeNameEvent() {
    }

    public String getOldFirstName() {
        return mOldFirstName;
    }

    public String getNewFirstName() {
        return mNewFirstName;
    }

    public String getOldLastName() {
        return mOldLastName;
    }

    public String getNewLastName() {
        return mNewLastName;
    }

    @Override
    public String toString() {
        // Null names appear as the text null, because string concatenation converts them that way.
        return "UserChangeNameEvent{" +
                "mOldFirstName='" + mOldFirstName + '\'' +
                ",mNewFirstName='" + mNewFirstName + '\'' +
                "mOldLastName='" + mOldLastName + '\'' +
                ",mNewLastName='" + mNewLastName + '\'' +
                '}';
    }
}
