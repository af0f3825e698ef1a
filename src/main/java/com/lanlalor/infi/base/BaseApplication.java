/*
 * Boots process-wide services when the app starts, tracks the foreground/background state and the
 * current activity, and reacts to bus events for sharing, logout, session loss and forced updates.
 * onCreate skips all app setup inside LeakCanary's analyzer process. Otherwise it registers this
 * object on the shared bus and builds the Dagger component before initializing the database,
 * services, Glide and the locale check. State changes are debounced through a Runnable on the main
 * handler and published as AppStateChangedBusEvent. The onEvent handler for that event runs the
 * forced-update check and a throttled fetch of version instructions. Badge counts, the
 * upload-service back-off and the stored locale are kept in LocalStorage preferences.
 */
package com.lanlalor.infi.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.widget.Toast;

import com.birbit.android.jobqueue.JobManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.crashlytics.android.Crashlytics;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.github.tamir7.contacts.Contacts;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.vision.face.FaceDetector;
import com.lanlalor.infi.FlavorInitialization;
import com.lanlalor.infi.MultiDexInitializer;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.application.AppStateChangedBusEvent;
import com.lanlalor.infi.base.application.EAppState;
import com.lanlalor.infi.base.dagger.AppComponent;
import com.lanlalor.infi.base.dagger.AppModule;
import com.lanlalor.infi.base.dagger.DaggerAppComponent;
import com.lanlalor.infi.base.dagger.repostories.RepositoryModule;
import com.lanlalor.infi.base.jobmanager.Scheduler;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.chat.ChatService;
import com.lanlalor.infi.database.cleaner.DbCleaner;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.general.events.AppVersionInstructionsEvent;
import com.lanlalor.infi.database.reposetories.user.events.InfiLogoutFlowFinished;
import com.lanlalor.infi.database.reposetories.user.events.InfiLogoutFlowStarted;
import com.lanlalor.infi.database.reposetories.user.events.InvalidSessionEvent;
import com.lanlalor.infi.database.reposetories.user.events.UserDoesNotExistEvent;
import com.lanlalor.infi.dozemode.PowerUtils;
import com.lanlalor.infi.login.ForceUpdateActivity;
import com.lanlalor.infi.login.SplashActivity;
import com.lanlalor.infi.media.InfiMediaUploadService;
import com.lanlalor.infi.message_events.ShareEvent;
import com.lanlalor.infi.message_events.ShareViaMessageEvent;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseApplication extends Application {
    /**
     * Log TAG
     */
    private static final String TAG = "BaseApplication";

    /**
     * Debounce delay for setAppState: 2 seconds, or 2000 ms. A requested state must go unreplaced
     * for that long before it is applied and published.
     */
    public static final int APP_STATE_CHANGED_THRESHOLD_IN_MSEC = (int) TimeUnit.SECONDS.toMillis(2);
    /**
     * Minimum gap between upload-service starts that are not forced: 5 minutes, or 300000 ms.
     */
    private static final long UPLOAD_SERVICE_BACK_OFF_TIME = TimeUnit.MINUTES.toMillis(5);
    /**
     * Count of 7 handed to the DbCleaner constructor in InitInfiServices.
     */
    public static final int LEAVE_N_NEWSET_USERS = 7;

    /**
     * Assigned in onCreate only outside the analyzer process, so getInstance returns null before
     * that and inside that process.
     */
    private static BaseApplication sInstance=null;
    /**
     * Starts as CLOSED and changes only when a debounce runnable from setAppState fires.
     */
    private static EAppState sAppState=EAppState.CLOSED;
    /**
     * The pending debounce runnable. It is replaced on every setAppState call and set to null once
     * it runs.
     */
    private static Runnable sSetAppStateTimer;


    /**
     * Filled in onCreate from the app name. buildHttpDataSourceFactory passes it on as is, so it
     * is still null if that method is called earlier.
     */
    protected String userAgent;

    /**
     * Lint's static-field-leak warning is suppressed because this field holds the activity last
     * passed to setCurrentActivity until it is replaced.
     */
    @SuppressLint("StaticFieldLeak")
    private static ActivityBase sCurrentActivity;
    /**
     * Built on the first call to getJobDispatcher and reused after that.
     */
    private FirebaseJobDispatcher mJobDispatcher;
    /**
     * Built lazily and released under this instance's monitor, shared by getFaceDetector and
     * releaseFaceDetector.
     */
    private FaceDetector mFaceDetector;
    /**
     * Created in InitInfiServices. setCurrentActivity dereferences it, so a non-null activity must
     * not be set before onCreate has run that step.
     */
    private DbCleaner mDbCleaner;

    /**
     * The HTTP part comes from buildHttpDataSourceFactory and shares the same bandwidth meter, so
     * both report to one meter.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    /**
     * Each call cancels the previous pending runnable, so only the newest request can take effect.
     * Example: FOREGROUND at t=0s, then BACKGROUND at t=1s, means only BACKGROUND is applied, at
     * t=3s.
     */
    public static void setAppState(final EAppState newAppState) {
        InfiLogger.d(TAG, "setAppState(), newAppState="+newAppState+" previousAppState="+sAppState);
        getMainAppHandler().removeCallbacks(sSetAppStateTimer);

        sSetAppStateTimer=new Runnable() {
            @Override
            public void run() {
                sSetAppStateTimer=null;
                // If the state has gone back to its current value before the timer fires, nothing
                // is posted, so subscribers see only real changes.
                if (sAppState!=newAppState) {
                    sAppState=newAppState;
                    AppInstance.sharedInstance().getBus().post(new AppStateChangedBusEvent(sAppState));
                }
            }
        };

        getMainAppHandler().postDelayed(sSetAppStateTimer, APP_STATE_CHANGED_THRESHOLD_IN_MSEC);
    }

    public static EAppState getAppState() {
        return sAppState;
    }

    public synchronized static ActivityBase getCurrentActivity() {
        return sCurrentActivity;
    }

    /**
     * A null activity is stored without touching the cleaner. A non-null one gives its
     * doNotRemoveDataOfEntity() value to the DbCleaner through AddEntity.
     */
    public static void setCurrentActivity(ActivityBase currentActivity) {
        sCurrentActivity = currentActivity;
        if (sCurrentActivity != null) {
            getInstance().mDbCleaner.AddEntity(BaseApplication.getCurrentActivity().doNotRemoveDataOfEntity());
        }
    }

    /**
     * attachBaseContext runs before onCreate, so MultiDex is set up before any later start-up code
     * loads classes from secondary dex files.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Multidex initialization.
        new MultiDexInitializer().init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidUtils.init(this);
        userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        PowerUtils.init(this);
        Contacts.initialize(this);
        FlavorInitialization.init(this);
        // Everything below is skipped when this process is LeakCanary's heap-analysis process.
        boolean isRunnedInAnalyzeProcess = initLeakCanary();
        if (!isRunnedInAnalyzeProcess) {
            if (InfiLogger.LOGGING.isLogEnabled(2L))
                InfiLogger.i("LifeCycle", this.getClass().getSimpleName() + " onCreate()");
            initCrashlytics();
            // getApplicationContext returns this Application object, which is why the cast holds.
            sInstance = (BaseApplication) getApplicationContext();
            // Registering here, before the update flow and services start, lets the @Subscribe
            // methods below receive events those steps may post.
            AppInstance.sharedInstance().getBus().register(this);

            /**
             * Handle update flow.
             */
            InfiUtils.checkIfAppUpdatedAndRunUpdateFlowIfNecessary();

            /**
             * Dagger modules.
             */
            AppInstance.sharedInstance().initAppComponent(DaggerAppComponent.builder()
                    .appModule(new AppModule(this))
                    .repositoryModule(new RepositoryModule())
                    .build());

            /**
             * Database initialization.
             */
            AppInstance.sharedInstance().initDB(this);

            /** Initialization of Infi Services.*/
            InitInfiServices();

            /** glide memory configuration.*/
            initGlide();

            /** check if locale changed.*/
            checkLocale();

            // The logout flag begins as the inverse of the current login status.
            BaseApplication.setLoggedOut(!InfiUtils.isLoggedInToInfi());
        }
    }

    /**
     * Returns true only in the analyzer process. In any other process it installs LeakCanary and
     * returns false.
     */
    private boolean initLeakCanary() {
        boolean isRunnedInAnalyzeProcess = false;
        //region Leak Canary
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            isRunnedInAnalyzeProcess = true;
        } else {
            LeakCanary.install(this);
        }
        //endregion
        return isRunnedInAnalyzeProcess;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        InfiLogger.d(TAG, "onConfigurationChanged() called with: newConfig = [" + newConfig + "]");
        checkLocale();
    }

    /**
     * Runs at start-up and on each configuration change. When the language stored under
     * sp_device_locale_value differs from the device language, it clears the sp_device_locale flag
     * and asks for a session-device update.
     */
    private void checkLocale() {
        /** check if locale changed.*/
        String currentLocale = LocalStorage.getInstance().getStringFromPref("sp_device_locale_value",
                "sp_session",
                null);
        String deviceLocale = AndroidUtils.getDefaultLocaleLang();
        // The stored value defaults to null and equals(null) is false, so on a first run with
        // nothing stored this branch always runs. deviceLocale itself must not be null.
        if (!deviceLocale.equals(currentLocale)) {
            /** Device locale changed; mark the session device for update.*/
            LocalStorage.getInstance().putBooleanToPref("sp_device_locale",
                    false, "sp_session");
            InfiUtils.updateSessionDevice();
        }
    }

    /**
     * Get the single instance of the JobManager
     */
    public JobManager getJobManager() {
        // Reads through AppInstance's component, so it works only after onCreate has called
        // initAppComponent.
        return getAppComponent().getJobManager();
    }

    /**
     * Get the single instance of Firebase JobDispatcher
     */
    public FirebaseJobDispatcher getJobDispatcher() {
        // Built on the first call with a Google Play driver and returned unchanged after that.
        if (mJobDispatcher == null) {
            mJobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        }

        return mJobDispatcher;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static Handler getMainAppHandler() {
        return AndroidUtils.getMainAppHandler();
    }


    private void initGlide() {
        Glide.get(this)
                .setMemoryCategory(MemoryCategory.HIGH);
    }

    private void initCrashlytics() {
        Fabric.with(this, new Crashlytics());
    }




    public AppComponent getAppComponent() {
        return AppInstance.sharedInstance().getAppComponent();
    }

    public void updateShortcutBadger(int totalNotificationCount) {
        // Negative totals are clamped to zero, so -3 shows an empty badge.
        ShortcutBadger.applyCount(this, Math.max(totalNotificationCount, 0));
    }

    public void decreaseShortcutBadger(int amount) {
        increaseOrDecreaseShortcutBadger(amount, false);
    }

    /**
     * The stored total is not clamped and can go below zero. Example: stored 2, decrease by 5
     * gives -3 and a badge of 0; a later increase by 4 gives 1.
     */
    public void increaseOrDecreaseShortcutBadger(int amount, boolean isAdditive) {
        String key = "total_notification_count";
        int totalCount = LocalStorage.getInstance().getIntFromPref(key);
        if (isAdditive) {
            totalCount += amount;
        } else {
            totalCount -= amount;
        }
        LocalStorage.getInstance().putIntToPref(key, totalCount);
        updateShortcutBadger(totalCount);
    }

    /**
     * Handle here the init of the Infi services.
     */
    public void InitInfiServices() {
        // Runs once from onCreate. The cleaner exists before any activity is registered through
        // setCurrentActivity.
        mDbCleaner = new DbCleaner(LEAVE_N_NEWSET_USERS);

        // Initialize Infi Scheduler
        Scheduler.initInfiScheduler(this);

        // Both jobs are started only after initInfiScheduler, then the chat service starts and the
        // upload service is force-started.
        Scheduler.startInfiJobs(Scheduler.JobType.CALENDAR_EVENTS_DAILY_COLLECTOR);
        Scheduler.startInfiJobs(Scheduler.JobType.DB_CLEANER);

        //:: Start Application Services::
        // Start Chat service
        startService(new Intent(this, ChatService.class));

        // Start upload service.
        startUploadService(true);
    }

    public void startUploadService() {
        startUploadService(false);
    }

    /**
     * Passing true skips the back-off. Otherwise the service runs only if more than 5 minutes have
     * passed since the stored start time. Example: a start 4 minutes ago gives 240000 ms, which is
     * not above 300000, so it is skipped. The default of 0 lets the first call through, and the
     * timestamp is written only when the service actually starts.
     */
    public void startUploadService(boolean restart) {
        boolean runService = restart;
        long now = System.currentTimeMillis();
        if (!runService) {
            long timeStamp = LocalStorage.getInstance().getLongFromPref("upload_service_run_timestamp",
                    "sp_session", 0L);
            runService = now - timeStamp > UPLOAD_SERVICE_BACK_OFF_TIME;
        }
        if (runService) {
            LocalStorage.getInstance().putLongToPref("upload_service_run_timestamp",
                    now, "sp_session");
            InfiMediaUploadService.startService();
        }
    }

    /**
     * Handle interception to the reception of the shareEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareEvent shareEvent) {
        InfiLogger.d(TAG, "Received: " + shareEvent);
        String notice;
        // A successful share builds the text from the title and a suffix. A failed one fills the
        // title into a formatted string.
        if (shareEvent.isSharedSuccessfully()) {
            notice = shareEvent.getTitle() + " " + getString(R.string.was_successfully_shared);
        } else {
            notice = this.getString(R.string.sharing_x_was_failed, shareEvent.getTitle());
        }
        Toast.makeText(this, notice, Toast.LENGTH_LONG).show();
    }

    /**
     * Handle interception to the reception of the shareViaMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareViaMessageEvent shareEvent) {
        InfiLogger.d(TAG, "Received: " + shareEvent);
        String notice;
        // Both outcomes show a fixed message without the event's title.
        if (shareEvent.isSharedSuccessfully()) {
            notice = this.getString(R.string.message_was_successfully_sent);
        } else {
            notice = this.getString(R.string.message_not_sent);
        }
        Toast.makeText(this, notice, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onEvent(final AppStateChangedBusEvent appStateChangedBusEvent) {
        /** Handle Force Update.*/
        if (appStateChangedBusEvent.getAppState() == EAppState.FOREGROUND) {
            // A forced update takes priority. Instructions are fetched only when no
            // ForceUpdateActivity was started.
            boolean appUpdateIfRequired = handleAppUpdateIfRequired(this);
            if (!appUpdateIfRequired) {
                /** Update Instructions.*/
                long timeStamp = LocalStorage.getInstance().getLongFromPref(
                        "app_version_instructions_timestamp",
                        0L);
                // The throttle is 3 hours. A missing timestamp defaults to 0, so the fetch runs.
                // This method reads the timestamp but never writes it.
                if (System.currentTimeMillis() - timeStamp >= TimeUnit.HOURS.toMillis(3))
                    Repo.getGeneralRepository().getRemoteDataSource()
                            .fetchAppVersionInstructions(AndroidUtils.getAppVersionCode());
            }
        }
    }

    @Subscribe
    public void onEvent(final AppVersionInstructionsEvent appVersionInstructionsEvent) {
        // When instructions arrive, the forced-update check runs again against whatever values are
        // in the preferences then.
        if (appVersionInstructionsEvent != null) {
            handleAppUpdateIfRequired(this);
        }
    }

    @Subscribe
    public void onEvent(InvalidSessionEvent invalidSessionEvent) {
        InfiUtils.logout(this);
    }

    @Subscribe
    public void onEvent(UserDoesNotExistEvent userDoesNotExistEvent) {
        // A missing user triggers logout only when that user is the signed-in one.
        if (AppInstance.sharedInstance().isSelf(userDoesNotExistEvent.getEntityId())) {
            InfiUtils.logout(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfiLogoutFlowStarted infiLogoutFlowStarted) {
        ActivityBase activity = BaseApplication.getCurrentActivity();
        if (activity != null) {
            // The progress dialog is shown only while activity.getState() is below 5.
            if (activity.getState() < 5) {
                activity.showProgressDialog(R.string.gen_initializing);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfiLogoutFlowFinished infiLogoutFlowFinished) {
        ActivityBase activity = BaseApplication.getCurrentActivity();
        InfiLogger.d(TAG, "BaseApplication - InfiLogoutFlowFinished() called with: event = [" + infiLogoutFlowFinished + "]");
        if (activity != null) {
            activity.dismissProgressDialog();

            Intent intent = new Intent(activity, SplashActivity.class);
            // Clearing the task and opening a new one makes the splash screen the only screen left
            // after logout.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivityIfForeground(intent, true);
        }

        // Resets the shared latch in InfiUtils whether or not an activity was there to navigate
        // from.
        InfiUtils.COUNT_DOWN_LATCH = null;
    }

    /**
     * Returns the flag first set in onCreate from the login status and later changed only through
     * setLoggedOut.
     */
    public static boolean isLoggingOut() {
        return isLoggedOut;
    }

    private static boolean isLoggedOut;

    public static void setLoggedOut(boolean isLoggedOut) {
        BaseApplication.isLoggedOut = isLoggedOut;
    }

    /**
     * The server version defaults to the installed version, so a missing value never triggers an
     * update. Example: installed 40, stored 42 and force_upgrade true starts ForceUpdateActivity
     * and returns true. A stored 40 returns false.
     */
    public static boolean handleAppUpdateIfRequired(Context context) {
        boolean requestForceAppUpdate = false;
        int versionCode = AndroidUtils.getAppVersionCode();
        int serverVersionCode = LocalStorage.getInstance().getIntFromPref(
                "sp_upgrade", versionCode);
        boolean isForceUpgrade = LocalStorage.getInstance().getBooleanFromPref("force_upgrade", false);
        if (isForceUpgrade && serverVersionCode > versionCode) {
            context.startActivity(ForceUpdateActivity.getIntent(context));
            requestForceAppUpdate = true;
        }

        return requestForceAppUpdate;
    }

    /**
     * Set up for speed: the most prominent face only, no classification, fast mode and no
     * tracking. The same instance is shared until releaseFaceDetector runs.
     */
    public FaceDetector getFaceDetector() {
        synchronized (this) {
            if (mFaceDetector == null) {
                mFaceDetector = new FaceDetector.Builder(this)
                        .setProminentFaceOnly(true)
                        .setClassificationType(FaceDetector.NO_CLASSIFICATIONS)
                        .setMode(FaceDetector.FAST_MODE)
                        .setTrackingEnabled(false)
                        .build();
            }
            return mFaceDetector;
        }
    }

    /**
     * After a release, the next getFaceDetector call builds a new detector.
     */
    public synchronized void releaseFaceDetector() {
        if (mFaceDetector != null) {
            mFaceDetector.release();
            mFaceDetector = null;
        }
    }

}
