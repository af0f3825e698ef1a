/*
 * Pushes every locally edited story of one owner to the server in one bulk request, then marks
 * those stories synced. onRun reads the edited stories from storage when it runs, so the job holds
 * no story ids. Each story is sent with its id, timestamp, top-story flag, title and description.
 * On failure the exception is logged remotely and rethrown, and upload states stay as they were.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Bulk edit for stories. The request carries no owner or entity type; the single-instance key
 * combines TAG with the owner id, so queued jobs for different owners keep separate keys.
 */
public class EditManyStoriesJob extends Job {
    public final static String TAG = "EditManyStoriesJob";
    private final String mOwnerId;
    public EditManyStoriesJob(String ownerId) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .persist()
                .singleInstanceBy(TAG + "_" + ownerId)
                .requireNetwork()
        );
        mOwnerId = ownerId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // A null result or no edited stories means no request and a normal finish.
        final List<Story> editedStories = Story.API.select_editedStories(null, mOwnerId);
        if (JavaUtils.isNotNullNotEmpty(editedStories)) {
            try {

                JsonArray jsonEditedStories = new JsonArray();
                for (Story editedStory : editedStories) {
                    JsonObject jsonStory = new JsonObject();
                    jsonStory.add("story_id", new JsonPrimitive(editedStory.getStoryId()));
                    // The timestamp and top-story flag are always sent as primitives; only the
                    // title and description can be JSON null.
                    jsonStory.add("story_timestamp", new JsonPrimitive(editedStory.getTimeStamp()));
                    jsonStory.add("is_top_story", new JsonPrimitive(editedStory.isTopStory()));
                    String storyTitle = editedStory.getStoryTitle();
                    jsonStory.add("story_title",
                            storyTitle != null ? new JsonPrimitive(storyTitle) : JsonNull.INSTANCE);
                    String description = editedStory.getDescription();
                    jsonStory.add("description",
                            description != null ? new JsonPrimitive(description) : JsonNull.INSTANCE);
                    jsonEditedStories.add(jsonStory);
                }
                // An error response throws, as an exception from executeSync does, and skips the
                // state update below.
                NetworkManager.throwInfiException(TimelineAPI.editBulkStories(jsonEditedStories).executeSync());
                // The ids come from the same list that was serialized, so exactly the stories sent
                // move to SYNCED.
                List<String> storiesIds = new ArrayList<>(editedStories.size());
                for (Story story : editedStories){
                    storiesIds.add(story.getStoryId());
                }
                Story.API.update_uploadState(null, storiesIds, Constant.UploadState.SYNCED);
            } catch (Exception e) {
                // Rethrowing after logging lets the queue treat the run as failed.
                InfiLogger.getInstance().logRemoteException(e);
                InfiLogger.e(TAG, "Edited story synctonization failed");
                throw e;
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Returns null whatever the throwable or run count.
        return null;
    }
}
