/*
 * Event holding the previous and new gender as nullable Integers, read back through int getters.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class UserChangeGenderEvent extends StatusEvent {
    private Integer mOldGender;
    private Integer mNewGender;

    public UserChangeGenderEvent(Integer oldGender, Integer newGender) {
        mOldGender = oldGender;
        mNewGender = newGender;
    }

    /**
     * Leaves both genders null.
     */
    public UserChangeGenderEvent() {
    }

    public int getOldGender() {
        return mOldGender;
    }

    public int getNewGender() {
        return mNewGender;
    }

    @Override
    public String toString() {
        // The old gender falls back to the text null when unset. The new gender needs no check,
        // because string concatenation already prints a null Integer as null.
        String oldGender = "null";
        if (mOldGender != null) {
            oldGender = String.valueOf(mOldGender);
        }
        return "UserChangeGenderEvent{" +
                "mOldGender='" + oldGender + '\'' +
                ",mNewGender='" + mNewGender + '\'' +
                '}';
    }
}
