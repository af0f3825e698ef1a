/*
 * Abstract base for group member events, holding the group id and the affected member's entity id.
 * Subclasses such as the added and role-changed events add a role id.
 */
package com.lanlalor.infi.database.reposetories.group.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public abstract class GroupMemberEvent extends StatusEvent {
    private String mGroupId;
    private String mMemberEntityId;

    public GroupMemberEvent(String groupId, String memberEntityId) {
        mGroupId = groupId;
        mMemberEntityId = memberEntityId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getMemberEntityId() {
        return mMemberEntityId;
    }
}
