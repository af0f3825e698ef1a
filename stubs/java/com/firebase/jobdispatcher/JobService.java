// Stand-in for firebase-jobdispatcher: JobService, the base of the app's job services.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * A job's own service. JobDispatcherService binds to it for the length of a run and calls
 * onStartJob and onStopJob on the main thread.
 */
public abstract class JobService extends Service {

    private final IBinder mBinder = new LocalBinder();

    /**
     * Returns true while work goes on in the background; jobFinished then ends the run. False ends
     * the run at once.
     */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * The run was stopped before it finished. Returns true to have the job retried.
     */
    public abstract boolean onStopJob(JobParameters job);

    /**
     * Ends a run that onStartJob kept open. May be called from any thread.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        job.mHost.finishJob(job, needsReschedule);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return mBinder;
    }

    final class LocalBinder extends Binder {
        JobService getService() {
            return JobService.this;
        }
    }
}
