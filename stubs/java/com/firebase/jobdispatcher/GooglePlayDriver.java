// Stand-in for firebase-jobdispatcher: GooglePlayDriver, here a driver over the platform JobScheduler.
package com.firebase.jobdispatcher;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;

/**
 * Turns a Job into a platform JobInfo that runs JobDispatcherService, which then starts the job's
 * own JobService. The platform job id is the tag's hash, so a tag names one platform job.
 */
public final class GooglePlayDriver {

    private final Context mContext;
    private final JobScheduler mJobScheduler;

    public GooglePlayDriver(Context context) {
        mContext = context.getApplicationContext();
        mJobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    int schedule(Job job) {
        int jobId = getJobId(job.mTag);
        // Without replaceCurrent a pending job of the same tag is kept as it is.
        if (!job.mReplaceCurrent) {
            for (JobInfo pending : mJobScheduler.getAllPendingJobs()) {
                if (pending.getId() == jobId) {
                    return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
                }
            }
        }

        PersistableBundle extras = new PersistableBundle();
        extras.putString(JobDispatcherService.EXTRA_SERVICE, job.mService.getName());
        extras.putString(JobDispatcherService.EXTRA_TAG, job.mTag);
        extras.putPersistableBundle(JobDispatcherService.EXTRA_EXTRAS, toPersistableBundle(job.mExtras));

        JobInfo.Builder builder = new JobInfo.Builder(jobId,
                new ComponentName(mContext, JobDispatcherService.class))
                .setExtras(extras)
                .setMinimumLatency(job.mTrigger.mWindowStart * 1000L)
                .setOverrideDeadline(job.mTrigger.mWindowEnd * 1000L)
                .setBackoffCriteria(job.mRetryStrategy.mInitialBackoffMillis,
                        JobInfo.BACKOFF_POLICY_EXPONENTIAL);
        if ((job.mConstraints & Constraint.ON_UNMETERED_NETWORK) != 0) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        } else if ((job.mConstraints & Constraint.ON_ANY_NETWORK) != 0) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        // The platform keeps a job across reboots only for apps that hold RECEIVE_BOOT_COMPLETED,
        // and refuses a persisted job otherwise, so without it the job lives until the next boot.
        if (job.mLifetime == Lifetime.FOREVER && mContext.checkCallingOrSelfPermission(
                Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_GRANTED) {
            builder.setPersisted(true);
        }

        return mJobScheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS
                ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS
                : FirebaseJobDispatcher.SCHEDULE_RESULT_FAILURE;
    }

    int cancel(String tag) {
        mJobScheduler.cancel(getJobId(tag));
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }

    static int getJobId(String tag) {
        return tag.hashCode();
    }

    /**
     * Platform jobs carry only persistable values: strings, ints, longs and doubles.
     */
    private static PersistableBundle toPersistableBundle(Bundle bundle) {
        PersistableBundle result = new PersistableBundle();
        if (bundle == null) {
            return result;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null || value instanceof String) {
                result.putString(key, (String) value);
            } else if (value instanceof Integer) {
                result.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                result.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                result.putDouble(key, (Double) value);
            } else {
                throw new IllegalArgumentException("Unsupported job extra " + key + ": " + value);
            }
        }
        return result;
    }
}
