/*
 * Turns group requests into background jobs on the JobManager given to the constructor, so every
 * method returns at once and the work runs in the queue. Fetching, creating and adding members
 * queue their job directly. Operations, role changes, about updates and cover images first cancel
 * queued or running jobs under a tag built from the group id, or from the group and member ids.
 * They queue the new job only in the cancel callback, so the latest request for a key replaces
 * older ones.
 */
package com.lanlalor.infi.database.reposetories.group.remote;

import com.birbit.android.jobqueue.CancelResult;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.lanlalor.infi.database.reposetories.base.BaseRemoteRepository;
import com.lanlalor.infi.database.reposetories.group.jobs.AddMembersToGroupJob;
import com.lanlalor.infi.database.reposetories.group.jobs.ChangeMemberRoleJob;
import com.lanlalor.infi.database.reposetories.group.jobs.CreateGroupJob;
import com.lanlalor.infi.database.reposetories.group.jobs.FetchGroupJob;
import com.lanlalor.infi.database.reposetories.group.jobs.GroupOperationJob;
import com.lanlalor.infi.database.reposetories.group.jobs.UpdateGroupJob;
import com.lanlalor.infi.database.reposetories.user.jobs.SetGroupCoverImageJob;

import java.util.List;

public class GroupRemoteDataSource extends BaseRemoteRepository implements IGroupRemoteDataSource {

    public GroupRemoteDataSource(JobManager jobManager) {
        super(jobManager);
    }

    @Override
    public void fetchGroupDetails(String groupId) {
        // Nothing is cancelled first, unlike the tagged methods below.
        getJobManager().addJobInBackground(new FetchGroupJob(groupId));
    }

    @Override
    public void executeGroupOperation(String groupId, int groupType, String userId, @GroupOperationJob.Operation int operationMode, boolean isOffline) {
        // TagConstraint.ANY cancels every job carrying the given tag. The new job is added only in
        // onCancelled, after that cancel has finished, so it is not among the jobs being
        // cancelled.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new GroupOperationJob(groupId, groupType, userId, operationMode, isOffline));
            }
        }, TagConstraint.ANY, GroupOperationJob.getCancellationTag(groupId));
    }

    @Override
    public void createGroup(String name, String about, int type, int category, Long startDate) {
        getJobManager().addJobInBackground(new CreateGroupJob(name, about, type, category, startDate));
    }

    @Override
    public void changeGroupMemberRole(String groupId, String memberId, int previousRole, int newRole) {
        // The tag joins the group id and the member id, so a new role change cancels only the
        // pending change for the same member, not changes for other members of the group.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new ChangeMemberRoleJob(groupId, memberId, previousRole, newRole));
            }
        }, TagConstraint.ANY, ChangeMemberRoleJob.getCancellationTag(groupId, memberId));
    }

    @Override
    public void updateGroup(String groupId, String groupAboutNew, String groupAboutPrev) {
        // Keyed by group only, so a second about update for the same group replaces the first one
        // still in the queue; both the new and the previous text go to the job.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                getJobManager().addJobInBackground(new UpdateGroupJob(groupId, groupAboutNew, groupAboutPrev));
            }
        }, TagConstraint.ANY, UpdateGroupJob.getCancellationTag(groupId));
    }

    @Override
    public void addMembersToGroup(String groupId, List<String> membersIds) {
        // All member ids go to one job as a single list.
        getJobManager().addJobInBackground(new AddMembersToGroupJob(groupId, membersIds));
    }

    @Override
    public void setGroupCoverImage(final String imageUrl, final String entityId) {
        // The tag includes the entity id, so a new cover request cancels only the pending cover
        // job of the same group.
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                                                   @Override
                                                   public void onCancelled(CancelResult cancelResult) {
                                                       getJobManager().addJobInBackground(new SetGroupCoverImageJob(imageUrl, null, entityId));
                                                   }
                                               }, TagConstraint.ANY,
                SetGroupCoverImageJob.TAG + entityId);
    }

}
