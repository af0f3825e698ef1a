package com.lanlalor.infi.base.ui.refresh;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lanlalor.infi.base.ui.AppBarOffsetAdapter;
import com.lanlalor.infi.thirdparty.fastscroll.FastScroller;

public class RefreshableCollapsingToolbarListener extends AppBarOffsetAdapter {
    private FastScroller mFastScroller;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IRefreshable mIRefreshable;

    /**
     * swipeRefreshLayout and iRefreshable must be non-null; fastScroller may be null.
     */
    public RefreshableCollapsingToolbarListener(CollapsingToolbarLayout layout, SwipeRefreshLayout swipeRefreshLayout, FastScroller fastScroller, IRefreshable iRefreshable) {
        super(layout);
        mSwipeRefreshLayout = swipeRefreshLayout;
        mFastScroller = fastScroller;
        mIRefreshable = iRefreshable;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onStateChanged(int state) {
        // Only STATE_COLLAPSED and STATE_EXPANDED act. Any other state leaves swipe and scroller as
        // they are.
        switch (state) {
            // In STATE_COLLAPSED swipe refresh is always off, and the fast scroller shows only if it
            // is enabled.
            case STATE_COLLAPSED:
                if (mSwipeRefreshLayout.isEnabled()) {
                    mSwipeRefreshLayout.setEnabled(false);
                }
                if (mFastScroller != null) {
                    mFastScroller.setVisibility(!mFastScroller.isEnabled() ? View.GONE : View.VISIBLE);
                }
                break;
            case STATE_EXPANDED:
                if (!mSwipeRefreshLayout.isEnabled()) {
                    // In STATE_EXPANDED swipe is enabled only when isSwipeRefreshable() is true.
                    // isSwipeRefreshEnable() is not consulted.
                    mSwipeRefreshLayout.setEnabled(mIRefreshable.isSwipeRefreshable());
                }
                if (mFastScroller != null) {
                    mFastScroller.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onOffsetChanged(float offsetRatio, float scrimRatio, int verticalOffset) {
    }

}
