/*
 * Concrete job service that routes Firebase JobDispatcher callbacks to the application-wide
 * JobManager from BaseApplication, whose FirebaseQueueScheduler the base class looks up and
 * forwards to on every lifecycle and job callback.
 */
package com.lanlalor.infi.dispatcher;

import android.support.annotation.NonNull;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.log.JqLog;
import com.lanlalor.infi.base.BaseApplication;

public class MyJobQueueSchedulerService extends FirebaseQueueJobSchedulerService {

    private static final String TAG = "MyJobQueueScheduler";
    @Override
    @NonNull
    protected JobManager getJobManager() {
        JqLog.d("getJobManager() called for class: ", this.getClass().getSimpleName());
        return BaseApplication.getInstance().getJobManager();
    }

    @Override
    String getTag() {
        return TAG;
    }
}
