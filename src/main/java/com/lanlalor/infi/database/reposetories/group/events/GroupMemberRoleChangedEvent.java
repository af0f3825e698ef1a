/*
 * Role-change event carrying the member's new role id on top of the group and member ids.
 */
package com.lanlalor.infi.database.reposetories.group.events;

/**
 * Status Event used send status for changing group member role
 */
public class GroupMemberRoleChangedEvent extends GroupMemberEvent {
    /**
     * Error code for the case the name describes; it is public so callers can compare against it.
     */
    public static final int CANNOT_LEAVE_GROUP_WITHOUT_ADMIN_ERROR_CODE = 911;

    private int mMemberNewRoleId;

    public GroupMemberRoleChangedEvent(String groupId, String memberEntityId, int memberNewRoleId) {
        super(groupId, memberEntityId);
        mMemberNewRoleId = memberNewRoleId;
    }

    public int getMemberNewRoleId() {
        return mMemberNewRoleId;
    }
}
