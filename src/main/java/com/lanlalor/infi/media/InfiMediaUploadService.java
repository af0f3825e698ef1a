/*
 * Runs the bulk upload of local moments as a started Android service on a single worker thread,
 * then stops itself. The static startService checks, inside an async database transaction, that no
 * upload is running and that upload rows are pending before starting the service and optionally
 * scheduling the job service. onCreate records the instance and builds the thread; the first
 * onStartCommand starts it, goes foreground and takes a partial wake lock, and onDestroy releases
 * the lock and clears the running flag. The thread reports its outcome as a local broadcast, and
 * shouldContinue judges whether uploading may go on, should retry later or must abort.
 */
package com.lanlalor.infi.media;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.models.UploadRow;
import com.lanlalor.infi.dozemode.InfiMediaUploadJobService;
import com.lanlalor.infi.dozemode.PowerUtils;
import com.lanlalor.infi.login.SplashActivity;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

public class InfiMediaUploadService extends Service {

    private static final String TAG = "InfiMediaUploadService";
    /**
     * Boolean extra that, when true in a start intent, makes onStartCommand stop the service and
     * cancel the scheduled job.
     */
    private static final String EXTRA_STOP = "stop";

    /**
     * Set true in onCreate and when the thread starts, false in onDestroy and on a stop intent;
     * startService reads it through isRunning() to avoid starting a second upload.
     */
    public static volatile boolean isRunning = false;
    private static final Object mMonitor = new Object();

    private static final int FOREGROUND_ID = 123;

    /**
     * Set in onCreate and cleared in onDestroy, so stopService acts only while a service instance
     * exists.
     */
    private static InfiMediaUploadService sInstance;

    //wake lock to guarantee CPU
    private PowerManager.WakeLock mCpuWakeLock;

    /**
     * Outcome codes of a bulk upload pass: SUCCESS to carry on, RETRY to try later, ABORT to give
     * up.
     */
    public @interface BulkUploadResult {
        int SUCCESS = 1;
        int RETRY = 2;
        int ABORT = 3;
    }

    /**
     * Built once per service instance in onCreate; a Java thread cannot be started twice, so
     * onStartCommand starts it only while its state is NEW.
     */
    private Thread mThread;

    public static String printResult(@BulkUploadResult int result) {
        String log = "UNKNOWN";
        switch (result) {
            case BulkUploadResult.SUCCESS:
                log = "SUCCESS";
                break;
            case BulkUploadResult.RETRY:
                log = "RETRY";
                break;
            case BulkUploadResult.ABORT:
                log = "ABORT";
                break;
        }
        return log;
    }

    /**
     * The worker runs one bulk upload pass, turns its result into a local broadcast action and
     * always stops the service when done or on error.
     */
    private void initThread() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.currentThread().setName("InfiMediaUploadServiceThread");
                    // Acquires the face detector before uploading; the finally block releases it
                    // on every exit path.
                    BaseApplication.getInstance().getFaceDetector();
                    int result = InfiMediaManager.getInstance().startBulkUploadLocalMoments();
                    InfiLogger.d(TAG, "result: " + printResult(result));
                    String action = null;
                    switch (result) {
                        // RETRY maps to the fail-retry action, while SUCCESS and ABORT both map to
                        // the OK action; any other value leaves action null and sends nothing.
                        case BulkUploadResult.RETRY:
                            action = "com.lanlalor.infi.ACTION_UPLOAD_SERVICE_RESULT_FAIL_RETRY";
                            break;
                        case BulkUploadResult.SUCCESS:
                        case BulkUploadResult.ABORT:
                            action = "com.lanlalor.infi.ACTION_UPLOAD_SERVICE_RESULT_OK";
                            break;
                    }
                    if (action != null) {
                        InfiLogger.d(TAG, "Thread finish with action=" + action);
                        LocalBroadcastManager.getInstance(InfiMediaUploadService.this).sendBroadcast(new Intent(action));
                    }
                } catch (Exception ex) {
                    InfiLogger.e(TAG, "Thread finish with error=", ex, true);
                } finally {
                    BaseApplication.getInstance().releaseFaceDetector();
                    // Stopping here ends the service once the single upload pass finishes,
                    // whatever its outcome.
                    stopSelf();
                }
            }
        });
    }

    public static void startService() {
        startService(true);
    }

    /**
     * The running check and the pending-rows query run in an async DBFlow transaction, so the
     * caller's thread does not wait on the database.
     */
    public static void startService(final boolean schedule) {
        InfiLogger.d(TAG, "startService() called with: schedule = [" + schedule + "]");
        if (Utility.isDebug() && Utility.isDeveloper()) {
        }
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // Starts the service only when none is running and at least one upload row
                        // is pending.
                        if (!InfiMediaUploadService.isRunning() && UploadRow.hasNextData()) {
                            BaseApplication infiApplication = BaseApplication.getInstance();
                            infiApplication.startService(new Intent(infiApplication, InfiMediaUploadService.class));
                            if (schedule) {
                                InfiMediaUploadJobService.schedule();
                            }
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Stops the live instance if any; cancelScheduler also cancels the scheduled upload job so it
     * does not restart the work.
     */
    public static void stopService(boolean cancelScheduler) {
        if (getInstance() != null) {
            getInstance().stopSelf();
        }
        if (cancelScheduler) {
            InfiMediaUploadJobService.cancelJob();
        }
    }

    public static InfiMediaUploadService getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        InfiLogger.d(TAG, "onCreate()");
        initThread();
        // Marks the service running as soon as it is created, before onStartCommand starts the
        // thread, so a concurrent startService will not start it again.
        setShouldRun(true);
    }

    @Override
    public void onDestroy() {
        InfiLogger.d(TAG, "onDestroy()");
        sInstance = null;

        // The lock exists only if onStartCommand reached startWakeLock, hence the null check.
        if (mCpuWakeLock != null) {
            mCpuWakeLock.release();
        }
        setShouldRun(false);
        InfiUtils.logoutSourceCompleted();
        super.onDestroy();
    }

    private void startWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // A partial wake lock keeps the CPU running while the screen is off so the upload
            // thread is not suspended.
            mCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            mCpuWakeLock.acquire();
        }
    }

    private void becomeForeground() {
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        // Tapping the notification opens SplashActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Uploading your timeline")
                .setContentText("We're uploading your stories and moments")
                .setContentIntent(pendingIntent)
                .build();

        // Running in the foreground with this notification lowers the chance the system kills the
        // service during the upload.
        startForeground(FOREGROUND_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed, except after a
        // stop request, which switches to START_NOT_STICKY.
        int result = START_STICKY;
        if (intent != null && intent.getBooleanExtra(EXTRA_STOP, false)) {
            InfiLogger.d(TAG, "onStartCommand: stopped from notification");
            setShouldRun(false);
            InfiMediaUploadJobService.cancelJob();
            stopSelf(startId);
            result = START_NOT_STICKY;
        } else if (mThread.getState() == Thread.State.NEW) {
            InfiLogger.d(TAG, "onStartCommand: thread not running");
            setShouldRun(true);
            mThread.start();
            becomeForeground();
            startWakeLock();
        } else {
            InfiLogger.d(TAG, "onStartCommand: thread already running");
        }

        return result;
    }

    public void setShouldRun(boolean isShouldRun) {
        synchronized (mMonitor) {
            isRunning = isShouldRun;
        }
    }

    /**
     * Reads the flag under the same monitor as setShouldRun so readers on other threads see the
     * latest write.
     */
    public static boolean isRunning() {
        synchronized (mMonitor) {
            return isRunning;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Abort checks win over retry checks: if logged in with a destination path but offline, the
     * result is RETRY; if logging out, it is ABORT even when also offline.
     */
    @BulkUploadResult
    public static int shouldContinue() {
        int result = BulkUploadResult.SUCCESS;
        boolean hasPowerToContinue = PowerUtils.getInstance().canPerformUploadOperation();
        boolean isNetworkConnected = AndroidUtils.isNetworkConnected();
        boolean isLoggedInToInfi = InfiUtils.isLoggedInToInfi();
        boolean isLoggingOut = BaseApplication.isLoggingOut();
        boolean hasDestinationPath = InfiMediaManager.getDestinationDirPath() != null;
        if (isLoggingOut
                || !isLoggedInToInfi
                || !hasDestinationPath) {
            // Abort immediately
            result = BulkUploadResult.ABORT;
        } else if (!isNetworkConnected || !hasPowerToContinue) {
            // Retry later
            result = BulkUploadResult.RETRY;
        }

        // Logs every input behind a non-success result so the reason for a retry or abort can be
        // traced.
        if (result != BulkUploadResult.SUCCESS) {
            InfiLogger.d(TAG, "shouldContinue() returns " + printResult(result) + " | " +
                    "hasPowerToContinue=" + hasPowerToContinue + " | " +
                    "isNetworkConnected=" + isNetworkConnected + " | " +
                    "isLoggedInToInfi=" + isLoggedInToInfi + " | " +
                    "isLoggingOut=" + isLoggingOut + " | " +
                    "hasDestinationPath=" + hasDestinationPath);
        }
        return result;
    }

}
