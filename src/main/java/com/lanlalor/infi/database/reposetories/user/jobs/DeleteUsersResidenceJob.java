/*
 * Deletes one residence entry of a user on the server and then from the local user store, as a
 * persistent high-priority job that needs network. The constructor stores the user id and the
 * residence id. onRun sends a synchronous delete request and throws if the response holds an
 * error. Only after that does it remove the residence locally, so local data changes only once the
 * server has accepted the delete. The added and cancel callbacks only write log lines.
 */
package com.lanlalor.infi.database.reposetories.user.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Residence;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;
import java.util.List;

public class DeleteUsersResidenceJob extends InfiJob {

    private static final String TAG = "DeleteUsersResidenceJob";

    /**
     * Holds the id of the residence, which is the value placed in the delete list and passed to
     * the local removal.
     */
    private String mResidence;
    private String mUserId;

    public DeleteUsersResidenceJob(String userId, String residence) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG).groupBy(TAG).requireNetwork().persist());
        mResidence = residence;
        mUserId = userId;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "DeleteUsersResidenceJob - onAdded() called");
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "DeleteUsersResidenceJob - onRun() called");
        // One-element list, because the endpoint deletes by a list of ids.
        List<String> idsForDel = new ArrayList<>();
        idsForDel.add(mResidence);
        InfiResponse<InfiServerResponse<List<Residence>>> response = UserAPI.deleteUserResidence(idsForDel).executeSync();
        // On error this throws, so the removeUsersResidence call below is skipped.
        NetworkManager.throwInfiException(response);

        IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
        localRepo.removeUsersResidence(mUserId, mResidence);

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "DeleteUsersResidenceJob - onCancel() called with: cancelReason = [" + cancelReason + "], throwable = [" + throwable + "]");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

}
