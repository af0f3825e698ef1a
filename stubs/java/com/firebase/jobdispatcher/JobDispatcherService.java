// Stand-in for firebase-jobdispatcher: the platform JobService that runs the app's dispatcher JobServices.
package com.firebase.jobdispatcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;
import android.util.SparseArray;

/**
 * Runs each platform job that GooglePlayDriver scheduled: binds to the job's own JobService, calls
 * its onStartJob, and ends the platform job when that returns false or when the service calls
 * jobFinished. A platform stop is passed on to onStopJob. Everything here runs on the main thread.
 */
public class JobDispatcherService extends android.app.job.JobService {

    private static final String TAG = "JobDispatcherService";

    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_SERVICE = "com.firebase.jobdispatcher.SERVICE";
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";
    static final String EXTRA_EXTRAS = "com.firebase.jobdispatcher.EXTRAS";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<JobConnection> mRunningJobs = new SparseArray<>();

    @Override
    public boolean onStartJob(android.app.job.JobParameters params) {
        PersistableBundle extras = params.getExtras();
        JobParameters job = new JobParameters(extras.getString(EXTRA_TAG),
                new Bundle(extras.getPersistableBundle(EXTRA_EXTRAS)), this, params.getJobId());
        JobConnection connection = new JobConnection(params, job);
        Intent intent = new Intent(ACTION_EXECUTE).setClassName(this, extras.getString(EXTRA_SERVICE));
        if (!bindService(intent, connection, BIND_AUTO_CREATE)) {
            Log.e(TAG, "Cannot bind to the job service of " + job);
            unbindService(connection);
            return false;
        }
        mRunningJobs.put(params.getJobId(), connection);
        return true;
    }

    @Override
    public boolean onStopJob(android.app.job.JobParameters params) {
        JobConnection connection = mRunningJobs.get(params.getJobId());
        if (connection == null) {
            return false;
        }
        mRunningJobs.remove(params.getJobId());
        // A service that was not bound yet has not started the job, so it is simply run again.
        boolean needsReschedule = connection.mService == null
                || connection.mService.onStopJob(connection.mJob);
        unbindService(connection);
        return needsReschedule;
    }

    /**
     * Called by JobService.jobFinished. A run that was already stopped or finished is ignored.
     */
    void finishJob(final JobParameters job, final boolean needsReschedule) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                JobConnection connection = mRunningJobs.get(job.mJobId);
                if (connection == null || connection.mJob != job) {
                    return;
                }
                mRunningJobs.remove(job.mJobId);
                unbindService(connection);
                jobFinished(connection.mParams, needsReschedule);
            }
        });
    }

    private final class JobConnection implements ServiceConnection {
        final android.app.job.JobParameters mParams;
        final JobParameters mJob;
        JobService mService;

        JobConnection(android.app.job.JobParameters params, JobParameters job) {
            mParams = params;
            mJob = job;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A run stopped while the bind was under way is not started any more.
            if (mRunningJobs.get(mJob.mJobId) != this || mService != null) {
                return;
            }
            if (!(binder instanceof JobService.LocalBinder)) {
                Log.e(TAG, name + " is not a dispatcher JobService, cannot run " + mJob);
                finishJob(mJob, false);
                return;
            }
            mService = ((JobService.LocalBinder) binder).getService();
            if (!mService.onStartJob(mJob)) {
                finishJob(mJob, false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only a crash of the app's own process disconnects a local service, and the platform
            // then restarts the job itself.
        }
    }
}
