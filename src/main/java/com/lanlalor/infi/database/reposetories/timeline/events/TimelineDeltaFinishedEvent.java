/*
 * Event carrying an entity id and entity type, built only through getEvent because every
 * constructor is private. getEvent picks the subclass from the type: Self or Friend for users,
 * Group for groups, and the base class for anything else.
 */
package com.lanlalor.infi.database.reposetories.timeline.events;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;

public class TimelineDeltaFinishedEvent {
    private String mEntityId;
    private @Constant.Timeline.EntityType String mEntityType;

    public String getEntityId() {
        return mEntityId;
    }

    public String getEntityType() {
        return mEntityType;
    }

    private TimelineDeltaFinishedEvent(String entityId,
                               String entityType)
    {
        mEntityId = entityId;
        mEntityType = entityType;
    }

    public static class Self extends TimelineDeltaFinishedEvent {
        private Self(String entityId, String entityType) {
            super(entityId, entityType);
        }
    }
    public static class Friend extends TimelineDeltaFinishedEvent {
        private Friend(String entityId, String entityType) {
            super(entityId, entityType);
        }
    }
    public static class Group extends TimelineDeltaFinishedEvent {
        private Group(String entityId, String entityType) {
            super(entityId, entityType);
        }
    }

    /**
     * entityType must not be null, since switching on a null String throws NullPointerException.
     * For example, type user with an id that AppInstance reports as self gives Self, the same type
     * with another id gives Friend, and an unknown type gives the plain base event.
     */
    public static TimelineDeltaFinishedEvent getEvent(String entityId, final @Constant.Timeline.EntityType String entityType)
    {
        TimelineDeltaFinishedEvent event;
        switch (entityType)
        {
            case "user":

                if (AppInstance.sharedInstance().isSelf(entityId))
                    event = new Self(entityId, entityType);
                else
                    event = new Friend(entityId, entityType);
                break;

            case "group":
                event = new Group(entityId, entityType);
                break;

            default:
                event = new TimelineDeltaFinishedEvent(entityId, entityType);
                break;
        }

        return event;
    }
}
