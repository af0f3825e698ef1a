/*
 * Polls the server for the status of one bulk privacy operation, named by its operation token.
 * When the status is "done", the server's operation is applied to the local database through
 * updateMomentPrivacy with false. This is the counterpart of the call BulkChangePrivacyJob makes
 * with true when it is queued. If any bus subscriber listens for BulkPrivacyResultEvent, the job
 * then asks the remote data source to reload all running operations. A cancelled job posts a
 * BulkPrivacyResultEvent carrying the failure.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs.privacy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.events.privacy.BulkPrivacyResultEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.privacy.BulkPrivacyOperation;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

/**
 * the job to get the status of a bulk privacy change operation
 */
public class GetBulkChangePrivacyStatusJob
        extends InfiJob {

    public static final String TAG = "GetBulkChangePrivacyStatusJob";

    private final String operationToken;

    public GetBulkChangePrivacyStatusJob(String operationToken) {
        // Tag and single-instance id both come from the token, so a poll can be cancelled by token
        // alone and a second poll for the same token is not queued twice.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                      .addTags(getCancellationTag(operationToken))
                      .singleInstanceBy(getCancellationTag(operationToken))
                      .requireNetwork()
        );

        this.operationToken = operationToken;
    }

    public static String getCancellationTag(String operationToken) {
        // Example: token "t1" gives "GetBulkChangePrivacyStatusJob|t1".
        return TAG + "|" + operationToken;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "onAdded: " + operationToken);
    }

    @Override
    public void onRun() throws Throwable {
        InfiLogger.d(TAG, "onRun: " + operationToken);

        InfiResponse<InfiServerResponse<BulkPrivacyOperation>> request = TimelineAPI.getBulkPrivacyStatus(operationToken)
                                                                                    .executeSync();
        BulkPrivacyOperation response = NetworkManager.getDataOrThrow(request);

        String status = response.getStatus();
        // Any other status, null included, leaves local data untouched.
        boolean isDone = "done".equals(status);

        if (isDone) {
            Repo.getTimelineRepository().getLocalDataSource().updateMomentPrivacy(RepoCallParam.syncCall(), response, false);
        }

        // The reload of all running operations is skipped when nobody would receive its result
        // event.
        if (AppInstance.sharedInstance().getBus().hasSubscriberForEvent(BulkPrivacyResultEvent.class)) {
            Repo.getTimelineRepository().getRemoteDataSource().getAllRunningBulkChangePrivacy();
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Leaves the retry decision to InfiJob unchanged.
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        BulkPrivacyResultEvent event = new BulkPrivacyResultEvent();
        setStatusToEvent(event, throwable);

        AppInstance.sharedInstance().getBus().post(event);
    }

}
