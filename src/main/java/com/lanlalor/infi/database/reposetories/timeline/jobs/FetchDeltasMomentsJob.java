/*
 * Pulls the moments half of a timeline delta sync for one target: each run requests one page of
 * moment changes since the target's stored moments time, removes deleted moments and saves changed
 * ones in the local store. It runs after the stories pass, which enqueues it at offset 0. It uses
 * the same single-instance key and "FetchDeltasJob" group as the general stories job, so the queue
 * handles both passes of a target under one key. The stored time is written only when the last
 * page arrives, so every page of one pass asks from the same starting time. Cancelling while
 * running, or after a refused retry, restarts the whole sync from the stories job.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.birbit.android.jobqueue.CancelReason;
import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.events.TimelineDeltaFinishedEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.network.models.responses.TimelineDeltaResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Applies one page of moment deltas for a timeline. On the last page it advances the target's
 * stored moments time and posts a sticky finished event; otherwise it enqueues the next page.
 */
public class FetchDeltasMomentsJob extends InfiJob {
    /**
     * Retry delay of 40 minutes, used only when a Volley timeout or server error caused the
     * failure.
     */
    private static final long LONG_WAITING_ON_SERIOUS_SERVER_ERROR =
            TimeUnit.MINUTES.toMillis(40L);
    private final String mTargetId;
    private final String mEntityType;
    /**
     * Page counter for this pass: the next page is requested with mOffset + 1, so a pass goes 0,
     * 1, 2 and so on.
     */
    private final Integer mOffset;

    /**
     * This should RUN after FetchDeltasStoriesJob
     *
     * @param targetId Id of the timeline owner.
     * @param offset    Pagination offset of responses
     */
    public FetchDeltasMomentsJob(String targetId, @Constant.Timeline.EntityType String entityType, Integer offset) {
        // Low priority and not persisted, unlike the stories job's general constructor; the key
        // from FetchDeltasStoriesJob.getDeltasTag and the group literal match that job's values
        // for the same target.
        super(new InfiParams(Constant.JobQueue.RquestPriority.LOW)
                .requireNetwork()
                .addTags("FetchDeltasJob", targetId)
                .singleInstanceBy(FetchDeltasStoriesJob.getDeltasTag(targetId))
                .setGroupId("FetchDeltasJob")
        );

        mTargetId = targetId;
        mEntityType = entityType;
        mOffset = offset;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Always reads this target's moments-specific stored time; the per-year and timeline
        // times kept by the stories job are not used here.
        Long lastChageTime = getLastChageTimeFromPref();
        // Blocks the job thread until the server answers; lastChageTime is the same for every page
        // of a pass because it is stored only on the last one.
        InfiResponse<InfiServerResponse<TimelineDeltaResponse<Moment>>> responseStories =
                TimelineAPI.getMomentsDeltaTimeline(
                        mEntityType, mTargetId, lastChageTime, mOffset
                ).executeSync();

        // Throws when the call failed; the throwable then reaches shouldReRunOnThrowable below.
        TimelineDeltaResponse<Moment> momentTimelineDeltaResponse = NetworkManager.getDataOrThrow(responseStories);

        // Both counts stay 0 when a list is null or empty, so a response with no changes counts as
        // the last page.
        int deleteCount = 0;
        int updateCount = 0;

        List<String> deleteIds = momentTimelineDeltaResponse.getDeletedIds();
        if (JavaUtils.isNotNullNotEmpty(deleteIds)) {
            deleteCount = deleteIds.size();
            // Deletes run before saves, so an id listed both as deleted and as changed ends up
            // saved.
            deleteMomentsById(deleteIds);
        }

        List<Moment> updatedMoments = momentTimelineDeltaResponse.getDeltasData();
        if (JavaUtils.isNotNullNotEmpty(updatedMoments)) {
            updateCount = updatedMoments.size();
            syncMoments(updatedMoments);
        }

        // A full page means more deltas are pending, so the next page is fetched
        if ((deleteCount + updateCount) < TimelineAPI.MOMENTS_DELTAS_LIMIT) {
            // Taken from the last page only, so the next pass starts from the server's clock
            // rather than the device's.
            long responseServerTimestamp = momentTimelineDeltaResponse.getServerTimestamp();
            setTimelineLastChangeFromPref(responseServerTimestamp);
            // Sticky, so a subscriber that registers after the pass ends still receives the
            // finished event for this target and type.
            AppInstance.sharedInstance().getBus().postSticky(
                    TimelineDeltaFinishedEvent.getEvent(mTargetId, mEntityType));
        } else {
            // Enqueues a new job for the next page instead of looping here; no time is stored yet,
            // so that job reads the same moments time as this page.
            BaseApplication.getInstance().getAppComponent()
                    .getTimelineRepository().getRemoteDataSource()
                    .fetchDeltasMomentsTimeline(mTargetId, mEntityType, mOffset + 1);
        }
    }

    private long getLastChageTimeFromPref() {
        return LocalStorage.DeltasHelper.getMomentsLastChange(mTargetId);
    }

    protected void setTimelineLastChangeFromPref(long lastChange) {
        LocalStorage.DeltasHelper.setMomentsLastChange(mTargetId, lastChange);
    }

    private void syncMoments(List<Moment> timelineData) {
        BaseApplication.getInstance().getAppComponent()
                .getTimelineRepository().getLocalDataSource().saveMomentsForDelta(timelineData);
    }

    /**
     * Requested as a sync call with observer notification turned off; the trailing nulls pass no
     * further arguments.
     */
    private void deleteMomentsById(List<String> deleteMomentIds) {
        BaseApplication.getInstance().getAppComponent()
                .getTimelineRepository().getLocalDataSource()
                .deleteMoments(RepoCallParam.syncCall().useNotifyObserver(false),
                        deleteMomentIds, null, null);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // A cancel while running, or after shouldReRunOnThrowable declined a retry, restarts the
        // target's delta sync from the stories job at offset 0; any other reason ends the pass
        // here without a finished event.
        switch (cancelReason) {
            case CancelReason.CANCELLED_WHILE_RUNNING:
            case CancelReason.CANCELLED_VIA_SHOULD_RE_RUN:
                BaseApplication.getInstance()
                        .getAppComponent().getTimelineRepository().getRemoteDataSource()
                        .fetchDeltasStoriesTimeline(mTargetId, mEntityType, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {

        // Keeps the base decision for every other failure; only an ExecutionException whose cause
        // is a Volley TimeoutError or ServerError is replaced with a retry after the long delay.
        RetryConstraint retryConstraint = super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
        if (throwable instanceof ExecutionException) {
            ExecutionException ee = (ExecutionException) throwable;
            Throwable cause = ee.getCause();
            if (cause instanceof TimeoutError || cause instanceof ServerError) {
                retryConstraint = new RetryConstraint(true);
                retryConstraint.setNewDelayInMs(LONG_WAITING_ON_SERIOUS_SERVER_ERROR);
            }
        }
        return retryConstraint;
    }
}
