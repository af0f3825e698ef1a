/*
 * Member-added event that adds the new member's role id to the group and member ids held by
 * GroupMemberEvent.
 */
package com.lanlalor.infi.database.reposetories.group.events;

public class GroupMemberAddedEvent extends GroupMemberEvent {
    private int mMemberNewRoleId;

    public GroupMemberAddedEvent(String groupId, String memberEntityId, int memberNewRoleId) {
        super(groupId, memberEntityId);
        mMemberNewRoleId = memberNewRoleId;
    }

    public int getMemberNewRoleId() {
        return mMemberNewRoleId;
    }
}
