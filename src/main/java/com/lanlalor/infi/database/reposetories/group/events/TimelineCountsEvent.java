/*
 * Event reporting, for one entity id, a stories count and a moments count. The values are fixed at
 * construction because there are no setters.
 */
package com.lanlalor.infi.database.reposetories.group.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class TimelineCountsEvent extends StatusEvent {
    private String mEntityId;
    private int mStoriesCount;
    private int mMomentsCount;

    /**
     * Counts are stored as given, with no check for negative values.
     */
    public TimelineCountsEvent(String entityId, int storiesCount, int momentsCount) {
        mEntityId = entityId;
        mStoriesCount = storiesCount;
        mMomentsCount = momentsCount;
    }

    public String getEntityId() {
        return mEntityId;
    }

    public int getStoriesCount() {
        return mStoriesCount;
    }

    public int getMomentsCount() {
        return mMomentsCount;
    }
}
