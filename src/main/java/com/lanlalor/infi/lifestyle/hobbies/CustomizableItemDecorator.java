/*
 * For each row, shouldDraw decides from the row's item whether it gets a divider. getItemOffsets
 * reserves the divider's intrinsic height below the row, or its width to the right. onDraw paints
 * the divider in that reserved strip, across the list's width or height less padding. Rows the
 * callback rejects get neither space nor line.
 */
package com.lanlalor.infi.lifestyle.hobbies;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.R;

/**
 * Draws the theme's list divider after a row only when the callback accepts the row's item, the
 * view model that the adapter keeps in the row's adapter_view_item tag.
 */
public class CustomizableItemDecorator extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private final Callback mCallback;
    private final Rect mBounds = new Rect();

    /**
     * @param orientation DividerItemDecoration.VERTICAL for a line under a row,
     *                    DividerItemDecoration.HORIZONTAL for a line after a column
     */
    public CustomizableItemDecorator(Context context, int orientation, Callback callback) {
        // Reads android:listDivider from the context's theme. A theme without it leaves mDivider
        // null, and then no space is reserved and nothing is drawn.
        final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
        mCallback = callback;
    }

    private boolean shouldDraw(View child) {
        // With no callback, every row gets a divider as long as a drawable exists.
        return mDivider != null && (mCallback == null || mCallback.shouldDraw(child.getTag(R.id.adapter_view_item)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!shouldDraw(view)) {
            // Rejected rows reserve no space, so rows stay flush.
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (!shouldDraw(child)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == DividerItemDecoration.VERTICAL) {
                // Adding the translation keeps the line attached to a row that is moving in an
                // animation.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // The line fills the reserved strip at the bottom of the decorated bounds.
                // Example: bottom 300 with a 2 px divider spans 298 to 300.
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                final int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            // mBounds is reused for every child, so drawing creates no new objects.
            mDivider.draw(c);
        }
    }

    public interface Callback {
        /**
         * @param tag the row's item, may be null
         */
        boolean shouldDraw(Object tag);
    }
}
