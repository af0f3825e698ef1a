/*
 * Reports a story id, a moment id and an infied flag, all set by the constructor; no setters
 * exist.
 */
package com.lanlalor.infi.database.reposetories.timeline.events;

public class InfiMomentEvent {
    private final String mMomentId;
    private final boolean mIsInfied;
    private String mStoryId;

    public InfiMomentEvent(String storyId ,String momentId,boolean isInfied) {
        this.mStoryId = storyId;
        this.mMomentId = momentId;
        this.mIsInfied = isInfied;
    }

    public String getMomentId() {
        return mMomentId;
    }

    public String getStoryId() {
        return mStoryId;
    }

    public boolean isInfied() {
        return mIsInfied;
    }
}
