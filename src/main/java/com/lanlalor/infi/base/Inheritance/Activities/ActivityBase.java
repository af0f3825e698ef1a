package com.lanlalor.infi.base.Inheritance.Activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.Window;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.IShowBottomSheet;
import com.lanlalor.infi.base.Inheritance.IShowSnackbar;
import com.lanlalor.infi.base.application.EAppState;
import com.lanlalor.infi.base.ui.components.ProgressBarClass;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.TintUtils;

/**
 * This is the base activity class for all other activities. It keeps its lifecycle state, is the
 * application's current activity while resumed, and reports the app going to the foreground or
 * background.
 */
public abstract class ActivityBase extends AppCompatActivity implements IShowSnackbar,
        IShowBottomSheet {

    /**
     * Lifecycle states, in the order Android calls them; see {@link #getState()}.
     */
    private static final int STATE_CREATED = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_POST_CREATED = 3;
    private static final int STATE_RESUMED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_DESTROYED = 7;

    private int mState;

    /**
     * True from onSaveInstanceState until the next onStart or onResume. Committing fragment
     * transactions in that window throws IllegalStateException, so callers can check this first.
     */
    private boolean mIsSavedInstanceStateReached;

    private Toolbar mToolbar;
    private Menu mOptionsMenu;

    /**
     * Started by startActivityIfForeground while in the background, on the next onResume.
     */
    private Intent mPendingIntent;
    private boolean mIsFinishAfterPendingIntent;

    public abstract String getTag();

    /**
     * Sets the content view, called from onCreate.
     */
    protected abstract void findViews();

    /**
     * @return the toolbar to use as the action bar, or null for none.
     */
    protected abstract Toolbar initToolbar();

    /**
     * Id of an entity whose data the database cleaner must keep while this activity is current,
     * null for none.
     */
    public String doNotRemoveDataOfEntity() {
        return null;
    }

    /**
     * True for activities showing a video, so their audio service is taken from the application
     * and the video view does not keep the activity in memory.
     */
    protected boolean hasVideoView() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(hasVideoView() ? new ApplicationAudioContext(newBase) : newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logLifeCycle("onCreate, savedInstanceState=" + savedInstanceState);
        super.onCreate(savedInstanceState);
        mState = STATE_CREATED;
        findViews();
        setToolbar(initToolbar());
    }

    @Override
    protected void onStart() {
        mIsSavedInstanceStateReached = false;
        logLifeCycle("onStart");
        super.onStart();
        mState = STATE_STARTED;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mState = STATE_POST_CREATED;
    }

    @Override
    protected void onResume() {
        mIsSavedInstanceStateReached = false;
        logLifeCycle("onResume");
        super.onResume();
        mState = STATE_RESUMED;
        BaseApplication.setCurrentActivity(this);
        BaseApplication.setAppState(EAppState.FOREGROUND);
        if (mPendingIntent != null) {
            final Intent intent = mPendingIntent;
            mPendingIntent = null;
            startActivityIfForeground(intent, mIsFinishAfterPendingIntent);
        }
    }

    @Override
    protected void onPause() {
        logLifeCycle("onPause");
        super.onPause();
        mState = STATE_PAUSED;
        // Another activity of the app resuming within the threshold keeps the app in foreground.
        BaseApplication.setAppState(EAppState.BACKGROUND);
    }

    @Override
    protected void onStop() {
        logLifeCycle("onStop");
        super.onStop();
        mState = STATE_STOPPED;
    }

    @Override
    protected void onDestroy() {
        logLifeCycle("onDestroy");
        super.onDestroy();
        mState = STATE_DESTROYED;
        if (BaseApplication.getCurrentActivity() == this) {
            BaseApplication.setCurrentActivity(null);
            if (isFinishing() && isTaskRoot()) {
                BaseApplication.setAppState(EAppState.CLOSED);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        logLifeCycle("onSaveInstanceState");
        mIsSavedInstanceStateReached = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            mOptionsMenu = menu;
        }
        return super.onCreatePanelMenu(featureId, menu);
    }

    private void logLifeCycle(String msg) {
        if (InfiLogger.LOGGING.isLogEnabled(2L)) {
            InfiLogger.i("LifeCycle", getClass().getSimpleName() + " " + msg);
        }
    }

    /**
     * The last of {@link #STATE_CREATED} .. {@link #STATE_DESTROYED} that the activity went
     * through, 0 before onCreate.
     */
    public int getState() {
        return mState;
    }

    public boolean isSavedInstanceStateReached() {
        return mIsSavedInstanceStateReached;
    }

    public boolean isActivityAlive() {
        return mState < STATE_DESTROYED && !isFinishing();
    }

    /**
     * True while dialogs can be shown and fragments committed.
     */
    public boolean isCanHandleActivity() {
        return isActivityAlive() && !isSavedInstanceStateReached();
    }

    /**
     * Starts the intent now if the activity is in the foreground, else on its next onResume;
     * then finishes this activity when asked.
     */
    public void startActivityIfForeground(Intent intent, boolean finish) {
        if (mState >= STATE_STARTED && mState <= STATE_RESUMED) {
            startActivity(intent);
            if (finish) {
                finish();
            }
        } else if (mState < STATE_DESTROYED) {
            mPendingIntent = intent;
            mIsFinishAfterPendingIntent = finish;
        }
    }

    public void addFragment(int containerViewId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment, tag)
                .commit();
    }

    /*
     * ################ Toolbar and menu ################
     */

    /**
     * Uses the toolbar as the action bar; null leaves the action bar unchanged.
     */
    public void setToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            mToolbar = toolbar;
            setSupportActionBar(toolbar);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public Menu getOptionsMenu() {
        return mOptionsMenu;
    }

    /**
     * Tints the action bar toolbar and the options menu.
     */
    public void tintToolbarIconsColor(int color) {
        tintToolbarIconsColor(mToolbar, color);
        tintMenu(color);
    }

    public void tintToolbarIconsColor(Toolbar toolbar, int color) {
        TintUtils.tintMenuAndToolbar(toolbar, color);
    }

    public void tintMenu(int color) {
        TintUtils.tintMenu(mOptionsMenu, color);
    }

    /*
     * ################ Dialogs ################
     */

    public void showProgressDialog() {
        ProgressBarClass.startLoading(this);
    }

    public void showProgressDialog(@StringRes int msgResId) {
        ProgressBarClass.startLoading(this, getString(msgResId));
    }

    public void dismissProgressDialog() {
        ProgressBarClass.dismissLoading();
    }

    @Override
    public void onShowBottomSheetDialogFragment(BottomSheetDialogFragment bottomSheetDialogFragment) {
        bottomSheetDialogFragment.show(getSupportFragmentManager(),
                bottomSheetDialogFragment.getTag());
    }

    /**
     * Hands out the application's audio service, which outlives the activity.
     */
    private static class ApplicationAudioContext extends ContextWrapper {

        ApplicationAudioContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (Context.AUDIO_SERVICE.equals(name)) {
                return getApplicationContext().getSystemService(name);
            }
            return super.getSystemService(name);
        }
    }
}
