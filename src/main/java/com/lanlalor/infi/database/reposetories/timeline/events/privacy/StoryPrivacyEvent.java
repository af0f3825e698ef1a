/*
 * Event that carries only a story's privacy level as an int; the no-argument constructor leaves
 * the level at 0, and toString prints just that level.
 */
package com.lanlalor.infi.database.reposetories.timeline.events.privacy;

import com.lanlalor.infi.database.custom.StatusEvent;

public class StoryPrivacyEvent extends StatusEvent {

    private int mPrivacyLevel;

    public StoryPrivacyEvent(int privacyLevel) {
        mPrivacyLevel = privacyLevel;
    }

    public StoryPrivacyEvent() {
    }

    public int getPrivacyLevel() {
        return mPrivacyLevel;
    }

    @Override
    public String toString() {
        return "StoryPrivacyEvent{" +
                "mPrivacyLevel=" + mPrivacyLevel +
                '}';
    }
}
