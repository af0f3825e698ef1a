/*
 * Pulls circle changes made since the last stored point from the server and applies them locally.
 * onRun reads the stored last-change value, requests deltas from that value and hands the response
 * to syncCirclesDelta. Only then does it save the response's timestamp as the new last-change
 * value. shouldReRunOnThrowable is not overridden here, so it is inherited from InfiJob.
 * Cancellation posts a CircleEvent with the error.
 */
package com.lanlalor.infi.database.reposetories.user.jobs.circles;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.user.events.CircleEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.responses.CirclesDeltasResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class FetchCirclesJob extends InfiJob {
    public static final String TAG = "FetchCirclesJob";

    public FetchCirclesJob() {
        // The only job in these files with DEFAULT priority and requireNetwork; TAG serves as both
        // the tag and the single-instance key.
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT).addTags(TAG).singleInstanceBy(TAG).requireNetwork());
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "Added");
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun");

        long circlesLastChange = LocalStorage.DeltasHelper.getCirclesLastChange();
        RequestBuilder<CirclesDeltasResponse> request = UserAPI.getCirclesDeltas(circlesLastChange);
        InfiResponse<InfiServerResponse<CirclesDeltasResponse>> response = request.executeSync();
        CirclesDeltasResponse deltasResponse = NetworkManager.getDataOrThrow(response);
        Repo.getUserRepository().getLocalDataSource().syncCirclesDelta(RepoCallParam.syncCall(), deltasResponse);
        long serverTimestamp = deltasResponse.getTimeStamp();
        // Saved after the local sync, so if the request or the sync throws, the old value stays
        // and the next fetch asks from the same point again.
        LocalStorage.DeltasHelper.setCirclesLastChange(serverTimestamp);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.e(TAG, "onCancel:" + cancelReason);
        CircleEvent errorEvent = new CircleEvent();
        if (throwable instanceof InfiNetworkException) {
            errorEvent.setStatus(((InfiNetworkException) throwable).getStatus());
        }
        errorEvent.setThrowable(throwable);

        AppInstance.sharedInstance().getBus().post(errorEvent);
    }

    /**
     * Returns TAG, the same string added as this job's tag, so cancelling by it targets these
     * fetch jobs.
     */
    public static String getCancellationTag() {
        return TAG;
    }

}
