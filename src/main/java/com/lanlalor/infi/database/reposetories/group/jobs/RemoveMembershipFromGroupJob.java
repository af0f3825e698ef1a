/*
 * Removes a user from a group in the local database only. onRun marks the relation as not in the
 * group, tells content observers that the user's group list changed, and lowers the user's group
 * counter. No network request is made, and nothing happens on add or cancel. The job is persisted,
 * high priority and keyed by group and user, and any throwable cancels it rather than rerunning
 * the steps.
 */
package com.lanlalor.infi.database.reposetories.group.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;
import com.raizlabs.android.dbflow.config.FlowManager;

public class RemoveMembershipFromGroupJob extends InfiJob {
    private static final String TAG = "RemoveMembFrmGrpJob";
    private String mGroupId;
    private String mUserId;

    public RemoveMembershipFromGroupJob(String groupId, String userId) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .singleInstanceBy(TAG + groupId + userId)
                .addTags(TAG)
                .persist()
        );
        mGroupId = groupId;
        mUserId = userId;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "onAdded()");
    }

    @Override
    public void onRun() throws Throwable {

        IGroupLocalDataSource groupLocalDataSource = BaseApplication.getInstance().getAppComponent().getGroupRepository().getLocalDataSource();
        // The relation change runs on DBFlow's writable database for InfiDatabase before the
        // notification below, so observers that re-query see the user out of the group.
        groupLocalDataSource.changeMemberRelation(FlowManager.getWritableDatabase(InfiDatabase.class), mGroupId, mUserId, Constant.Group.GroupRole.ROLE_NOT_IN_GROUP);

        BaseApplication.getInstance().getContentResolver().notifyChange(InfiContentProvider.UserProvider.groupsOfUser(mUserId), null);
        IUserLocalRepo userLocalDataSource = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
        // The counter goes down through the user repository, while AddMembershipToGroupJob raises
        // it through the group repository.
        userLocalDataSource.decreaseUserGroupsCounter(new User(mUserId));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

}
