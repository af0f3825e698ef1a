/*
 * Fetches one story from the server and saves the raw response into the local timeline store.
 * Success posts no event; any cancellation posts a StoryEvent with RESPONSE_ERROR and the
 * throwable, tagged like the job so a subscriber can match it. When a network failure hits a story
 * of the signed-in user, that user's stories delta sync is restarted at offset 0.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.events.StoryEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.base.response.exceptions.InfiNetworkException;
import com.lanlalor.infi.network.models.responses.StoryResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class FetchStoryJob extends InfiJob {
    private static final String TAG = "FetchStoryJob";

    private final String targetId;
    private final String entityType;
    private final String storyId;

    public FetchStoryJob(String targetId, String entityType, String storyId) {
        // Grouped by story id, so fetches for the same story run one at a time, and the generated
        // tag both labels and de-duplicates them.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG, generateTag(storyId))
                .singleInstanceBy(generateTag(storyId))
                .groupBy(storyId)
                .requireNetwork()
        );

        this.targetId = targetId;
        this.entityType = entityType;
        this.storyId = storyId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<StoryResponse>> response =
                TimelineAPI.getStory(entityType, targetId, storyId).executeSync();

        StoryResponse storyResponse = NetworkManager.getDataOrThrow(response);

        Repo.getTimelineRepository()
                .getLocalDataSource()
                .saveStoryRaw(targetId, entityType, storyResponse);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Posted for every cancel reason, with a null throwable when none was given.
        postEvent(Constant.ResponseType.RESPONSE_ERROR, throwable);

        // Only for the signed-in user's own timeline; the entity type is the literal "user"
        // whatever type this job was created with.
        if (throwable instanceof InfiNetworkException && AppInstance.sharedInstance().isSelf(targetId)) {
            Repo.getTimelineRepository().getRemoteDataSource().
                    fetchDeltasStoriesTimeline(
                            targetId,
                            "user",
                            0);
        }
    }

    @NonNull
    public static String generateTag(String storyId) {
        // Example: story "s9" gives "FetchStoryJobs9".
        return TAG + storyId;
    }

    private void postEvent(@Constant.ResponseType int respType, Throwable throwable) {
        StoryEvent storyEvent = new StoryEvent(respType);
        storyEvent.setThrowable(throwable);
        storyEvent.setTag(generateTag(storyId));
        AppInstance.sharedInstance().getBus().post(storyEvent);
    }
}
