/*
 * Deletes one owner's stories in two phases. onAdded flags the stories as pending delete in local
 * storage. onRun sends the ids of the stories that are already synced in one bulk request. It then
 * deletes locally the stories the server confirmed and clears the flag on those it refused. The
 * notify flag is passed only to the local delete, not to the flag changes.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.responses.DeleteStoriesResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;
import java.util.List;

public class DeleteStoriesJob extends InfiJob {

    private final static String TAG = "DeleteStoriesJob";

    private List<String> mStoryIds;

    private String mOwnerId;

    @Constant.Timeline.EntityType
    private String mOwnerType;

    private boolean mNotifyTimeline;

    public DeleteStoriesJob(String ownerId, @Constant.Timeline.EntityType String ownerType, List<String> storyIds, boolean notifyTimeline) {
        // The tag joins TAG, owner type and owner id with no separator; the job needs network and
        // is marked persistent.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG + ownerType + ownerId)
                .requireNetwork()
                .persist()
        );
        InfiLogger.d(TAG, "DeleteStoriesJob.C'tor");

        mOwnerId = ownerId;
        mOwnerType = ownerType;
        mStoryIds = storyIds;
        mNotifyTimeline = notifyTimeline;
    }

    @Override
    public void onAdded() {
        InfiLogger.d(TAG, "DeleteStoriesJob.onAdded()");
        BaseApplication.getInstance().getAppComponent().getTimelineRepository()
                .getLocalDataSource().markStoriesForDelete(mOwnerId, mStoryIds, true);

    }

    @Override
    public void onRun() throws Throwable {


        // The synced lookup takes only the story ids, not the owner; stories that are not synced
        // are never sent and keep their flag.
        final List<String> syncedStoriesIds = Story.API.select_syncedStoriesIds(null, mStoryIds);
        if (syncedStoriesIds == null || syncedStoriesIds.isEmpty()) {
            return;
        }
        RequestBuilder<List<DeleteStoriesResponse>> request = TimelineAPI.deleteBulkStories(syncedStoriesIds);
        InfiResponse<InfiServerResponse<List<DeleteStoriesResponse>>> response = request.executeSync();
        // This runs before mData is read, so an error response leaves every story flagged.
        NetworkManager.throwInfiException(response);
        if (response.getResult().mData != null) {
            List<String> successLst = new ArrayList<>();
            List<String> failedLst = new ArrayList<>();
            for (DeleteStoriesResponse storiesResponse : response.getResult().mData) {
                // Each reply goes into exactly one list by its delete result; stories missing from
                // the reply stay flagged.
                if (storiesResponse.isDeleteResult()) {
                    successLst.add(storiesResponse.getStoryId());
                } else {
                    failedLst.add(storiesResponse.getStoryId());
                }
            }
            // Local deletes happen before flag clears, and each runs only when its list is
            // non-empty.
            if (successLst.size() != 0) {
                BaseApplication.getInstance().getAppComponent().getTimelineRepository().getLocalDataSource().deleteAllStoriesFromList(mOwnerId, successLst, mNotifyTimeline);
            }
            if (failedLst.size() != 0) {
                BaseApplication.getInstance().getAppComponent().getTimelineRepository().getLocalDataSource().markStoriesForDelete(mOwnerId, failedLst, false);
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        InfiLogger.d(TAG, "DeleteStoriesJob.onCancel");
    }
}
