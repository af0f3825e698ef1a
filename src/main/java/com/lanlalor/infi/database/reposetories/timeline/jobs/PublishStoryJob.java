/*
 * Persistent, network-bound job that asks the server to publish one story for a user or group
 * target. Adding the job posts the job itself on the event bus. The cancellation tag built from
 * the target and story ids serves both as a tag and as the single-instance key, so one publish per
 * story is queued and it can be cancelled by that tag.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class PublishStoryJob extends InfiJob {
    private static final String TAG = "PublishStoryJob";
    private final String mUserType;
    private final String mTargetId;
    private final String mStoryId;

    public PublishStoryJob(@Constant.Timeline.EntityType String userType, String targetId, String storyId) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(getCancellationTag(targetId, storyId))
                .singleInstanceBy(getCancellationTag(targetId, storyId))
                .groupBy(TAG)
                .requireNetwork()
                .persist());
        mUserType = userType;
        mTargetId = targetId;
        mStoryId = storyId;
    }

    @Override
    public void onAdded() {
        // Subscribers receive this job instance, so they learn a publish was queued before it
        // runs.
        AppInstance.sharedInstance().getBus().post(this);
    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<Boolean>> response = TimelineAPI.publishStory(mUserType, mTargetId, mStoryId).executeSync();
        NetworkManager.throwInfiException(response);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    /**
     * Concatenates with no separator: target "u1" and story "s9" give "PublishStoryJobu1s9", and
     * callers must build the same string to cancel it.
     */
    public static String getCancellationTag(String targetId, String storyId) {
        return TAG + targetId + storyId;
    }

}
