/*
 * Joins or leaves a group for a member on the server, updates the local membership, and reports
 * the resulting relation on the app bus. The constructor fixes the relation before the change;
 * onRun starts from it and onCancel reports it back. A successful onRun posts a sticky
 * GroupRelationWithMeChangedMessageEvent with the new relation, while onCancel posts a plain one
 * with the old relation. Every throwable cancels the job, so a failed request reaches onCancel
 * instead of being retried.
 */
package com.lanlalor.infi.database.reposetories.group.jobs;

import android.database.sqlite.SQLiteConstraintException;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.group.events.GroupRelationWithMeChangedMessageEvent;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class GroupOperationJob extends InfiJob {
    private static final String TAG = "LeaveJoinGroupJob";


    private String mMemberId;
    private String mGroupId;
    @Operation
    private int mOperation;
    private boolean mPrevIsMember;
    @Constant.Group.GroupType
    private int mGroupType;

    public GroupOperationJob(String groupId, @Constant.Group.GroupType int groupType, String memberId, @Operation int operation, boolean isOnline) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(getCancellationTag(groupId))
                .setRequiresNetwork(isOnline)
                .persist()
        );
        mMemberId = memberId;
        mGroupId = groupId;
        mOperation = operation;
        mGroupType = groupType;
        // JOIN starts from not a member (false); LEAVE and LEAVE_FORCE start from member (true).
        mPrevIsMember = operation != Operation.JOIN;
    }

    @Override
    public void onAdded() {


    }

    @Override
    public void onRun() throws Throwable {
        // If mOperation matches no case, the event below reports the unchanged previous relation.
        boolean isMember = mPrevIsMember;

        switch (mOperation) {
            case Operation.JOIN:
                InfiResponse<InfiServerResponse<Void>> response = null;
                    response = GroupAPI.joinToGroup(mGroupId, mMemberId).executeSync();
                NetworkManager.throwInfiException(response);
                int role = Constant.Group.GroupRole.ROLE_MEMBER;
                // After a join, closed groups get the follower role locally and other groups get
                // plain member.
                if (mGroupType == Constant.Group.GroupType.TYPE_CLOSED) {
                    role = Constant.Group.GroupRole.ROLE_FOLLOWER;
                }

                // A constraint failure on the local write is printed and ignored, so the groups
                // delta fetch and the event still run.
                try {
                    Repo.getGroupRepository().getLocalDataSource().changeMemberRole(mGroupId, mMemberId, role);
                } catch (SQLiteConstraintException e) {
                    e.printStackTrace();
                }
                IUserRemoteRepo userRepository = Repo.getUserRepository().getRemoteDataSource();
                userRepository.fetchGroupsDeltas(0);
                isMember = true;
                break;
            case Operation.LEAVE:
            case Operation.LEAVE_FORCE:
                InfiResponse<InfiServerResponse<Void>> infiResponse;
                if (mOperation == Operation.LEAVE_FORCE)
                    infiResponse = GroupAPI.leaveGroupByForcingAdminOrClosingGroup(mGroupId).executeSync();
                else
                    infiResponse = GroupAPI.leaveGroup(mGroupId).executeSync();
                // A reply that carries a non-OK status is passed, with the response's exception,
                // to InfiUtils.showRelevantNetworkError. The throwInfiException call that follows
                // then decides whether the local leave runs.
                if (infiResponse != null && infiResponse.getResult() != null
                        && infiResponse.getResult().getStatus() != null && !infiResponse.getResult().getStatus().isOK()) {
                    InfiUtils.showRelevantNetworkError(infiResponse.getResult().mStatus, infiResponse.getException());
                }
                NetworkManager.throwInfiException(infiResponse);
                IGroupLocalDataSource groupLocalDataSource = Repo.getGroupRepository().getLocalDataSource();
                groupLocalDataSource.leaveGroup(RepoCallParam.syncCall(), mGroupId, mMemberId);
                isMember = false;
                break;
        }
        GroupRelationWithMeChangedMessageEvent messageEvent = new GroupRelationWithMeChangedMessageEvent(mGroupId, isMember);
        // Sticky, so a subscriber that registers later still receives the latest relation for this
        // group.
        AppInstance.sharedInstance().getBus().postSticky(messageEvent);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        GroupRelationWithMeChangedMessageEvent messageEvent = new GroupRelationWithMeChangedMessageEvent(mGroupId, mPrevIsMember);
        // Reports mPrevIsMember, so listeners see the relation the member had before the
        // operation. Unlike the success path, this event is not sticky.
        AppInstance.sharedInstance().getBus().post(messageEvent);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    public static String getCancellationTag(String groupId) {
        // For example, group "g1" gives "LeaveJoinGroupJobg1".
        return TAG + groupId;
    }

    /**
     * Values for mOperation. JOIN is the only one that starts the member as outside the group.
     */
    @IntDef(value = {Operation.JOIN, Operation.LEAVE, Operation.LEAVE_FORCE})
    public @interface Operation {
        int JOIN = 0;
        int LEAVE = 1;
        int LEAVE_FORCE = 2;
    }
}
