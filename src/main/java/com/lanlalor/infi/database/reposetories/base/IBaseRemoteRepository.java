/*
 * Contract for remote data sources: a JobManager, a way to queue an InfiJob, and cancelling of
 * queued jobs by tag, with or without a callback and constraint.
 */
package com.lanlalor.infi.database.reposetories.base;

import com.birbit.android.jobqueue.CancelResult;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.lanlalor.infi.database.custom.InfiJob;

public interface IBaseRemoteRepository {
    JobManager getJobManager();
    void runJob(InfiJob job);
    void cancelJobByTags(CancelResult.AsyncCancelCallback cancelCallback, TagConstraint constraint, String... tags);
    void cancelJobByTags(String... tags);
}
