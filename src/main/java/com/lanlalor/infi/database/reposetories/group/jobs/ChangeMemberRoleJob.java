/*
 * Changes a member's role in a group optimistically. onAdded writes the new role to the local data
 * source at once, onRun sends it to the server and announces it on the app bus, and onCancel
 * writes the previous role back and announces that instead. Both roles are given at construction,
 * so the undo needs no lookup. The job is persisted and does not wait for network. Its
 * single-instance key is the same string getCancellationTag builds, so callers can compute it from
 * the group and member ids alone.
 */
package com.lanlalor.infi.database.reposetories.group.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.group.events.GroupMemberRoleChangedEvent;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class ChangeMemberRoleJob extends InfiJob {
    private static final String TAG = "ChangeMemberRoleJob";

    private String mGroupId;
    private String mMemberId;
    private int mNewRole;
    private int mPrevRole;

    public ChangeMemberRoleJob(String groupId, String memberId, int prevRole, int newRole) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG)
                .singleInstanceBy(getCancellationTag(groupId, memberId))
                .setRequiresNetwork(false)
                .setPersistent(true)); // Job should persist between reboots
        mGroupId = groupId;
        mMemberId = memberId;
        mNewRole = newRole;
        mPrevRole = prevRole;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "onAdded() called");
        IGroupLocalDataSource groupLocalDataSource = BaseApplication.getInstance().getAppComponent().getGroupRepository().getLocalDataSource();
        groupLocalDataSource.changeMemberRole(mGroupId, mMemberId, mNewRole);
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun() called");

        // The request goes out after the local role already shows mNewRole. The event is posted
        // after throwInfiException, so listeners hear the new role only once the response has
        // passed that check.
        InfiResponse<InfiServerResponse<Void>> response = GroupAPI.changeMembersRole(mGroupId, mMemberId, mNewRole).executeSync();
        NetworkManager.throwInfiException(response);
        AppInstance.sharedInstance().getBus().post(new GroupMemberRoleChangedEvent(mGroupId, mMemberId, mNewRole));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "onCancel() called with: cancelReason = [" + cancelReason + "], throwable = [" + throwable + "]");
        IGroupLocalDataSource groupLocalDataSource = BaseApplication.getInstance().getAppComponent().getGroupRepository().getLocalDataSource();
        groupLocalDataSource.changeMemberRole(mGroupId, mMemberId, mPrevRole);
        GroupMemberRoleChangedEvent event = new GroupMemberRoleChangedEvent(mGroupId, mMemberId, mPrevRole);
        // Listeners get the throwable, which may be null. When it is an InfiNetworkException they
        // also get the server status, so they can tell why the role went back.
        event.setThrowable(throwable);
        if (throwable != null && throwable instanceof InfiNetworkException)

            event.setStatus(((InfiNetworkException) throwable).getStatus());
        AppInstance.sharedInstance().getBus().post(event);
    }

    public static String getCancellationTag(String groupId, String memberId) {
        // No separator is placed between the parts: group "g1" and member "u2" give
        // "ChangeMemberRoleJobg1u2".
        return TAG + groupId + memberId;
    }
}
