package com.lanlalor.infi.database.reposetories.group.events;

/**
 * Status Event used send status for removing group member
 */
public class GroupMemberRemovedEvent extends GroupMemberEvent {


    /**
     * Carries only the group and member ids, with no role.
     */
    public GroupMemberRemovedEvent(String groupId, String memberEntityId) {
        super(groupId, memberEntityId);

    }
}
