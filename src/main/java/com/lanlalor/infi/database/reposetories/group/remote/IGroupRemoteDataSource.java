/*
 * Declares the group requests sent to the server; GroupRemoteDataSource implements each one by
 * queuing a job, so these methods give callers no result back.
 */
package com.lanlalor.infi.database.reposetories.group.remote;

import com.lanlalor.infi.database.reposetories.base.IBaseRemoteRepository;
import com.lanlalor.infi.database.reposetories.group.jobs.GroupOperationJob;

import java.util.List;

public interface IGroupRemoteDataSource extends IBaseRemoteRepository {
    void fetchGroupDetails(String groupId);

    /**
     * operationMode takes one of the GroupOperationJob.Operation values.
     */
    void executeGroupOperation(String groupId, int groupType, String userId, @GroupOperationJob.Operation int operationMode, boolean isOffline);

    void createGroup(String name, String about, int type, int category, Long startDate);

    void changeGroupMemberRole(String groupId, String memberId, int previousRole, int newRole);

    void updateGroup(String groupId, String groupAboutNew, String groupAboutPrev);

    void addMembersToGroup(String groupId, List<String> membersIds);

    void setGroupCoverImage(final String imageUrl, final String entityId);

}
