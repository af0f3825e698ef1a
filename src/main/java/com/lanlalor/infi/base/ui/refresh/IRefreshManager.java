package com.lanlalor.infi.base.ui.refresh;

/**
 * Counting contract: start() takes getNumberResourceToRefresh() as the count, and each
 * loadDataCompleted() lowers it until finish().
 */
public interface IRefreshManager
{
	/**
	 * get the number of resources to load before refresh started
	 */
	int getNumberResourceToRefresh();

	/**
	 * call when refresh started
	 */
	void start();

	/**
	 * call when the process of refresh should stopped by some reason
	 */
	void stop();

	/**
	 * call when data of resource has been loaded (when count of resources down to zero, then refresh is finished
	 */
	void loadDataCompleted();

	/**
	 * call when refresh process is completed
	 */
	void finish();
}
