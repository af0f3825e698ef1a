// Stand-in for firebase-jobdispatcher: FirebaseJobDispatcher, scheduling jobs through the platform JobScheduler.
package com.firebase.jobdispatcher;

/**
 * Entry point of the dispatcher. It builds jobs and hands them to its driver, which schedules them
 * with the platform's JobScheduler.
 */
public final class FirebaseJobDispatcher {

    public static final int CANCEL_RESULT_SUCCESS = 0;

    static final int SCHEDULE_RESULT_SUCCESS = 0;
    static final int SCHEDULE_RESULT_FAILURE = 1;

    private final GooglePlayDriver mDriver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        mDriver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Returns SCHEDULE_RESULT_SUCCESS, or SCHEDULE_RESULT_FAILURE when the platform refused the job.
     */
    public int schedule(Job job) {
        return mDriver.schedule(job);
    }

    /**
     * Like schedule, but a refused job throws instead of returning an error code.
     */
    public void mustSchedule(Job job) {
        if (schedule(job) != SCHEDULE_RESULT_SUCCESS) {
            throw new IllegalStateException("Job " + job.mTag + " could not be scheduled");
        }
    }

    /**
     * Cancels the pending job with this tag. A running one is stopped through its onStopJob.
     */
    public int cancel(String tag) {
        return mDriver.cancel(tag);
    }
}
