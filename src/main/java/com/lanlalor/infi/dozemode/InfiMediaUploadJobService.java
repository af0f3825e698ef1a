/*
 * Runs pending media uploads as a Firebase JobDispatcher job. schedule places a single job under a
 * fixed tag, replacing any earlier one, that may run any time in the next two hours once any
 * network is available. When it starts with upload rows pending, the service registers a local
 * broadcast receiver holding that run's JobParameters and starts InfiMediaUploadService. The
 * upload service's OK or retry broadcast then makes the receiver call jobFinished, asking for a
 * reschedule on retry.
 */
package com.lanlalor.infi.dozemode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.UploadRow;
import com.lanlalor.infi.media.InfiMediaUploadService;

import java.util.concurrent.TimeUnit;

public class InfiMediaUploadJobService extends JobService {

    public static final String TAG = "InfiMediaUploadJob";

    /**
     * Receiver for the run in progress; replaced on each start and dropped on stop.
     */
    private ResultReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        InfiLogger.d(TAG, "onCreate() called");
    }

    @Override
    public void onDestroy() {
        InfiLogger.d(TAG, "onDestroy() called");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        InfiLogger.d(TAG, "onStartJob() called with: job = [" + job + "]");
        boolean hasDataToUpload = UploadRow.hasNextData();
        InfiLogger.d(TAG, "hasDataToUpload=" + hasDataToUpload);
        if (hasDataToUpload) {
            // listen to result broadcast from InfiMediaUploadService
            IntentFilter filter = new IntentFilter();
            filter.addAction(ResultReceiver.ACTION_OK);
            filter.addAction(ResultReceiver.ACTION_RETRY);
            // Any earlier receiver is unregistered first, so only the newest run's parameters
            // receive the result broadcast.
            if (mReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            }
            mReceiver = new ResultReceiver(job);
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

            // ask InfiMediaUploadService to do the work
            InfiMediaUploadService.startService(false);
        }

        // True tells the dispatcher the work continues in the background until jobFinished is
        // called; false, when nothing is pending, ends the run at once.
        return hasDataToUpload;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        InfiLogger.d(TAG, "onStopJob() called with: job = [" + (job != null ? job.getTag() : null)
                + "]");
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // Returning true asks the dispatcher to run the job again later; the interrupted run's
        // result broadcast no longer reaches any receiver.
        return true;
    }

    public static void schedule() {
        InfiLogger.d(TAG, "schedule()");
        FirebaseJobDispatcher dispatcher = BaseApplication.getInstance().getJobDispatcher();
        // mustSchedule rather than schedule, so a scheduling failure surfaces as an exception
        // instead of a result code.
        dispatcher.mustSchedule(createJob());
    }

    private static Job createJob() {
        FirebaseJobDispatcher dispatcher = BaseApplication.getInstance().getJobDispatcher();
        return dispatcher.newJobBuilder()
                .setService(InfiMediaUploadJobService.class)
                .setTag(TAG)
                .setReplaceCurrent(true)
                .setLifetime(Lifetime.FOREVER)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setTrigger(
                        Trigger.executionWindow(
                                0,
                                (int) TimeUnit.HOURS.toSeconds(2)))
                .build();
    }

    public static boolean cancelJob() {
        // True only for a success result; any other dispatcher result code gives false.
        return BaseApplication.getInstance().getJobDispatcher().cancel(TAG) ==
                FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }

    /**
     * An inner, non-static class, so onReceive can call the enclosing service's jobFinished.
     */
    public class ResultReceiver extends BroadcastReceiver {
        public static final String ACTION_OK = "com.lanlalor.infi.ACTION_UPLOAD_SERVICE_RESULT_OK";
        public static final String ACTION_RETRY = "com.lanlalor.infi.ACTION_UPLOAD_SERVICE_RESULT_FAIL_RETRY";

        private JobParameters mJobParameters;

        public ResultReceiver(JobParameters jobParameters) {
            mJobParameters = jobParameters;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            InfiLogger.d(TAG, "onReceive(): intent = " + intent);
            // Any action other than the retry action, in practice the OK action allowed by the
            // filter, finishes without a reschedule.
            boolean needsReschedule = ACTION_RETRY.equals(intent.getAction());
            jobFinished(mJobParameters, needsReschedule);
            InfiLogger.d(TAG, "jobFinished(): reSchedule=" + needsReschedule + " params="+
                    mJobParameters);
        }
    }
}
