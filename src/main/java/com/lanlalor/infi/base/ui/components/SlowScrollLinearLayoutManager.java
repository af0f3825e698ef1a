/*
 * Linear layout manager whose smooth scrolls run slower by a settable factor and can skip the base
 * deceleration time. smoothScrollToPosition creates a new inner scroller for each call. That
 * scroller reads the speed factor and the acceleration flag from the manager when it computes
 * timings.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SlowScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Multiplies the time per pixel, so 4 makes each smooth scroll take four times as long as the
     * default.
     */
    private static final float DEFAULT_SPEED_FACTOR = 4.0f;

    private float mSpeedFactor = DEFAULT_SPEED_FACTOR;
    private boolean mUseLinearAcceleration;

    public SlowScrollLinearLayoutManager(Context context) {
        this(context, LinearLayoutManager.VERTICAL, false);
    }

    public SlowScrollLinearLayoutManager(Context context, int orientation,
                                         boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public float getSpeedFactor() {
        return mSpeedFactor;
    }

    public void setSpeedFactor(float speedFactor) {
        mSpeedFactor = speedFactor;
    }

    public boolean isUseLinearAcceleration() {
        return mUseLinearAcceleration;
    }

    public void setUseLinearAcceleration(boolean useLinearAcceleration) {
        mUseLinearAcceleration = useLinearAcceleration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        final LinearSmoothScroller linearSmoothScroller = new SpeedLinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private class SpeedLinearSmoothScroller extends LinearSmoothScroller {

        private SpeedLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The base value is milliseconds per pixel, and multiplying it lengthens the scroll;
            // for example, factor 4 turns 100 ms for a distance into 400 ms.
            return super.calculateSpeedPerPixel(displayMetrics) * mSpeedFactor;
        }

        @Override
        protected int calculateTimeForDeceleration(final int dx) {
            // With linear acceleration on, -1 replaces the base deceleration time.
            return mUseLinearAcceleration ? -1 : super.calculateTimeForDeceleration(dx);
        }
    }
}
