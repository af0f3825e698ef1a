/*
 * FrameLayout that turns two-finger pinches into pinch-in or pinch-out callbacks.
 * onInterceptTouchEvent claims any event with more than one pointer, and onTouchEvent feeds events
 * to a ScaleGestureDetector. The inner GestureListener compares the current finger span with the
 * span recorded at the start of the gesture. Each gesture fires at most one callback, once either
 * axis moves past mSpanThreshold.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.lanlalor.infi.base.utilities.InfiLogger;

public class PinchableContainer extends FrameLayout {
    private static final String TAG = "PinchableContainer";
    /**
     * The constructor converts this value to pixels. For example, 100 dp at density 2.0 gives
     * 200 px.
     */
    private static final float SPAN_THRESHOLD_DP = 100;

    public interface OnPinchListener {
        void onPinchIn();
        void onPinchOut();
    }

    /**
     * Pixel distance, measured from the gesture start, that a span must change by before a
     * callback fires.
     */
    private float mSpanThreshold;
    private ScaleGestureDetector mScaleGestureDetector;
    private OnPinchListener mPinchListener;

    public PinchableContainer(Context context) {
        this(context, null);
    }

    public PinchableContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchableContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Skipped in the layout editor, so there the detector is never created.
        if (!isInEditMode()) {
            mSpanThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    SPAN_THRESHOLD_DP, context.getResources().getDisplayMetrics());
            InfiLogger.d(TAG, "span threshold: " + mSpanThreshold);

            mScaleGestureDetector = new ScaleGestureDetector(context, new GestureListener());
        }
    }

    public void setOnPinchListener(OnPinchListener l) {
        mPinchListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mScaleGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With two or more fingers down, this layout takes the events from its children so the
        // detector sees the full pinch. Single touches pass through normally.
        return ev.getPointerCount() <= 1 ? super.onInterceptTouchEvent(ev) : true;
    }

    private class GestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private float mStartSpanX, mStartSpanY;
        private boolean mIsScaling;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            boolean result = false;

            final float spanX = detector.getCurrentSpanX();
            final float spanY = detector.getCurrentSpanY();
            InfiLogger.d(TAG, "spanX: " + spanX);
            InfiLogger.d(TAG, "spanY: " + spanY);

            // After a callback fires, mIsScaling is false, so later scale events return true
            // without checking spans until onScaleBegin starts a new gesture. The X axis is
            // checked first, and if it fires the Y axis is skipped.
            if (!mIsScaling || manageSpan(mStartSpanX, spanX) || manageSpan(mStartSpanY, spanY)) {
                mIsScaling = false;
                result = true;
            }

            return result;
        }

        private boolean manageSpan(float start, float current) {
            boolean result = false;

            final float diff = start - current;

            // At density 2.0 the threshold is 200 px. A start span of 500 and a current span of
            // 250 give diff 250, so onPinchIn fires; going from 200 to 450 gives diff -250, so
            // onPinchOut fires.
            if (Math.abs(diff) > mSpanThreshold) {
                if (diff < 0) {
                    if (mPinchListener != null) {
                        mPinchListener.onPinchOut();
                    }
                } else {
                    if (mPinchListener != null) {
                        mPinchListener.onPinchIn();
                    }
                }

                result = true;
            }

            return result;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mStartSpanX = detector.getCurrentSpanX();
            mStartSpanY = detector.getCurrentSpanY();
            InfiLogger.d(TAG, "start spanX: " + mStartSpanX);
            InfiLogger.d(TAG, "start spanY: " + mStartSpanY);
            mIsScaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mIsScaling = false;
        }
    }
}
