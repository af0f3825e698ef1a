/*
 * Draws one dot per pager page in a centered row, with the current page drawn in its own paint.
 * setViewPager registers this view as the pager's listener and reads the page count and current
 * page. onMeasure sizes the row from the page count, onDraw picks up page count changes from the
 * adapter, and onPageSelected moves the highlight.
 */
package com.lanlalor.infi.base.ui.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a view pager, one a page, the current page's dot in its own color. It
 * follows the pager once given through setViewPager.
 */
public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int DEFAULT_DOT_DIAMETER_DP = 8;
    private static final int DEFAULT_DOT_GAP_DP = 12;
    private static final int DEFAULT_PAGE_COLOR = 0x8AFFFFFF;
    private static final int DEFAULT_CURRENT_PAGE_COLOR = 0xFFFFFFFF;

    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes are converted from dp to pixels. At density 2, for example, dots are 16px wide with
     * 24px gaps.
     */
    private final float mDotDiameter;
    private final float mGap;

    private ViewPager mViewPager;
    private int mPageCount;
    private int mCurrentPage;

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InkPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float density = context.getResources().getDisplayMetrics().density;
        mDotDiameter = DEFAULT_DOT_DIAMETER_DP * density;
        mGap = DEFAULT_DOT_GAP_DP * density;
        mPagePaint.setColor(DEFAULT_PAGE_COLOR);
        mCurrentPagePaint.setColor(DEFAULT_CURRENT_PAGE_COLOR);
    }

    public void setPageIndicatorColor(int color) {
        mPagePaint.setColor(color);
        invalidate();
    }

    public void setCurrentPageIndicatorColor(int color) {
        mCurrentPagePaint.setColor(color);
        invalidate();
    }

    /**
     * Follows the pager's pages; an indicator already following the pager stays as it is.
     */
    public void setViewPager(ViewPager viewPager) {
        // The listener is moved from any earlier pager to the new one, and is added only once per
        // pager.
        if (mViewPager != viewPager) {
            if (mViewPager != null) {
                mViewPager.removeOnPageChangeListener(this);
            }
            mViewPager = viewPager;
            mViewPager.addOnPageChangeListener(this);
        }
        // The count and current page are read on every call, even for the same pager, so calling
        // this again refreshes the indicator after the adapter changes.
        final PagerAdapter adapter = viewPager.getAdapter();
        setPageCount(adapter != null ? adapter.getCount() : 0);
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private void setPageCount(int pageCount) {
        // A new layout is requested only when the count actually changes, since the width depends
        // on it.
        if (mPageCount != pageCount) {
            mPageCount = pageCount;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with 3 pages, the width is 3*16 + 2*24 = 96px plus padding. The max(0, ...)
        // keeps the gap term from going negative when there are no pages.
        final int desiredWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + mPageCount * mDotDiameter + Math.max(0, mPageCount - 1) * mGap);
        final int desiredHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom()
                + mDotDiameter);
        // resolveSize keeps the desired size unless the parent's spec is exact or caps it lower.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Adapter changes made without calling setViewPager are caught here. The dots drawn in
        // this frame use the new count, while the new size takes effect at the next layout.
        if (mViewPager != null && mViewPager.getAdapter() != null
                && mViewPager.getAdapter().getCount() != mPageCount) {
            // Pages were added or removed since the last layout.
            setPageCount(mViewPager.getAdapter().getCount());
        }
        if (mPageCount == 0) {
            return;
        }
        final float radius = mDotDiameter / 2;
        final float rowWidth = mPageCount * mDotDiameter + (mPageCount - 1) * mGap;
        // The row is centered in the full width, ignoring horizontal padding. With a width of 200
        // and a row of 96, the first dot's center is at 52 + 8 = 60.
        float centerX = (getWidth() - rowWidth) / 2 + radius;
        final float centerY = getPaddingTop()
                + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mPageCount; i++) {
            canvas.drawCircle(centerX, centerY, radius,
                    i == mCurrentPage ? mCurrentPagePaint : mPagePaint);
            // Each dot center steps by one diameter plus one gap.
            centerX += mDotDiameter + mGap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a settled selection moves the highlight; the scroll callbacks do nothing, so the
        // highlight jumps between dots instead of sliding.
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
