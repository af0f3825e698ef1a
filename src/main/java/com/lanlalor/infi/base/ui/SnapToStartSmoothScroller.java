/*
 * Smooth scroller for RecyclerView that ends each scroll with the target item aligned to the start
 * edge, horizontally and vertically, whatever the scroll direction.
 */
package com.lanlalor.infi.base.ui;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class SnapToStartSmoothScroller extends LinearSmoothScroller {

    public SnapToStartSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
