/*
 * Publishes a set of suggested stories for a target. onAdded first applies the approval to local
 * data. onRun then sends one bulk edit request that marks every listed story as published, and
 * passes the server's per-story results to the local data source for syncing. All instances share
 * one group, so approvals run one at a time.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.EditManyStoriesResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class ApproveSuggestedStories extends InfiJob {

    private static final String TAG = "ApproveSuggestedStories";
    private final String mUserType;

    private final String mTargetId;
    private final List<String> mStoriesIds;

    public ApproveSuggestedStories(@Constant.Timeline.EntityType String userType, String targetId,
                                   List<String> storiesIds) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG)
                .groupBy(TAG).requireNetwork().persist());


        mUserType = userType;
        mTargetId = targetId;
        mStoriesIds = storiesIds;
    }

    @Override
    public void onAdded() {
        Repo.getTimelineRepository().getLocalDataSource().approveSuggestedStories(mTargetId, mStoriesIds);
    }

    @Override
    public void onRun() throws Throwable {

        // A null or empty list skips the request entirely, leaving only the local change made in
        // onAdded.
        if (mStoriesIds != null && !mStoriesIds.isEmpty()) {
            JsonArray jsonEditedStories = new JsonArray();

            for (String storyId : mStoriesIds) {
                JsonObject jsonStory = new JsonObject();

                // An empty story id still adds an empty object, so the array keeps one entry per
                // input; for example, the ids s1 and an empty string become [{story_id: s1,
                // is_published: true}, {}].
                if (JavaUtils.isNotEmpty(storyId)) {
                    jsonStory.add("story_id", new JsonPrimitive(storyId));
                    jsonStory.add("is_published", new JsonPrimitive(true));
                }
                jsonEditedStories.add(jsonStory);
            }

            InfiResponse<InfiServerResponse<List<EditManyStoriesResponse>>> infiServerResponse =
                    TimelineAPI.editBulkStories(jsonEditedStories).executeSync();

            // The returned per-story results go to the local data source together with the target
            // id, which lets local state follow what the server reports.
            List<EditManyStoriesResponse> data = NetworkManager.getDataOrThrow(infiServerResponse);
            Repo.getTimelineRepository().getLocalDataSource().SyncApprovedSuggestedStories(mTargetId, data);
        }

    }


    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    }
}
