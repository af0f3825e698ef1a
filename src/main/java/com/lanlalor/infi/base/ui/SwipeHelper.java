/*
 * Turns touches on one view into left, right, up or down fling callbacks. A static connect call
 * builds the helper, which installs itself as the view's touch listener and passes each event to a
 * gesture detector that has this helper as its listener. The detector reports flings back to
 * onFling. onFling compares the fling's travel and speed with the platform's scaled thresholds,
 * read once at construction, and picks at most one callback, subject to the direction filter and
 * the enabled flag.
 */
package com.lanlalor.infi.base.ui;

import android.support.annotation.IntDef;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SwipeHelper extends GestureDetector.SimpleOnGestureListener
		implements View.OnTouchListener {

	public interface Callback {
		void onFlingLeft();
		void onFlingRight();
		void onFlingUp();
		void onFlingDown();
	}

	/**
	 * Lets a horizontal-only client implement just left and right, because up and down do nothing
	 * here.
	 */
	public static abstract class CallbackHorizontal implements Callback {
		@Override
		public void onFlingUp() {
		}

		@Override
		public void onFlingDown() {
		}
	}

	public static abstract class CallbackVertical implements Callback {
		@Override
		public void onFlingLeft() {
		}

		@Override
		public void onFlingRight() {
		}
	}

	/**
	 * Minimum travel in pixels along the dominant axis, taken from the paging touch slop.
	 */
	private final int minSwipeDelta;
	private final int minSwipeVelocity;
	private final int maxSwipeVelocity;

	private boolean mIsEnabled = true;
	private Callback mCallback;
	/**
	 * Holds one of the DIRECTION_ constants and is checked on every fling to drop callbacks for
	 * the excluded axis.
	 */
	private int mDirection;
	private GestureDetectorCompat mDetector;

	@Retention(RetentionPolicy.SOURCE)
	@IntDef({SwipeHelper.DIRECTION_ALL, DIRECTION_HORIZONTAL, DIRECTION_VERTICAL})
	public @interface SwipeDirection {
	}

	public static final int DIRECTION_ALL = 0;
	public static final int DIRECTION_HORIZONTAL = 1;
	public static final int DIRECTION_VERTICAL = 2;

	/**
	 * Installing this helper as the touch listener replaces any listener the view already had.
	 */
	private SwipeHelper(View target, Callback callback, @SwipeDirection int direction) {
		ViewConfiguration vc = ViewConfiguration.get(target.getContext());
		minSwipeDelta = vc.getScaledPagingTouchSlop();
		minSwipeVelocity = vc.getScaledMinimumFlingVelocity();
		maxSwipeVelocity = vc.getScaledMaximumFlingVelocity();
		mCallback = callback;
		mDirection = direction;
		mDetector = new GestureDetectorCompat(target.getContext(), this);
		target.setOnTouchListener(this);
	}

	/**
	 * Same as the three-argument form with DIRECTION_ALL.
	 */
	public static SwipeHelper connect(View target, Callback callback) {
		return connect(target, callback, DIRECTION_ALL);
	}

	public static SwipeHelper connect(View target, Callback callback,
			@SwipeDirection int direction) {
		return new SwipeHelper(target, callback, direction);
	}

	public void setEnabled(boolean is_enabled) {
		mIsEnabled = is_enabled;
	}

	public boolean isEnabled() {
		return mIsEnabled;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector sees events only while enabled; the flag also decides whether the touch
		// is consumed.
		if (mIsEnabled) {
			mDetector.onTouchEvent(event);
		}
		return mIsEnabled;
	}

	/**
	 * Returning true claims the down event, so the detector keeps following the gesture and can
	 * report a fling.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		try {
			float diffAbscissa = e2.getX() - e1.getX();
			float diffOrdinate = e2.getY() - e1.getY();
			float absVelocityX = Math.abs(velocityX);
			float absVelocityY = Math.abs(velocityY);
			float absDiffAbscissa = Math.abs(diffAbscissa);
			float absDiffOrdinate = Math.abs(diffOrdinate);
			// The axis with the larger travel wins, and a tie counts as vertical. With
			// DIRECTION_VERTICAL, a mostly horizontal fling also lands in the else branch and is
			// judged on its vertical travel and speed.
			if (absDiffAbscissa > absDiffOrdinate
					&& (mDirection == DIRECTION_ALL || mDirection == DIRECTION_HORIZONTAL)) {
				// All three limits are strict. For example, diffX -120 with a slop of 16 and a
				// speed of 900 that lies between the minimum and maximum fires onFlingLeft.
				if (absDiffAbscissa > minSwipeDelta
						&& absVelocityX > minSwipeVelocity
						&& absVelocityX < maxSwipeVelocity) {
					if (diffAbscissa < 0) {
						mCallback.onFlingLeft();
					} else {
						mCallback.onFlingRight();
					}
				}
			} else {
				if (absDiffOrdinate > minSwipeDelta
						&& absVelocityY > minSwipeVelocity
						&& absVelocityY < maxSwipeVelocity) {
					if (mDirection == DIRECTION_ALL || mDirection == DIRECTION_VERTICAL) {
						if (diffOrdinate < 0) {
							mCallback.onFlingUp();
						} else {
							mCallback.onFlingDown();
						}
					}
				}
			}
			// True means the fling was handled even when no threshold passed and no callback ran;
			// only an exception leaves it false.
			result = true;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
}
