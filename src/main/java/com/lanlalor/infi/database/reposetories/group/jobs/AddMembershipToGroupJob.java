/*
 * Increments the signed-in user's local group counter as a persisted, high-priority job, with no
 * server call. The group id only forms the single-instance key and is not kept in a field, so
 * onRun uses no group-specific data.
 */
package com.lanlalor.infi.database.reposetories.group.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class AddMembershipToGroupJob extends InfiJob {
    private final static String TAG = "AddMembershipToGroupJob";

    public AddMembershipToGroupJob(String groupId) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .singleInstanceBy(TAG + groupId)
                .addTags(TAG)
                .persist()
        );
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        IGroupLocalDataSource groupLocalDataSource = Repo.getGroupRepository().getLocalDataSource();
        groupLocalDataSource.increaseUserGroupsCounter(AppInstance.sharedInstance().getSelf());
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    /**
     * Any throwable cancels the job instead of retrying, so a failed increment is not run a second
     * time.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
