/*
 * Sends one privacy level for the user's timeline to the server, merges the reply into the stored
 * TimelinePrivacy, saves it and posts it in a TimelinePermissionEvent. It runs at low priority and
 * never retries: any throwable from onRun cancels the job. onCancel then posts the stored privacy
 * together with the failure.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs.privacy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.timeline.datastructures.TimelinePrivacy;
import com.lanlalor.infi.database.reposetories.timeline.events.privacy.TimelinePermissionEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.privacy.TimelinePrivacyResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

/**
 * Sets the user's timeline privacy level on the server
 */

public class SetTimeLinePrivacyLevelJob
        extends InfiJob {

    private static final String TAG = "SetTimeLinePrivacyLevelJob";

    /**
     * Value sent unchanged to setSelfTimelinePrivacy.
     */
    private int mPrivacyLevel;

    public SetTimeLinePrivacyLevelJob(@Constant.Moment.Privacy int privacyLevel) {
        // Low priority and no network requirement; the tag depends only on whether the level is
        // -1.
        super(new InfiParams(Constant.JobQueue.RquestPriority.LOW).addTags(getCancellationTag(privacyLevel)));
        this.mPrivacyLevel = privacyLevel;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun()
            throws Throwable {

        InfiLogger.d(TAG, "onRun() started.");

        InfiResponse<InfiServerResponse<TimelinePrivacyResponse>> request = TimelineAPI.setSelfTimelinePrivacy(
                mPrivacyLevel)
                                                                                        .executeSync();
        TimelinePrivacyResponse data = NetworkManager.getDataOrThrow(request);

        // updateFrom merges the response into a TimelinePrivacy, and save persists it so later
        // TimelinePrivacy.API.get calls, such as those in onCancel, see the new level.
        TimelinePrivacy timelinePrivacy = TimelinePrivacy.API.updateFrom(data);
        TimelinePrivacy.API.save(timelinePrivacy);
        AppInstance.sharedInstance()
                   .getBus()
                   .post(new TimelinePermissionEvent(timelinePrivacy));

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Reports the stored privacy, so after a failure subscribers see the value that is still
        // in effect locally.
        TimelinePermissionEvent event = new TimelinePermissionEvent(TimelinePrivacy.API.get());

        if (throwable instanceof InfiNetworkException) {
            event.setStatus(((InfiNetworkException) throwable).getStatus());
        }

        event.setThrowable(throwable);
        AppInstance.sharedInstance().getBus().post(event);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Every throwable cancels, so each failure ends in exactly one onCancel event.
        return RetryConstraint.CANCEL;
    }

    public static String getCancellationTag(int privacyLevel) {
        // Example: level -1 gives "SetTimeLinePrivacyLevelJob0" and any other level gives
        // "SetTimeLinePrivacyLevelJob1", so jobs for two levels other than -1 share one tag.
        return TAG + (privacyLevel == -1 ? "0" : "1");
    }
}
