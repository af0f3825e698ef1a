package com.lanlalor.infi.base.utilities;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs code once a view has been laid out or is about to be drawn.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Runs the runnable once, after the view's next layout pass.
     */
    public static void doAfterLayout(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        runnable.run();
                    }
                });
    }

    /**
     * Runs the runnable once, just before the view is next drawn; the draw goes on.
     */
    public static void doPreDraw(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                runnable.run();
                return true;
            }
        });
    }
}
