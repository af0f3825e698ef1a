/*
 * Runs the stories half of a timeline delta sync for one target, plus a year variant that narrows
 * the request to one year and month. Each run requests one page of story changes since a start
 * time, deletes removed stories and saves changed ones locally. It then either enqueues the next
 * page through the remote data source or, on a short page, stores the server timestamp and
 * enqueues the moments pass at offset 0. The general job uses the same single-instance key and
 * group as FetchDeltasMomentsJob, while the year job adds the year to both. Every run that gets
 * data also records the gap between the server and device clocks.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.timeline.events.TimelineDeltaFinishedEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Story;
import com.lanlalor.infi.network.models.responses.TimelineDeltaResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class FetchDeltasStoriesJob extends InfiJob {
    /**
     * Used as job tag, as group id and as the prefix of the single-instance key;
     * FetchDeltasMomentsJob uses the same literal.
     */
    public static final String TAG = "FetchDeltasJob";

    private final String mTargetId;
    private final String mEntityType;
    /**
     * Year, month and start time are null in the general constructor and set by the year
     * constructor; a null year is what marks a general job in onRun and in the time helpers.
     */
    private final Integer mTimelineYear;
    private final Integer mTimelineMonth;
    private final Integer mOffset;
    private final Long mTimeInMillis;

    /**
     * @param targetId   Id of the timeline owner.
     * @param offset     Pagination offset of responses
     */
    public FetchDeltasStoriesJob(String targetId, @Constant.Timeline.EntityType String entityType, Integer offset) {
        // Persisted, and keyed only by target, so a general pass and the moments pass of the same
        // target share one key.
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .requireNetwork()
                .addTags(TAG, targetId)
                .singleInstanceBy(getDeltasTag(targetId))
                .setGroupId(TAG)
                .persist()
        );

        mTargetId = targetId;
        mEntityType = entityType;
        mOffset = offset;
        mTimelineYear = null;
        mTimelineMonth = null;
        mTimeInMillis = null;
    }

    /**
     * @param targetId   Id of the timeline owner.
     * @param offset     Pagination offset of responses
     * @param timeInMillis if null, the stored last change time is used.
     */
    public FetchDeltasStoriesJob(String targetId, @Constant.Timeline.EntityType String entityType, Integer year, Integer month, Integer offset, Long timeInMillis) {
        // Not persisted; appending the year to key and group gives each year of a target its own
        // job, outside the group of the general pass. Example: target "t1" with year 9 gives key
        // "FetchDeltasJobt19" and group "FetchDeltasJob9".
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .requireNetwork()
                .addTags(TAG, targetId)
                .singleInstanceBy(getDeltasTag(targetId) + year)
                .setGroupId(TAG + year)
        );
        mTargetId = targetId;
        mEntityType = entityType;
        mTimelineYear = year;
        mTimelineMonth = month;
        mOffset = offset;
        mTimeInMillis = timeInMillis;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Fetch data from server
        Long lastChageTime = (mTimeInMillis == null) ? getLastChangeTimeFromPref() : mTimeInMillis;

        InfiLogger.d(TAG, "onRun: lastChange:" + lastChageTime);

        // Year and month are null for a general job; the call blocks until the server answers.
        InfiResponse<InfiServerResponse<TimelineDeltaResponse<Story>>> responseStories =
                TimelineAPI.getStoriesDeltaTimeline(
                        mEntityType, mTargetId, lastChageTime, mTimelineYear, mTimelineMonth, mOffset
                ).executeSync();

        // Throws when the call failed, in which case nothing below runs, including the clock-gap
        // write.
        TimelineDeltaResponse<Story> storiesDeltaResponse = NetworkManager.getDataOrThrow(responseStories);

        // A null or empty list leaves its count at 0, so an empty response ends the pass.
        int deleteCount = 0;
        int updateCount = 0;

        List<String> deleteStories = storiesDeltaResponse.getDeletedIds();
        if (JavaUtils.isNotNullNotEmpty(deleteStories)) {
            deleteCount = deleteStories.size();
            deleteStoriesById(deleteStories);
        }

        List<Story> updatedStories = storiesDeltaResponse.getDeltasData();
        if (JavaUtils.isNotNullNotEmpty(updatedStories)) {
            updateCount = updatedStories.size();
            syncStories(updatedStories);
        }

        // A full page means more deltas are pending; otherwise continue with the moments deltas
        if ((deleteCount + updateCount) < TimelineAPI.STORIES_DELTAS_LIMIT) {
            // A year job writes only its per-year time; the target's timeline time stays as it was.
            final long responseServerTimestamp = storiesDeltaResponse.getServerTimestamp();
            setTimelineLastChangeFromPref(responseServerTimestamp);
            // Both general and year passes continue with the moments job at offset 0, which reads
            // only the target's moments time.
            Repo.getTimelineRepository()
                    .getRemoteDataSource().fetchDeltasMomentsTimeline(mTargetId, mEntityType, 0);
        } else if (mTimelineYear != null) {
            // The next page of a year job keeps its year, month and given time.
            Repo.getTimelineRepository()
                    .getRemoteDataSource().fetchDeltasYearsTimeline(
                            mTargetId, mEntityType, mTimelineYear, mTimelineMonth, mOffset + 1, mTimeInMillis
            );
        } else {
            // Next page of a general pass; the stored time is not updated yet, so it asks from the
            // same start time.
            Repo.getTimelineRepository()
                    .getRemoteDataSource().fetchDeltasStoriesTimeline(
                            mTargetId, mEntityType, mOffset + 1
            );
        }
        // Stores server time minus device time after each page, whichever branch ran above.
        // Example: a server timestamp of 10500 with a device clock of 10000 stores 500.
        LocalStorage.getInstance().putLongToPref("timedifferentiationwithserver",responseStories.getResult().getData().getServerTimestamp()-System.currentTimeMillis(), "sp_session");
    }

    private long getLastChangeTimeFromPref() {
        // Takes the later of the target's timeline and per-year times, and ignores a per-year
        // value of 0. Example: timeline 100 with year 250 gives 250; timeline 100 with year 0
        // gives 100.
        long generallyLastChange = LocalStorage.DeltasHelper.getTimelineLastChangeFromPref(mTargetId);

        if (mTimelineYear != null) {
            long peryearLastChage = LocalStorage.DeltasHelper.getTimelineLastChangeFromPrefByYear(mTargetId, mTimelineYear);
            if (peryearLastChage != 0 && peryearLastChage > generallyLastChange) {
                generallyLastChange = peryearLastChage;
            }
        }
        return generallyLastChange;
    }

    protected void setTimelineLastChangeFromPref(long lastChange) {
        if (mTimelineYear != null) {
            LocalStorage.DeltasHelper.setYearLastChange(mTargetId, mTimelineYear, lastChange);
        } else {
            LocalStorage.DeltasHelper.setTimelineLastChange(mTargetId, lastChange);
        }
    }

    private void syncStories(List<Story> timelineData) {
        Repo.getTimelineRepository()
                .getLocalDataSource().saveStories(mTargetId, timelineData);
    }

    /**
     * Requested as an async call, while the moments job deletes with a sync call.
     */
    private void deleteStoriesById(List<String> deleteStoryIds) {
        BaseApplication.getInstance().getAppComponent()
                .getTimelineRepository().getLocalDataSource()
                .deleteStories(RepoCallParam.asyncCall(), mTargetId, deleteStoryIds);
    }

    /**
     * Key shared with FetchDeltasMomentsJob; the year constructor appends the year to it.
     */
    @NonNull
    public static String getDeltasTag(String targetId) {
        return TAG + targetId;
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Posted for every cancel reason, so a subscriber waiting on this target stops waiting
        // even though the moments pass will not run.
        TimelineDeltaFinishedEvent event = TimelineDeltaFinishedEvent.getEvent(mTargetId, mEntityType);
        AppInstance.sharedInstance().getBus().postSticky(event);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Only delegates, so failures follow the base retry rules without the moments job's long
        // server-error delay.
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}
