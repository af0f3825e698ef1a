/*
 * Sends a complete PrivacyBody of timeline permissions to the server, stores the returned settings
 * through the timeline local data source and posts them in a TimelinePermissionEvent. Failures are
 * never retried: the retry limit is zero and every throwable cancels. onCancel then posts the
 * locally stored privacy with the failure status, when the throwable is a network exception, and
 * the throwable itself.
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
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.body.PrivacyBody;
import com.lanlalor.infi.network.models.privacy.TimelinePrivacyResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

/**
 * the job to set new timeline permissions on the server
 */
public class SetTimelineFinePermissionsJob
        extends InfiJob {

    /**
     * Shared by every instance as its tag, so cancelling by TAG hits all pending fine-permission
     * jobs.
     */
    public static final String TAG = "SetTimelineFinePermissionsJob";

    /**
     * Sent as given; the job does not inspect or change it.
     */
    private final PrivacyBody privacyBody;

    public SetTimelineFinePermissionsJob(PrivacyBody privacyBody) {
        // No network requirement or single-instance rule, so several of these jobs can be queued
        // at once.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                      .addTags(TAG)
        );
        this.privacyBody = privacyBody;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        RequestBuilder<TimelinePrivacyResponse> request = TimelineAPI.setTimelineFinePermission(privacyBody);
        InfiResponse<InfiServerResponse<TimelinePrivacyResponse>> response = request.executeSync();

        // Throws on an error response, so nothing is stored or posted from onRun in that case.
        final TimelinePrivacyResponse data = NetworkManager.getDataOrThrow(response);
        // Stores the server's answer rather than the body that was sent, so local state follows
        // what the server accepted.
        final TimelinePrivacy privacyResult = Repo.getTimelineRepository()
                                                  .getLocalDataSource()
                                                  .storeTimelinePrivacy(data);
        InfiLogger.d(TAG, "privacyResult:\n" + privacyResult.toString());
        TimelinePermissionEvent event = new TimelinePermissionEvent(privacyResult);
        AppInstance.sharedInstance().getBus().post(event);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Reports the stored privacy, which is still the value from before this job if the server
        // call failed.
        TimelinePermissionEvent event = new TimelinePermissionEvent(TimelinePrivacy.API.get());

        if (throwable instanceof InfiNetworkException) {
            event.setStatus(((InfiNetworkException) throwable).getStatus());
        }

        event.setThrowable(throwable);
        AppInstance.sharedInstance()
                   .getBus()
                   .post(event);
    }

    @Override
    protected int getRetryLimit() {
        // Together with the CANCEL below, a failed run is never repeated.
        return 0;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

}
