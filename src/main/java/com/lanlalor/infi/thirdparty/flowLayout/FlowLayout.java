/*
 * Places children in rows: each visible child takes its measured width plus margins, and a child
 * that would pass the inner width starts a new row unless it is the first in its row. onMeasure
 * and onLayout apply the same wrap rule, so the measured size matches the placement. In one-line
 * mode measuring stops after the first row and layout gives the rest an empty frame. Children must
 * carry MarginLayoutParams, which the generate methods provide.
 */
package com.lanlalor.infi.thirdparty.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit the
 * width. In one-line mode only the first row is shown and the other children are left out.
 */
public class FlowLayout extends ViewGroup {

    private boolean mIsOneLine;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOneLine(boolean oneLine) {
        if (mIsOneLine != oneLine) {
            mIsOneLine = oneLine;
            requestLayout();
        }
    }

    public boolean isOneLine() {
        return mIsOneLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so every child lands on one row.
        final int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        final int contentWidth = maxWidth == Integer.MAX_VALUE
                ? Integer.MAX_VALUE : maxWidth - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Measured with nothing marked as used, so a child may take the whole inner width less
            // its margins; rows are formed only afterwards.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            final int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: inner width 300, a row at 250 and a child of 80 give 330 > 300, so the row
            // closes at 250 and the child opens the next one. The rowWidth > 0 test puts a child
            // wider than the whole width on a row of its own instead of after an empty row.
            if (rowWidth > 0 && rowWidth + childWidth > contentWidth) {
                usedWidth = Math.max(usedWidth, rowWidth);
                usedHeight += rowHeight;
                rows++;
                rowWidth = 0;
                rowHeight = 0;
                // The row just closed is the first one; the child that overflowed is not counted.
                if (mIsOneLine) {
                    break;
                }
            }
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // Adds the last open row; in one-line mode that happens only when no wrap occurred, since
        // otherwise the first row was counted at the break.
        if (rowWidth > 0 && !(mIsOneLine && rows > 0)) {
            usedWidth = Math.max(usedWidth, rowWidth);
            usedHeight += rowHeight;
        }

        // resolveSize keeps the wrapped size within an AT_MOST limit and gives way to an EXACTLY
        // size.
        final int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        final int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        // Once set it stays set, so every child after the first wrap is hidden, even one narrow
        // enough to fit.
        boolean hideRest = false;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Same test as onMeasure, with right as the inner right edge, so rows break where they
            // were measured.
            if (x > getPaddingLeft() && x + childWidth > right) {
                if (mIsOneLine) {
                    hideRest = true;
                }
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (hideRest) {
                // Outside the first row in one-line mode: laid out empty, so it does not show.
                child.layout(0, 0, 0, 0);
                continue;
            }
            final int left = x + lp.leftMargin;
            final int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            // Row height includes the vertical margins, as in onMeasure.
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // The layout code casts every child's params to MarginLayoutParams, so other types are
        // refused and converted by generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies the margins when present; otherwise keeps the given width and height with zero
        // margins.
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
