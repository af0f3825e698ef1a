/*
 * Sends a single residence to the server and, after a successful call, stores the list the server
 * returns as the user's local residences. There is no local write beforehand, so onCancel only
 * logs. The job needs network and is persisted. Its single-instance key combines the residence's
 * address and start time, while its tag is shared by all residence jobs.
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

public class UpdateUsersResidenceJob extends InfiJob {

    private static final String TAG = "UpdateUsersResidenceJob";

    private Residence mResidence;
    private String mUserId;

    public UpdateUsersResidenceJob(String userId, Residence residence) {
        // For example, address "Main St" and start time 100 give the key
        // "UpdateUsersResidenceJobMain St100". Cancelling by the fixed tag reaches every residence
        // job.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(UpdateUsersResidenceJob.TAG)
                .singleInstanceBy(TAG + residence.getAddress() + residence.getStartTime())
                .requireNetwork().persist());
        mResidence = residence;
        mUserId = userId;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "UpdateUsersResidenceJob - onAdded() called");
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "UpdateUsersResidenceJob - onRun() called");
        // The API takes a list, so the one residence is wrapped in a new one-element list.
        List<Residence> rlist = new ArrayList<>();
        rlist.add(mResidence);
        InfiResponse<InfiServerResponse<List<Residence>>> response = UserAPI.updateUserResidence(rlist).executeSync();
        // Throws on failure before the save below, so stored residences stay unchanged if the call
        // fails.
        NetworkManager.throwInfiException(response);
        IUserLocalRepo localRepo = BaseApplication.getInstance().getAppComponent().getUserRepository().getLocalDataSource();
        // Stores the server's returned data rather than mResidence, so local storage matches what
        // the server sent back.
        localRepo.saveResidences(mUserId, response.getResult().mData);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "UpdateUsersResidenceJob - onCancel() called with: cancelReason = [" + cancelReason + "], throwable = [" + throwable + "]");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Returns null for every throwable instead of a RetryConstraint, the same as the career
        // and education jobs.
        return null;
    }


}
