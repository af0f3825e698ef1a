/*
 * Wraps a JobManager given at construction so remote data sources can queue and cancel background
 * jobs through it. runJob adds a job without blocking the caller. Cancelling by tags falls back to
 * TagConstraint.ANY when no constraint is given, so a job with any one of the tags is cancelled.
 */
package com.lanlalor.infi.database.reposetories.base;

import com.birbit.android.jobqueue.CancelResult;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.lanlalor.infi.database.custom.InfiJob;

public class BaseRemoteRepository implements IBaseRemoteRepository {

    private JobManager mJobManager;

    public BaseRemoteRepository(JobManager jobManager) {
        mJobManager = jobManager;
    }

    @Override
    public JobManager getJobManager() {
        return mJobManager;
    }

    @Override
    public void runJob(InfiJob job) {
        getJobManager().addJobInBackground(job);
    }

    @Override
    public void cancelJobByTags(String... tags) {
        // Passes no callback, so the outcome of the cancel is not reported back.
        cancelJobByTags(null, null, tags);
    }

    @Override
    public void cancelJobByTags(CancelResult.AsyncCancelCallback cancelCallback, TagConstraint constraint, String... tags) {
        getJobManager().cancelJobsInBackground(cancelCallback,
                constraint == null ? TagConstraint.ANY : constraint,
                tags);
    }
}
