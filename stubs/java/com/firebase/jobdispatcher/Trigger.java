// Stand-in for firebase-jobdispatcher: Trigger.
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    /**
     * windowStart and windowEnd are seconds from the time the job is scheduled.
     */
    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("Bad execution window " + windowStart + ".." + windowEnd);
        }
        return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
    }
}
