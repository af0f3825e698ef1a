/*
 * Adds a bottom gap of mSpace pixels under each row except the last adapter item, through
 * getItemOffsets, and when a color was given, onDraw fills each gap with mPaint; both methods use
 * the same test to skip the last item and views with no adapter position.
 */
package com.lanlalor.infi.thirdparty;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a space of the given height under every row but the last one, painted in the given
 * color when one is set.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    /**
     * Null when the color is 0: onDraw then returns at once and only the offsets are applied.
     */
    private final Paint mPaint;

    public SpaceItemDecoration(int space) {
        this(space, 0);
    }

    /**
     * @param color the color of the space, 0 to leave it transparent
     */
    public SpaceItemDecoration(int space, int color) {
        mSpace = space;
        if (color != 0) {
            mPaint = new Paint();
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint = null;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none; a view with no
        // adapter position gets none either.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mSpace);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // Adding the translation keeps the painted gap under a row while that row is moved by
            // translation.
            final int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + mSpace, mPaint);
        }
    }
}
