/*
 * Downloads the user's timeline permissions, stores them through the timeline local data source
 * and posts the stored TimelinePrivacy in a TimelinePermissionEvent. Whether a failed run retries
 * depends on local state. While nothing is stored, or the stored create permission is null, it
 * retries with exponential backoff; otherwise the base job's rule applies. On cancel the event
 * carries whatever is stored locally, plus the failure.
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
import com.lanlalor.infi.database.reposetories.timeline.datastructures.TimelinePrivacy;
import com.lanlalor.infi.database.reposetories.timeline.events.privacy.TimelinePermissionEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.privacy.TimelinePrivacyResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.concurrent.TimeUnit;

/**
 * Get Users Timeline permissions from the server
 */

public class GetTimelinePrivacyJob
        extends InfiJob {

    /**
     * Used both as the tag and as the single-instance id.
     */
    private static final String TAG = "GetTmelinePermJob";

    public GetTimelinePrivacyJob() {
        // Single instance by TAG, so repeated requests while one is queued do not pile up; it
        // waits for network.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                      .addTags(TAG)
                      .requireNetwork()
                      .singleInstanceBy(TAG)
        );
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun()
            throws Throwable {
        InfiResponse<InfiServerResponse<TimelinePrivacyResponse>> request = TimelineAPI.getTimelinePermissions()
                                                                                       .executeSync();
        TimelinePrivacyResponse data = NetworkManager.getDataOrThrow(request);

        // store
        TimelinePrivacy privacyResult = Repo.getTimelineRepository()
                                            .getLocalDataSource()
                                            .storeTimelinePrivacy(data);

        InfiLogger.d(TAG, "privacyResult:\n" + privacyResult.toString());

        // Posts the stored result rather than the raw response, so subscribers see the same object
        // later reads return.
        TimelinePermissionEvent event = new TimelinePermissionEvent(privacyResult);
        AppInstance.sharedInstance().getBus().post(event);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Falls back to the locally stored privacy, which can be null, as the null check in
        // shouldReRunOnThrowable allows.
        TimelinePermissionEvent event = new TimelinePermissionEvent(TimelinePrivacy.API.get());
        // A status is copied only from network exceptions; any other throwable is attached without
        // one.
        if (throwable instanceof InfiNetworkException) {
            event.setStatus(((InfiNetworkException) throwable).getStatus());
        }
        event.setThrowable(throwable);
        AppInstance.sharedInstance().getBus().post(event);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        TimelinePrivacy stored = TimelinePrivacy.API.get();
        // Backoff starts at 5000 ms and grows with runCount, so a missing local value keeps being
        // retried instead of ending in onCancel at once.
        return (stored == null || stored.isCreateAllow() == null)
                       // retry with exponential backoff if no value is stored locally
               ? RetryConstraint.createExponentialBackoff(runCount, TimeUnit.SECONDS.toMillis(5))
                       // try super's constraints
               : super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}
