/*
 * Persistent job that makes one moment the cover of a story. The local story is updated as soon as
 * the job is added, and the server is called when the job runs. A failure writes back the cover
 * that was set before. That previous cover id is read from the Story when the job is built, so the
 * rollback target is fixed at that moment.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class SetCoverMomentJob extends InfiJob {

    private static final String TAG = "SetCoverMomentJob";

    private String mMomentId;
    private String mStoryId;
    private String mPrevCoverMomentId;
    private String mEntityType;
    private String mEntityId;

    public SetCoverMomentJob(String momentId, Story story, @Constant.Timeline.EntityType String entityType) {
        // The story and its current owner must be non-null; the owner's id becomes the entity id
        // for both the local write and the request. A story with no cover moment stores null as
        // the previous cover.
        this(momentId, story.getStoryId(), story.getCurrentOwner().getId(), story.getCoverMoment() != null ? story.getCoverMoment().getMomentId() : null, entityType);
    }

    private SetCoverMomentJob(String momentId,
                              String storyId,
                              String entityId,
                              String prevCoverMomentId,
                              @Constant.Timeline.EntityType String entityType) {
        // Keyed by story id, so one story has one queued cover change at a time; the same key as a
        // tag lets callers cancel it through getCancellationTag.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG, getCancellationTag(storyId))
                .singleInstanceBy( getCancellationTag(storyId))
                .groupBy(TAG)
                .persist()
                .requireNetwork());
        mMomentId = momentId;
        mStoryId = storyId;
        mEntityId = entityId;
        mPrevCoverMomentId = prevCoverMomentId;
        mEntityType = entityType;
    }

    @Override
    public void onAdded() {
        Repo.getTimelineRepository().getLocalDataSource()
                .setStoryCoverMoment(mEntityId, mStoryId, mMomentId);
    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<Boolean>> response = TimelineAPI.setCoverMoment(mMomentId, mEntityId, mEntityType).executeSync();
        NetworkManager.throwInfiException(response);

        // An answer without error is not enough: a null or false body also throws, so it fails the
        // run just like a server error.
        Boolean success = response.getResult().getData();
        if (success == null || !success) {
            throw new Exception("setting cover moment failed");
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Rollback happens only when there is a throwable; a cancel without one keeps the new
        // cover locally. Example: the cover is A and a job sets B, so onAdded writes B; the server
        // answers false and onCancel writes A back.
        if (throwable != null) {
            Repo.getTimelineRepository().getLocalDataSource()
                    .setStoryCoverMoment(mEntityId, mStoryId, mPrevCoverMomentId);
        }
    }

    public static String getCancellationTag(String storyId) {
        return TAG + storyId;
    }

}
