/*
 * Event holding a previous and a new birthday as long values, with a readable toString.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class UserChangeBirthdayEvent extends StatusEvent {
    private long mOldBirthday;
    private long mNewBirthday;

    public UserChangeBirthdayEvent(long oldBirthday, long newBirthday) {
        mOldBirthday = oldBirthday;
        mNewBirthday = newBirthday;
    }

    /**
     * Leaves both birthdays at 0, which the getters and toString then report.
     */
    public UserChangeBirthdayEvent() {
    }

    public long getOldBirthday() {
        return mOldBirthday;
    }

    public long getNewBirthday() {
        return mNewBirthday;
    }

    /**
     * Puts both values in single quotes. For example, old 0 and new 5 give
     * UserChangeBirthdayEvent{mOldBirthday='0',mNewBirthday='5'}.
     */
    @Override
    public String toString() {
        return "UserChangeBirthdayEvent{" +
                "mOldBirthday='" + mOldBirthday + '\'' +
                ",mNewBirthday='" + mNewBirthday + '\'' +
                '}';
    }
}
