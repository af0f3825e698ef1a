// Stand-in for firebase-jobdispatcher: JobTrigger.
package com.firebase.jobdispatcher;

/**
 * When a job may run.
 */
public abstract class JobTrigger {

    JobTrigger() {
    }

    /**
     * The job runs no earlier than mWindowStart and no later than mWindowEnd seconds after it was
     * scheduled.
     */
    public static final class ExecutionWindowTrigger extends JobTrigger {
        final int mWindowStart;
        final int mWindowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            mWindowStart = windowStart;
            mWindowEnd = windowEnd;
        }
    }
}
