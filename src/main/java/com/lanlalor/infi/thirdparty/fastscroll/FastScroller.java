/*
 * Draws a fast scroll thumb for a RecyclerView and turns drags on it into jumps to adapter
 * positions. FastScrollRecyclerView calls drawOver from its decoration and handleTouch from its
 * touch listener. drawOver places the thumb from the list's scroll offset and stores its bounds in
 * mThumbRect, which handleTouch then uses to decide whether a down touch hits the thumb. While
 * dragging, scrollTo maps the touch y to a position, stores its section text and invalidates the
 * list, so the next drawOver also shows the bubble.
 */
package com.lanlalor.infi.thirdparty.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lanlalor.infi.R;

/**
 * The fast scroll thumb of a {@link FastScrollRecyclerView}. It is not laid out by itself: the
 * list draws it over its rows and hands it its touches. Its visibility and enabled state decide
 * whether it shows. Dragging the thumb scrolls the list to the matching position and, when the
 * adapter is a {@link SectionIndexer}, shows the section of that position beside the thumb.
 */
public class FastScroller extends View {

    /**
     * Scroll states reported to {@link OnFastScrollListener#onFastScrollStateChange(int)} and by
     * {@link #getScrollState()}.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 2;

    private final RecyclerView mRecyclerView;
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Written by drawOver on each draw and read by handleTouch on ACTION_DOWN, so a touch is
     * tested against where the thumb was last drawn; before the first draw it is an empty
     * rectangle at 0,0.
     */
    private final RectF mThumbRect = new RectF();
    private final int mThumbWidth;
    private final int mThumbHeight;
    /**
     * Width of the strip at the right edge that accepts a down touch, wider than the 6 dp thumb;
     * the bubble's right edge sits at the strip's left border.
     */
    private final int mTouchWidth;
    private final int mBubblePadding;

    private int mScrollState = STATE_IDLE;
    private OnFastScrollListener mFastScrollListener;
    /**
     * Section of the last dragged position, or null when no drag is on or the adapter is no
     * SectionIndexer; the bubble is drawn only while it is set.
     */
    private String mSectionText;

    /**
     * Its own visibility and enabled flag gate isShown and its resources serve dp, but nothing
     * here adds it to a parent.
     */
    public FastScroller(Context context, RecyclerView recyclerView) {
        super(context);
        mRecyclerView = recyclerView;
        mThumbWidth = dp(6);
        mThumbHeight = dp(48);
        mTouchWidth = dp(32);
        mBubblePadding = dp(8);
        mThumbPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        mBubblePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public void setFastScrollListener(OnFastScrollListener fastScrollListener) {
        mFastScrollListener = fastScrollListener;
    }

    public int getScrollState() {
        return mScrollState;
    }

    /**
     * The thumb hides when the content fits: a scroll range no larger than the list height leaves
     * nothing to scroll.
     */
    private boolean isShown(RecyclerView recyclerView) {
        return getVisibility() == VISIBLE && isEnabled()
                && recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
    }

    /**
     * Draws the thumb at the list's scroll position, and the section bubble while dragging.
     */
    void drawOver(Canvas canvas) {
        if (!isShown(mRecyclerView)) {
            return;
        }
        final int width = mRecyclerView.getWidth();
        final int top = mRecyclerView.getPaddingTop();
        // Distance the thumb's top can travel: the inner height less one thumb height, so at
        // fraction 1 the thumb's bottom meets the bottom padding.
        final int track = mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom() - top - mThumbHeight;
        final int range = mRecyclerView.computeVerticalScrollRange() - mRecyclerView.computeVerticalScrollExtent();
        // Example: range 2000 and offset 500 give fraction 0.25; with a track of 800 the thumb top
        // is top + 200. A range of 0 pins the thumb at the top.
        final float fraction = range > 0 ? (float) mRecyclerView.computeVerticalScrollOffset() / range : 0f;
        // Clamping covers offsets outside 0..range and a negative track when the list is shorter
        // than the thumb.
        final float thumbTop = top + Math.max(0, track) * Math.min(1f, Math.max(0f, fraction));
        mThumbRect.set(width - mThumbWidth, thumbTop, width, thumbTop + mThumbHeight);
        canvas.drawRoundRect(mThumbRect, mThumbWidth / 2f, mThumbWidth / 2f, mThumbPaint);

        if (mScrollState == STATE_DRAGGING && mSectionText != null) {
            final float textWidth = mTextPaint.measureText(mSectionText);
            final float bubbleRight = width - mTouchWidth;
            final float bubbleLeft = bubbleRight - textWidth - 2 * mBubblePadding;
            // The bubble is one text line plus padding on each side tall, centered vertically on
            // the thumb, and ends at the left border of the touch strip.
            final float bubbleBottom = mThumbRect.centerY() + mTextPaint.getTextSize() / 2 + mBubblePadding;
            final float bubbleTop = bubbleBottom - mTextPaint.getTextSize() - 2 * mBubblePadding;
            canvas.drawRoundRect(new RectF(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom),
                    mBubblePadding, mBubblePadding, mBubblePaint);
            // The baseline sits one descent above the inner bottom, so descenders stay inside the
            // bubble.
            canvas.drawText(mSectionText, bubbleLeft + mBubblePadding, bubbleBottom - mBubblePadding
                    - mTextPaint.descent(), mTextPaint);
        }
    }

    /**
     * @return true while the touch belongs to the thumb: it started on the thumb's strip at the
     * list's right edge.
     */
    boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Hit test: x inside the touch strip and y within one thumb height above or below
                // the last drawn thumb, so a 48 dp thumb accepts a band three thumb heights tall.
                if (isShown(mRecyclerView) && event.getX() >= mRecyclerView.getWidth() - mTouchWidth
                        && event.getY() >= mThumbRect.top - mThumbHeight
                        && event.getY() <= mThumbRect.bottom + mThumbHeight) {
                    setScrollState(STATE_DRAGGING);
                    // Scrolling already on touch down makes a tap on the strip move the list.
                    scrollTo(event.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState == STATE_DRAGGING) {
                    scrollTo(event.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrollState == STATE_DRAGGING) {
                    setScrollState(STATE_IDLE);
                    // Clearing the text and invalidating removes the bubble on the next draw.
                    mSectionText = null;
                    mRecyclerView.invalidate();
                    return true;
                }
                return false;
        }
        // Other actions, such as a second pointer, stay with the thumb for as long as a drag is
        // on.
        return mScrollState == STATE_DRAGGING;
    }

    private void scrollTo(float y) {
        final RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        final int top = mRecyclerView.getPaddingTop();
        final int height = mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom() - top;
        // The whole inner height, not the thumb track, maps to the adapter: inner height 1000, y -
        // top = 250 and 40 items give fraction 0.25 and position 10; y at the bottom gives 40,
        // clamped to 39.
        final float fraction = height > 0 ? Math.min(1f, Math.max(0f, (y - top) / height)) : 0f;
        final int position = Math.min(adapter.getItemCount() - 1, (int) (fraction * adapter.getItemCount()));
        // LinearLayoutManager puts the position at the top with offset 0; other managers only
        // scroll it into view.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
        mSectionText = adapter instanceof SectionIndexer
                ? ((SectionIndexer) adapter).getSectionText(position) : null;
        if (mFastScrollListener != null) {
            mFastScrollListener.onSelectedPosition(position);
        }
        mRecyclerView.invalidate();
    }

    private void setScrollState(int scrollState) {
        // Reports only real changes, so the listener sees no repeated DRAGGING during moves.
        if (mScrollState != scrollState) {
            mScrollState = scrollState;
            if (mFastScrollListener != null) {
                mFastScrollListener.onFastScrollStateChange(scrollState);
            }
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface OnFastScrollListener {
        void onFastScrollStateChange(int newState);

        void onSelectedPosition(int position);
    }

    /**
     * Implemented by adapters that name the section of a position.
     */
    public interface SectionIndexer {
        String getSectionText(int position);
    }
}
