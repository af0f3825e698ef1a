/*
 * Smooth scroller that aligns its target item with the start of the list. It asks the given linear
 * layout manager for the scroll direction.
 */
package com.lanlalor.infi.base.ui.components;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;

public class TopSnappedSmoothScroller extends LinearSmoothScroller {
    private LinearLayoutManager mLinearLayoutManager;

    public TopSnappedSmoothScroller(Context context, LinearLayoutManager linearLayoutManager) {
        super(context);
        mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // The layout manager's vector accounts for its orientation and reverse layout.
        return mLinearLayoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }
}
