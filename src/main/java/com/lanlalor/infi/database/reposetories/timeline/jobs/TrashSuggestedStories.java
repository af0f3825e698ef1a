/*
 * Removes suggested stories from a target's local timeline as soon as the job is queued, then
 * deletes those stories on the server in one bulk call. All of these jobs share one group, so the
 * queue runs them one after another. The job is persisted, needs network, and ignores the server's
 * per-story results. Cancellation does nothing.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.responses.DeleteStoriesResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class TrashSuggestedStories extends InfiJob {
    private static final String TAG = "TrashSuggested";
    private final String mUserType;
    private final String mTargetId;
    private final List<String> mStoriesIds;

    public TrashSuggestedStories(@Constant.Timeline.EntityType String userType, String targetId, List<String> storiesIds) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG).groupBy(TAG).requireNetwork().persist());
        mUserType = userType;
        mTargetId = targetId;
        mStoriesIds = storiesIds;
    }

    @Override
    public void onAdded() {
        // The local delete happens at enqueue time, before any server call, and runs even when the
        // list is empty.
        Repo.getTimelineRepository().getLocalDataSource().deletedSuggestedStories(mTargetId, mStoriesIds);
    }

    @Override
    public void onRun() throws Throwable {
        // A null or empty list makes no network call.
        if (mStoriesIds == null || mStoriesIds.isEmpty()) {
            return;
        }
        InfiResponse<InfiServerResponse<List<DeleteStoriesResponse>>> response = TimelineAPI.deleteBulkStories(mStoriesIds).executeSync();
        // Throws on an error response; the per-story results in the body are not read.
        NetworkManager.throwInfiException(response);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
