package com.lanlalor.infi.base.ui.refresh;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Extends the swipe listener, so one object receives onRefresh and is told the end through
 * onRefreshFinished.
 */
public interface IRefreshView extends SwipeRefreshLayout.OnRefreshListener
{
	/**
	 * call when refresh process is completed
	 */
	void onRefreshFinished();

	/**
	 * get view to refresh
	 */
	SwipeRefreshLayout getSwipeRefreshView();
}
