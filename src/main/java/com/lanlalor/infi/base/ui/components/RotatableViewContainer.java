/*
 * Frame layout that rotates its first child between 0 degrees for down and a configurable angle
 * for up, which is -180 by default. The rotation happens either instantly or with a timed
 * animation. ensureView lazily picks up the first child and, when a click listener is set, wraps
 * it so each click toggles the direction before the listener runs. mDirection holds the target
 * direction and is updated as an animation starts, so a request for the current direction does
 * nothing.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlalor.infi.base.utilities.InfiLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RotatableViewContainer extends FrameLayout {

    public static final int DIRECTION_DOWN = 0;
    public static final int DIRECTION_UP = 1;

    public static final int DEFAULT_ROTATE_DURATION = 250;

    private static final String TAG = "RotatableArrowContainer";

    /**
     * Rotation in degrees used for the up direction unless setViewRotation changes it.
     */
    private static final float DEFAULT_ROTATION = -180f;

    @ViewDirection
    private int mDirection;

    /**
     * Animation length in milliseconds, passed to the child's property animator.
     */
    private int mRotateDuration = DEFAULT_ROTATE_DURATION;
    private float mRotation = DEFAULT_ROTATION;

    private View mView;
    private View.OnClickListener mOnClickListener;

    public RotatableViewContainer(Context context) {
        this(context, null);
    }

    public RotatableViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatableViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Keeps the listener instead of passing it to super, so only the child, via ensureView, reacts
     * to clicks.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
        ensureView();
    }

    public void setRotateDuration(int rotateDuration) {
        mRotateDuration = rotateDuration;
    }

    public void setViewRotation(float rotation) {
        // Affects only later direction changes; the child's current rotation stays as it is.
        mRotation = rotation;
    }

    public void toggleViewAnimation() {
        animateView(mDirection == DIRECTION_DOWN ? DIRECTION_UP : DIRECTION_DOWN);
    }

    /**
     * Sets the direction without animation; with no child yet the direction is still stored, and
     * nothing rotates.
     */
    public void setViewDirection(@ViewDirection int direction) {
        mDirection = direction;
        if (ensureView()) {
            if (mDirection == DIRECTION_DOWN) {
                mView.setRotation(0f);
            } else {
                mView.setRotation(mRotation);
            }
        }
    }

    public void animateView(@ViewDirection int direction) {
        if (direction == DIRECTION_DOWN) {
            animateViewDown();
        } else {
            animateViewUp();
        }
    }

    public void animateViewDown() {
        if (!ensureView()) return;
        // Skips when already down, so a running animation toward down is not restarted.
        if (mDirection != DIRECTION_DOWN) {
            mDirection = DIRECTION_DOWN;
            // Stops any property animation and legacy animation so the new rotation starts from
            // the current angle.
            cancelViewAnimation();
            InfiLogger.d(TAG, "animateViewDown rotation: " + mView.getRotation());
            mView.animate().rotation(0).setDuration(mRotateDuration);
        }
    }

    public void animateViewUp() {
        if (!ensureView()) return;
        if (mDirection != DIRECTION_UP) {
            mDirection = DIRECTION_UP;
            cancelViewAnimation();
            InfiLogger.d(TAG, "animateArrowUP rotation: " + mView.getRotation());
            mView.animate().rotation(mRotation).setDuration(mRotateDuration);
        }
    }

    private void cancelViewAnimation() {
        if (ensureView()) {
            mView.animate().cancel();
            if (mView.getAnimation() != null) mView.getAnimation().cancel();
        }
    }

    /**
     * Returns false only when there is no child to act on. Each call with a listener set installs
     * a fresh wrapping listener on the child, which replaces the previous one.
     */
    private boolean ensureView() {
        if (mView == null) {
            if (getChildCount() > 0) mView = getChildAt(0);
            else return false;
        }
        if (mView != null && mOnClickListener != null) {
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle runs first, so the listener already sees mDirection set to the
                    // new direction.
                    toggleViewAnimation();
                    if (mOnClickListener != null) mOnClickListener.onClick(v);
                }
            });
        }
        return true;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DIRECTION_DOWN, DIRECTION_UP})
    public @interface ViewDirection {
    }
}
