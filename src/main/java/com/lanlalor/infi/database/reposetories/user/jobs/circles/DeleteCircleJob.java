/*
 * Deletes a circle on the server and, once that call returns, removes it from the local data
 * source. No event is posted on success. Only a cancellation posts a CircleEvent, which holds the
 * throwable and, for an InfiNetworkException, its status. shouldReRunOnThrowable returns CANCEL,
 * so any throwable from onRun ends the job instead of running it again.
 */
package com.lanlalor.infi.database.reposetories.user.jobs.circles;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.user.events.CircleEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class DeleteCircleJob extends InfiJob {

    public static final String TAG = "DeleteCircleJob";

    private final String circleId;

    public DeleteCircleJob(String circleId) {
        // Tag and single-instance key are the same joined string; for example, id "42" gives
        // "DeleteCircleJob42", so deletes for different circles use different keys.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG + circleId).singleInstanceBy(TAG + circleId));
        this.circleId = circleId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun");
        RequestBuilder<Void> request = UserAPI.deleteCircle(circleId);
        InfiResponse<InfiServerResponse<Void>> deleteCircleResponse = request.executeSync();
        // The returned data is not used; if this call throws, removeCircle is never reached.
        NetworkManager.getDataOrThrow(deleteCircleResponse);
        Repo.getUserRepository().getLocalDataSource().removeCircle(RepoCallParam.syncCall(), circleId);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // throwable may be null, in which case the instanceof check fails and the event carries
        // neither a status nor an error.
        InfiLogger.e(TAG, "onCancel:" + cancelReason);
        CircleEvent errorEvent = new CircleEvent();
        if (throwable instanceof InfiNetworkException) {
            errorEvent.setStatus(((InfiNetworkException) throwable).getStatus());
        }
        errorEvent.setThrowable(throwable);

        AppInstance.sharedInstance().getBus().post(errorEvent);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
