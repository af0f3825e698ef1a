/*
 * Turns one timeline permission, publish or share, to blocked or allowed on the server. When the
 * server answers true, it sets the matching stored flag to the opposite of mIsSetBlock, saves it
 * and posts the updated TimelinePrivacy in a TimelinePermissionEvent. A false answer changes
 * nothing and posts nothing. Every throwable cancels the job, and onCancel posts the stored
 * privacy with the failure.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs.privacy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonPrimitive;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.timeline.datastructures.TimelinePrivacy;
import com.lanlalor.infi.database.reposetories.timeline.events.privacy.TimelinePermissionEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

/**
 * Complete timeline share permission API call to save data on the server
 */
public class SetTimelineShareCreateJob
        extends InfiJob {

    private static final String TAG = "SetTimelinePermJob";

    /**
     * True asks for a block, so on success the stored allow flag becomes false.
     */
    private final boolean mIsSetBlock;
    // 0 changes the publish (create) permission, 1 the share permission
    private final int     mMode;

    public SetTimelineShareCreateJob(int mode, boolean isSetBlock) {
        // High priority; no network requirement or single-instance rule is set.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                      .addTags(TAG)
        ); // Create a priority job
        mIsSetBlock = isSetBlock;
        mMode = mode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun()
            throws Throwable {
        RequestBuilder<JsonPrimitive> request;
        switch (mMode) {
        case 0:
            request = TimelineAPI.changeTimelinePublishPermission(
                    mIsSetBlock);
            break;
        case 1:
            request = TimelineAPI.changeTimelineSharePermission(
                    mIsSetBlock);
            break;
        default:
            // Any mode other than 0 or 1 ends the run with no request and no event.
            return;
        }

        InfiResponse<InfiServerResponse<JsonPrimitive>> response = request
                .executeSync();
        // The reply is read as a JSON boolean; a non-boolean reply throws here and leads to
        // onCancel.
        final boolean isOk = NetworkManager.getDataOrThrow(response)
                                           .getAsBoolean();
        if (isOk) {
            TimelinePrivacy timelinePrivacy = TimelinePrivacy.API.get();
            // With nothing stored locally the change cannot be recorded, so the thrown exception
            // cancels the job and onCancel reports it.
            if (timelinePrivacy == null) {
                throw TimelinePrivacy.API.getException();
            }

            switch (mMode) {
            case 0:
                // Example: mIsSetBlock true stores createAllow false; mIsSetBlock false stores
                // true.
                timelinePrivacy.setCreateAllow(!mIsSetBlock);
                break;
            case 1:
                timelinePrivacy.setShareAllow(!mIsSetBlock);
                break;
            }

            // Saved before posting, so subscribers that read TimelinePrivacy.API.get see the new
            // flag.
            TimelinePrivacy.API.save(timelinePrivacy);
            AppInstance.sharedInstance()
                       .getBus()
                       .post(new TimelinePermissionEvent(timelinePrivacy));
        }

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        TimelinePermissionEvent event = new TimelinePermissionEvent(TimelinePrivacy.API.get());

        if (throwable instanceof InfiNetworkException) {
            event.setStatus(((InfiNetworkException) throwable).getStatus());
        }

        event.setThrowable(throwable);
        AppInstance.sharedInstance().getBus().post(event);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Every throwable cancels, so a failed change is reported once through onCancel and not
        // retried.
        return RetryConstraint.CANCEL;
    }

}
