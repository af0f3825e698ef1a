/*
 * Event carrying a group id and a membership flag. Both are final and set only in the constructor,
 * so a posted event cannot change under its subscribers.
 */
package com.lanlalor.infi.database.reposetories.group.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class GroupRelationWithMeChangedMessageEvent extends StatusEvent {
    private final String mGroupId;
    private final boolean mIsMember;

    public GroupRelationWithMeChangedMessageEvent(String groupId, boolean isMember) {
        mGroupId = groupId;
        mIsMember = isMember;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public boolean isMember() {
        return mIsMember;
    }
}
