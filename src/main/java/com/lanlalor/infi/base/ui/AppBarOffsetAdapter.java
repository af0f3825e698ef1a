package com.lanlalor.infi.base.ui;

import android.support.annotation.IntDef;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Turns raw AppBarLayout offsets into ratios and a discrete state, then passes them to subclasses.
 */
public abstract class AppBarOffsetAdapter implements AppBarLayout.OnOffsetChangedListener {

    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_IN_SCRIM = 1;
    public static final int STATE_OFF_SCRIM = 2;
    public static final int STATE_EXPANDED = 3;

    protected static final String TAG = AppBarOffsetAdapter.class.getSimpleName();

    private CollapsingToolbarLayout mCollapsingLayout;
    /**
     * This is the ratio between the scrolled amount of the app-bar and the maximum scroll range.
     * It moves between 0 and 1 (0 means completely expanded and 1 means completely collapsed)
     */
    private float mOffsetRatio;
    /**
     * This is the ratio between the scrolled amount of the app-bar and the scroll distance at which
     * the scrim begins to appear. Above 1 the scrim is visible.
     */
    private float mScrimRatio;
    private AppBarLayout mAppBarLayout;
    private Integer mVerticalOffset;
    @State
    private Integer mState;

    public AppBarOffsetAdapter(CollapsingToolbarLayout collapsingLayout) {
        this.mCollapsingLayout = collapsingLayout;
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, int verticalOffset) {
        // Repeated offsets are dropped, so no callback fires twice for one position. The first
        // call always runs because mVerticalOffset starts null.
        if (this.mVerticalOffset != null && verticalOffset == this.mVerticalOffset) {
            //no change in offset, just ignore everything
            return;
        }

        this.mVerticalOffset = verticalOffset;
        this.mAppBarLayout = appBarLayout;
        /*
        Get the height of the collapsing toolbar
         */
        float height = mCollapsingLayout.getHeight();
        /*
        If the AppBar is scrolled more than this value, scrim will begin to appear
         */
        float heightTrigger = height - mCollapsingLayout.getScrimVisibleHeightTrigger();
        /*
        This is the total scrollable range of the AppBar (That is the maximum that the AppBar can be scrolled)
         */
        float totalScrollRange = appBarLayout.getTotalScrollRange();
        /*
        Fraction of the scroll range that is currently scrolled.
         */
        mOffsetRatio = -verticalOffset / totalScrollRange;
        /*
        This ratio can be used to determine the amount of scrim that is visible.
         */
        mScrimRatio = -verticalOffset / heightTrigger;
        /*
        Next calculate the current state.
         */
        int newState;
        // Exact 0 and 1 are tested before the scrim, so a fully collapsed bar reports COLLAPSED
        // even with mScrimRatio above 1. Example: range 300, trigger 200 and offset -150 give 0.5
        // and 0.75, so OFF_SCRIM.
        if (mOffsetRatio == 0) {
            newState = STATE_EXPANDED;
        } else if (mOffsetRatio == 1) {
            newState = STATE_COLLAPSED;
        } else if (mScrimRatio > 1) {
            newState = STATE_IN_SCRIM;
        } else {
            newState = STATE_OFF_SCRIM;
        }
        // onStateChanged fires only on transitions, and always on the first call.
        if (mState == null || newState != mState) {
            mState = newState;
            this.onStateChanged(newState);
        }
        // Runs after onStateChanged, so subclasses already see the new state through getState().
        onOffsetChanged(mOffsetRatio, mScrimRatio, mVerticalOffset);
    }

    @State
    public int getState() {
        // Before the first offset arrives, the state reads as EXPANDED and the offset as 0.
        return mState != null ? mState : STATE_EXPANDED;
    }

    public int getVerticalOffset() {
        return mVerticalOffset != null ? mVerticalOffset : 0;
    }

    public float getOffsetRatio() {
        return mOffsetRatio;
    }

    public float getScrimRatio() {
        return mScrimRatio;
    }

    protected abstract void onOffsetChanged(float offsetRatio, float scrimRatio, int verticalOffset);

    /**
     * Null until the first offset change arrives.
     */
    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    protected abstract void onStateChanged(@State int state);

    @IntDef({STATE_COLLAPSED, STATE_EXPANDED, STATE_IN_SCRIM, STATE_OFF_SCRIM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
