/*
 * Sends a user's whole career list to the server and, only after the call succeeds, saves to local
 * storage the list the server returns. Nothing is written locally before the call, so there is
 * nothing to undo and onCancel only logs. The jobs need network, are persisted, and are grouped
 * per user.
 */
package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Career;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class UpdateUsersCareerJob extends InfiJob {

    private static final String TAG = "UpdateUsersCareerJob";

    private List<Career> mCareers;
    private String mUserId;

    public UpdateUsersCareerJob(String userId, List<Career> careers) {
        // The group key appends the user id, for example "UpdateUsersCareerJobu7", while the tag
        // is the same for every user, so cancelling by tag reaches the career jobs of all users.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(UpdateUsersCareerJob.TAG)
                .groupBy(TAG + userId)
                .requireNetwork().persist());
        mCareers = careers;
        mUserId = userId;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "UpdateUsersCareerJob - onAdded() called");
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "UpdateUsersCareerJob - onRun() called");
        InfiResponse<InfiServerResponse<List<Career>>> response = UserAPI.updateUserCareer(mCareers).executeSync();
        // Throws before the local save, so a failed call leaves the stored careers as they were.
        NetworkManager.throwInfiException(response);
        IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
        // Saves the server's returned list, not mCareers, so local storage holds the values the
        // server sent back.
        localRepo.saveCareer(mUserId, response.getResult().mData);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "UpdateUsersCareerJob - onCancel() called with: cancelReason = [" + cancelReason + "], throwable = [" + throwable + "]");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Returns null instead of a RetryConstraint for every throwable, unlike the family-member
        // job, which returns CANCEL.
        return null;
    }

}
