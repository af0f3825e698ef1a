package com.lanlalor.infi.timeline.agv.controller;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid whose horizontal scrolling can be switched off, for lists that show all their
 * items inside a scrolling parent.
 */
public class UnScrollableLayoutManager extends StaggeredGridLayoutManager {

    private boolean mCanScrollHorizontally = true;

    public UnScrollableLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setCanScrollHorizontally(boolean canScrollHorizontally) {
        mCanScrollHorizontally = canScrollHorizontally;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mCanScrollHorizontally && super.canScrollHorizontally();
    }
}
