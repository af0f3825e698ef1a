/*
 * Marks one circle as the default on the server with a synchronous request. If that call returns,
 * it records the same circle as the default in the local data source. Nothing is posted on
 * success; onCancel posts a CircleEvent with the throwable and, for an InfiNetworkException, its
 * status. Any throwable from onRun cancels the job without retry.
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

public class SetCircleAsDefaultJob extends InfiJob {

    public static final String TAG = "SetCircleAsDefaultJob";

    private final String circleId;

    public SetCircleAsDefaultJob(@NonNull String circleId) {
        // Only TAG is added and no single-instance key is set, so the circle id is not part of any
        // tag, and jobs for different circles share the same tag.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG));
        this.circleId = circleId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun");

        RequestBuilder<Void> requestSetAsDefault = UserAPI.setCircleAsDefault(circleId);
        InfiResponse<InfiServerResponse<Void>> setAsDefaultResponse = requestSetAsDefault.executeSync();
        // A throw here skips updateDefaultCircle, so the local default stays as it was.
        NetworkManager.throwInfiException(setAsDefaultResponse);

        Repo.getUserRepository().getLocalDataSource().updateDefaultCircle(RepoCallParam.syncCall(), circleId);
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

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // CANCEL stops the job on the first throwable, which leads to onCancel above.
        return RetryConstraint.CANCEL;
    }
}
