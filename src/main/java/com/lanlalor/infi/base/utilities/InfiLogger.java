package com.lanlalor.infi.base.utilities;

import android.util.Log;

import com.birbit.android.jobqueue.log.CustomLogger;
import com.crashlytics.android.Crashlytics;
import com.lanlalor.infi.BuildConfig;
import com.lanlalor.infi.database.models.LogInfi;
import com.lanlalor.infi.network.models.Status;

/**
 * The app's logger. The static methods write to the Android log; the "remote" calls of the
 * instance also hand the message to the crash reporter, and the "local" ones keep it as a
 * {@link LogInfi} row, which the log screen lists. The instance is also the job queue's logger.
 */
public class InfiLogger implements CustomLogger {

    private static final String TAG = "InfiLogger";

    /**
     * Which groups of verbose logs are written, e.g. 2 for the lifecycle logs of the bases.
     */
    public static final LogConfig LOGGING = new LogConfig(BuildConfig.DEBUG ? LogConfig.ALL : 0L);

    private static final InfiLogger sInstance = new InfiLogger();

    /**
     * Id of the signed in user, added to the remote reports once it is known.
     */
    private static volatile String sRemoteUserId;

    public static InfiLogger getInstance() {
        return sInstance;
    }

    private InfiLogger() {
    }

    /*
     * ################ Android log ################
     */

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable throwable) {
        Log.d(tag, String.valueOf(msg), throwable);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    /**
     * @param isRemote also reports the error to the crash reporter.
     */
    public static void e(String tag, String msg, Throwable throwable, boolean isRemote) {
        e(tag, msg, throwable);
        if (isRemote) {
            getInstance().sendRemote(new RemoteLog(tag + ": " + msg, throwable));
        }
    }

    public static void logNetworkError(Status status, Throwable throwable) {
        final String msg = "Network error, status: " + (status != null
                ? status.code + " " + status.message : null);
        e(TAG, msg, throwable);
        getInstance().logRemoteException(msg, throwable);
    }

    /**
     * Remote reports made after this call carry the signed in user's id.
     */
    public static void setRemoteUserData() {
        sRemoteUserId = AppInstance.sharedInstance().getSelfUID();
    }

    /*
     * ################ Remote and local ################
     */

    public void logRemote(String msg) {
        w(TAG, msg);
        sendRemote(new RemoteLog(msg, null));
    }

    public void logRemoteException(Throwable throwable) {
        e(TAG, String.valueOf(throwable), throwable);
        sendRemote(throwable);
    }

    public void logRemoteException(String msg) {
        logRemoteException(msg, null);
    }

    public void logRemoteException(String msg, Throwable throwable) {
        e(TAG, msg, throwable);
        sendRemote(new RemoteLog(msg, throwable));
    }

    /**
     * Writes to the Android log with the given priority, reports the message remotely and keeps
     * it as a local log row.
     */
    public void logRemoteAndLocal(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
        sendRemote(new RemoteLog(tag + ": " + msg, null));
        logLocal(tag, msg, null);
    }

    private void sendRemote(Throwable throwable) {
        final String userId = sRemoteUserId;
        try {
            Crashlytics.logException(userId == null ? throwable
                    : new RemoteLog("user " + userId, throwable));
        } catch (RuntimeException e) {
            Log.e(TAG, "crash reporter not ready", e);
        }
    }

    private void logLocal(String tag, String msg, Throwable throwable) {
        try {
            new LogInfi(tag, msg, throwable).insert();
        } catch (RuntimeException e) {
            // The database may not be open yet; the Android log still has the entry.
            Log.e(TAG, "local log not stored", e);
        }
    }

    /*
     * ################ Job queue logger ################
     */

    @Override
    public boolean isDebugEnabled() {
        return BuildConfig.DEBUG;
    }

    @Override
    public void d(String text, Object... args) {
        d(TAG, format(text, args));
    }

    @Override
    public void e(Throwable t, String text, Object... args) {
        e(TAG, format(text, args), t);
    }

    @Override
    public void e(String text, Object... args) {
        e(TAG, format(text, args));
    }

    @Override
    public void v(String text, Object... args) {
        Log.v(TAG, format(text, args));
    }

    private static String format(String text, Object... args) {
        return args == null || args.length == 0 ? text : String.format(text, args);
    }

    /**
     * Switches for groups of verbose logs, one bit a group.
     */
    public static class LogConfig {
        static final long ALL = -1L;
        private final long mEnabled;

        LogConfig(long enabled) {
            mEnabled = enabled;
        }

        public boolean isLogEnabled(long group) {
            return (mEnabled & group) != 0;
        }
    }

    /**
     * A message reported to the crash reporter without an exception of its own.
     */
    private static class RemoteLog extends Exception {
        RemoteLog(String msg, Throwable cause) {
            super(msg, cause);
        }
    }
}
