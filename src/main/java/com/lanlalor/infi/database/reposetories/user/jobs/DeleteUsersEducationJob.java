package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Education;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Persisted, network-requiring job that deletes one education entry of a user on the server and
 * then locally. onRun wraps the single education id in a list for UserAPI.deleteEducation and
 * passes the response to NetworkManager.throwInfiException. Only after that call returns does
 * onRun remove the entry from the user's local data. onCancel only logs, so a failed deletion
 * posts no event and leaves local data unchanged.
 */
public class DeleteUsersEducationJob extends InfiJob {
    private static final String TAG = "DeleteUsersEducationJob";
    private String mEducationId;
    private String mUserId;

    public DeleteUsersEducationJob(String userId, String educationId) {
        // Every instance uses TAG as both its tag and its group, so all education deletions share
        // one group and can be found by that single tag.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG).groupBy(TAG).requireNetwork().persist());

        mEducationId = educationId;
        mUserId = userId;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "DeleteUsersEducationJob - onAdded() called");
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "DeleteUsersEducationJob - onRun() called");

        // The endpoint accepts a list of ids, but this job always sends a list of exactly one.
        List<String> idsForDel = new ArrayList<>();
        idsForDel.add(mEducationId);
        InfiResponse<InfiServerResponse<List<Education>>> response = UserAPI.deleteEducation(idsForDel).executeSync();
        NetworkManager.throwInfiException(response);

        IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
        // Runs only if throwInfiException returned normally, so the local entry is removed only
        // after the server response has been checked.
        localRepo.removeUsersEducation(mUserId, mEducationId);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "DeleteUsersEducationJob - onCancel() called with: cancelReason = [" + cancelReason + "], throwable = [" + throwable + "]");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
