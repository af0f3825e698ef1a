package com.lanlalor.infi.base.ui.refresh;

/**
 * All views that should have pull-to-refresh action, should inherit (implement) this interface
 */
public interface IRefreshable
{
	/**
	 * @return flag that indicate that swipe to refresh can be turned on and off (true), or should be always the same (false)
	 */
	boolean isSwipeRefreshable();

	/**
	 * @return current state for swipe to refresh (false - disabled, true - enabled)
	 */
	boolean isSwipeRefreshEnable();
}
