/*
 * Background job that downloads a target's list of yearly top-story entries, saves it locally, and
 * then does one of two follow-ups. For the signed-in user's own id it starts a delta fetch on the
 * remote data source. For a group, or for a user other than self, it totals the stories and
 * moments across the years and posts them in a TimelineCountsEvent on the bus. The job needs
 * network and does nothing when added or cancelled.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.group.events.TimelineCountsEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.YearTopStory;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

public class FetchTopStories extends InfiJob {

    private static final String TAG = "FetchStoryJob";

    private final String targetId;
    private final String entityType;
    private final Integer storiesLimit;
    private final Integer storiesOffset;
    private final String vendor;

    public FetchTopStories(String targetId, @Constant.Timeline.EntityType String entityType, Integer storiesLimit, Integer storiesOffset, String vendor) {
        // Jobs for one target share a group, so they run one after another, and the
        // single-instance key built from the target id keeps one queued fetch per target.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG)
                .singleInstanceBy(TAG + targetId)
                .groupBy(targetId)
                .requireNetwork());
        this.targetId = targetId;
        this.entityType = entityType;
        this.storiesLimit = storiesLimit;
        this.storiesOffset = storiesOffset;
        this.vendor = vendor;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Limit and offset are sent as text; a null Integer becomes the string "null" through
        // String.valueOf.
        InfiResponse<InfiServerResponse<List<YearTopStory>>> infiResponse = TimelineAPI.getTimeline(entityType,
                targetId, String.valueOf(storiesLimit), String.valueOf(storiesOffset), vendor).executeSync();
        List<YearTopStory> data = NetworkManager.getDataOrThrow(infiResponse);
        // Saving happens for every entity type before either branch below, so both follow-ups run
        // after the local write has been requested.
        Repo.getTimelineRepository().getLocalDataSource()
                .saveTimeline(targetId, entityType, data);
        // Only the signed-in user's own timeline takes this path; the same check keeps self out of
        // the count event below.
        if (AppInstance.sharedInstance().isSelf(targetId)) {
            Repo.getTimelineRepository().getRemoteDataSource()
                    .fetchDeltasStoriesTimeline(targetId, entityType, 0);
        }

        // Any entity type other than "group" or "user" gets no count event, and self is excluded
        // from the user case.
        if (JavaUtils.equals(entityType, "group")
                || (JavaUtils.equals(entityType, "user") && !AppInstance.sharedInstance().isSelf(targetId))) {
            // Totals run over all years: two years with 3 and 5 moments and 1 and 2 stories give
            // momentsCount 8 and storiesCount 3, while a null or empty list posts zeros.
            int storiesCount = 0;
            int momentsCount = 0;
            if (JavaUtils.isNotNullNotEmpty(data)) {
                for (YearTopStory year : data) {
                    momentsCount += year.getTotalMomentsCount();
                    storiesCount += year.getTotalStories();
                }
            }

            AppInstance.sharedInstance().getBus().post(new TimelineCountsEvent(targetId, storiesCount, momentsCount));
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

}
