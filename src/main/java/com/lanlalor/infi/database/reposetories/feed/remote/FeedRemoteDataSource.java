/*
 * Turns feed requests into background jobs on the shared JobManager. Both fetchFeed overloads
 * enqueue a FetchFeedJob, and removePost enqueues a HidePostJob. Each method returns at once, and
 * the job does the work later.
 */
package com.lanlalor.infi.database.reposetories.feed.remote;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.database.reposetories.base.BaseRemoteRepository;
import com.lanlalor.infi.database.reposetories.feed.jobs.FetchFeedJob;
import com.lanlalor.infi.database.reposetories.feed.jobs.HidePostJob;

public class FeedRemoteDataSource extends BaseRemoteRepository implements IFeedRemoteDataSource {

    public FeedRemoteDataSource(JobManager jobManager) {
        super(jobManager);
    }

    @Override
    public void fetchFeed(String entityId, boolean isPullToRefresh) {
        // Passes false and null where the other overload passes false and maxRank; both pass the
        // same 15.
        getJobManager().addJobInBackground(new FetchFeedJob(entityId, isPullToRefresh, null,
                15));
    }

    @Override
    public void fetchFeed(String entityId, Long maxRank) {
        getJobManager().addJobInBackground(new FetchFeedJob(entityId, false, maxRank,
                15));
    }

    @Override
    public void removePost(String entityId, String momentId) {
        getJobManager().addJobInBackground(new HidePostJob(entityId, momentId));
    }
}
