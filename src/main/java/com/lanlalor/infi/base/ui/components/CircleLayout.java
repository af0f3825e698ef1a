/*
 * Places its children evenly on a circle. onMeasure takes the size offered by the parent and
 * measures each child no larger than that. onLayout then shrinks the radius by the largest
 * measured child side so that every child fits. Children are spaced by equal angles, starting at
 * the top.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out evenly on a circle around its center, the first one at the top, going
 * clockwise. The circle is as large as the layout allows with every child inside it.
 */
public class CircleLayout extends ViewGroup {

    public CircleLayout(Context context) {
        this(context, null);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured AT_MOST the offered size, so a child can be smaller than the
        // layout but never ask for more than it.
        measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        if (count == 0) {
            return;
        }
        int maxChildSize = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            maxChildSize = Math.max(maxChildSize,
                    Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        final int width = r - l - getPaddingLeft() - getPaddingRight();
        final int height = b - t - getPaddingTop() - getPaddingBottom();
        final float centerX = getPaddingLeft() + width / 2f;
        final float centerY = getPaddingTop() + height / 2f;
        // Half the smaller inner side, less the largest child side, keeps every child's box
        // inside. For example, a 300x400 inner area with 60px children gives (300-60)/2 = 120; if
        // the children are larger than that side, the radius is clamped to 0 and all of them stack
        // at the center.
        final float radius = Math.max(0, (Math.min(width, height) - maxChildSize) / 2f);
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Subtracting PI/2 puts child 0 at the top. Because y grows downward, larger angles
            // move clockwise: with 4 children the angles are -90, 0, 90 and 180 degrees, which
            // means top, right, bottom, left.
            final double angle = 2 * Math.PI * i / count - Math.PI / 2;
            // The point on the circle becomes the child's center, so half its measured size is
            // subtracted on each axis.
            final int childLeft = Math.round(centerX + radius * (float) Math.cos(angle)
                    - child.getMeasuredWidth() / 2f);
            final int childTop = Math.round(centerY + radius * (float) Math.sin(angle)
                    - child.getMeasuredHeight() / 2f);
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
    }
}
