package com.lanlalor.infi.thirdparty.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView with a {@link FastScroller} thumb at its right edge. The thumb is drawn over the
 * rows as a decoration and takes the touches that start on it.
 */
public class FastScrollRecyclerView extends RecyclerView {

    private final FastScroller mFastScroller;

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFastScroller = new FastScroller(context, this);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, State state) {
                mFastScroller.drawOver(c);
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return mFastScroller.handleTouch(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                mFastScroller.handleTouch(e);
            }
        });
    }

    public FastScroller getFastScroller() {
        return mFastScroller;
    }

    /**
     * The thumb shows only while fast scrolling is enabled, e.g. while the list has content.
     */
    public void setFastScrollEnabled(boolean enabled) {
        mFastScroller.setEnabled(enabled);
        invalidate();
    }
}
