/*
 * Floats its first child over a background dim. The child starts invisible; showContent makes it
 * visible and animates it in, and hideContent animates it out and then hides it. Both use a
 * circular reveal centered on the target rect when reveal is on, the rect is set, the API level is
 * 21 or higher and the child is attached; otherwise they fade. The background dim is animated on
 * its own through fadeInBackground and fadeOutBackground. A touch that lands outside the child's
 * hit rect goes to the outside listener when one is set.
 */
package com.lanlalor.infi.base.ui.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

/**
 * Shows its one child floating over a dimmed background. The child is hidden until showContent
 * animates it in, with a circular reveal from the target rect (in screen coordinates) when one is
 * set and circular reveal is on, else with a fade; hideContent animates it out the same way.
 * Touches outside the child go to the outside touch listener.
 */
public class FloatingChildLayout extends FrameLayout {

    private static final int ANIMATION_DURATION_MS = 250;
    /**
     * ColorDrawable scales this color's alpha by the drawable alpha, so at a drawable alpha of 255
     * the dim is 0xCC and at 0 it is clear.
     */
    private static final int BACKGROUND_COLOR = 0xCC000000;
    private static final int OPAQUE = 255;

    private final ColorDrawable mBackground = new ColorDrawable(BACKGROUND_COLOR);
    /**
     * Tracks the alpha reached by the last animation step, so a new fade starts from where the
     * previous one left off instead of jumping.
     */
    private int mBackgroundAlpha = 0;
    private final Rect mChildHitRect = new Rect();
    private Rect mTargetScreen;
    private boolean mIsCircularReveal;
    private boolean mIsContentFullyVisible;
    private View.OnTouchListener mOutsideTouchListener;

    public FloatingChildLayout(Context context) {
        this(context, null);
    }

    public FloatingChildLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingChildLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The background starts fully clear and stays that way until fadeInBackground is called.
        mBackground.setAlpha(0);
        setBackground(mBackground);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChild() != null) {
            // The child is hidden until showContent runs; hideContent relies on this to report
            // that nothing is shown.
            getChild().setVisibility(INVISIBLE);
        }
    }

    private View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setChildTargetScreen(Rect targetScreen) {
        // A copy is kept, so later changes by the caller to its own Rect do not move the reveal
        // center.
        mTargetScreen = targetScreen != null ? new Rect(targetScreen) : null;
    }

    public void setCircularReveal(boolean isCircularReveal) {
        mIsCircularReveal = isCircularReveal;
    }

    public void setOnOutsideTouchListener(View.OnTouchListener listener) {
        mOutsideTouchListener = listener;
    }

    public boolean isContentFullyVisible() {
        return mIsContentFullyVisible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final View child = getChild();
        if (child != null) {
            child.getHitRect(mChildHitRect);
        }
        // With no child, every touch counts as outside. The event's coordinates are local to this
        // layout, matching the child's hit rect, which is also in parent coordinates.
        if (mOutsideTouchListener != null && (child == null
                || !mChildHitRect.contains((int) event.getX(), (int) event.getY()))) {
            return mOutsideTouchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    public void fadeInBackground() {
        animateBackground(OPAQUE);
    }

    public void fadeOutBackground() {
        animateBackground(0);
    }

    /**
     * The animator starts from the current mBackgroundAlpha, so calling fadeOutBackground during a
     * fade-in reverses from the partial alpha.
     */
    private void animateBackground(int alpha) {
        final ValueAnimator animator = ValueAnimator.ofInt(mBackgroundAlpha, alpha);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mBackgroundAlpha = (Integer) animation.getAnimatedValue();
                mBackground.setAlpha(mBackgroundAlpha);
            }
        });
        animator.start();
    }

    /**
     * Animates the child in, then runs onShown.
     */
    public void showContent(final Runnable onShown) {
        final View child = getChild();
        if (child == null) {
            // With no child, onShown runs at once, on the calling thread, and the visibility flag
            // stays unchanged.
            onShown.run();
            return;
        }
        final Animator animator = createContentAnimator(child, true);
        // The child must be visible when the animator starts, or the reveal or fade would play on
        // a hidden view.
        child.setVisibility(VISIBLE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The content counts as fully visible only after the show animation has ended.
                mIsContentFullyVisible = true;
                onShown.run();
            }
        });
        animator.start();
    }

    /**
     * Animates the child out, then runs onHidden.
     *
     * @return false when there was nothing shown to animate; onHidden is not run then.
     */
    public boolean hideContent(final Runnable onHidden) {
        final View child = getChild();
        // For example, before the first showContent the child is still INVISIBLE, so this returns
        // false and onHidden never runs.
        if (child == null || child.getVisibility() != VISIBLE) {
            return false;
        }
        // The flag is cleared when the hide starts, not when it ends.
        mIsContentFullyVisible = false;
        final Animator animator = createContentAnimator(child, false);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the child after the animation makes a second hideContent return false.
                child.setVisibility(INVISIBLE);
                onHidden.run();
            }
        });
        animator.start();
        return true;
    }

    private Animator createContentAnimator(View child, boolean isShowing) {
        final Animator animator;
        // createCircularReveal exists only from API 21, and the reveal is skipped for a detached
        // child; in either case the code falls back to a fade.
        if (mIsCircularReveal && mTargetScreen != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && child.isAttachedToWindow()) {
            final int[] location = new int[2];
            child.getLocationOnScreen(location);
            // Converts the target's screen center into child-local coordinates. For example, a
            // target centered at (500, 800) over a child at screen position (0, 200) gives a
            // center of (500, 600).
            final int centerX = mTargetScreen.centerX() - location[0];
            final int centerY = mTargetScreen.centerY() - location[1];
            // The reveal starts, or ends, as the circle inscribed in the target rect.
            final float targetRadius = Math.min(mTargetScreen.width(), mTargetScreen.height()) / 2f;
            // This is the distance to the child's farthest corner, so the full circle covers the
            // whole child. For a center of (100, 50) in a 400x300 child, it is hypot(300, 250),
            // about 390.5.
            final float fullRadius = (float) Math.hypot(
                    Math.max(centerX, child.getWidth() - centerX),
                    Math.max(centerY, child.getHeight() - centerY));
            animator = ViewAnimationUtils.createCircularReveal(child, centerX, centerY,
                    isShowing ? targetRadius : fullRadius, isShowing ? fullRadius : targetRadius);
        } else {
            // The fallback fades the child's alpha from 0 to 1 when showing and from 1 to 0 when
            // hiding.
            animator = ObjectAnimator.ofFloat(child, View.ALPHA, isShowing ? 0f : 1f,
                    isShowing ? 1f : 0f);
        }
        animator.setDuration(ANIMATION_DURATION_MS);
        return animator;
    }
}
