// Stand-in for firebase-jobdispatcher: JobParameters handed to a JobService.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * The tag and extras of one run of a job. It also knows the platform job run that it belongs to,
 * so that JobService.jobFinished can end it.
 */
public final class JobParameters {

    private final String mTag;
    private final Bundle mExtras;
    final JobDispatcherService mHost;
    final int mJobId;

    JobParameters(String tag, Bundle extras, JobDispatcherService host, int jobId) {
        mTag = tag;
        mExtras = extras;
        mHost = host;
        mJobId = jobId;
    }

    public String getTag() {
        return mTag;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    @Override
    public String toString() {
        return "JobParameters{tag=" + mTag + ", extras=" + mExtras + "}";
    }
}
