// Stand-in for firebase-jobdispatcher: RetryStrategy.
package com.firebase.jobdispatcher;

/**
 * How a job that asked to be rescheduled is retried: after a back-off that doubles each time.
 */
public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30000L);

    final long mInitialBackoffMillis;

    private RetryStrategy(long initialBackoffMillis) {
        mInitialBackoffMillis = initialBackoffMillis;
    }
}
