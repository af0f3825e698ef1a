package com.lanlalor.infi.base.ui.refresh;

public abstract class RefreshManager implements IRefreshManager {
    private boolean mRefreshStarted = false;
    private volatile int mCounter;

    /**
     * get the value that indicate if refresh process is started
     */
    public boolean isRefreshStarted() {
        return mRefreshStarted;
    }

    /**
     * call to start refresh operation.
     * <li> if refresh process is already started, there is nothing happen.
     */
    @Override
    public final void start() {
        // A start while already running is ignored and does not reset the counter.
        if (!mRefreshStarted) {
            mRefreshStarted = true;

            // A count of zero or less never reaches exactly zero in loadDataCompleted, so in that
            // case finish() must be called directly.
            mCounter = getNumberResourceToRefresh();

            onRefreshStarted();
        }
    }

    /**
     * call to stop refresh process by some reason
     */
    @Override
    public final void stop() {
        // The counter is left as it is; the next start() resets it. Completions that arrive after
        // a stop are ignored.
        mRefreshStarted = false;

        onRefreshStopped();
    }

    /**
     * call when refresh process is completed
     */
    @Override
    public final void finish() {
        IRefreshView refreshView = getRefreshView();
        if (refreshView != null) {
            refreshView.onRefreshFinished();
        }

        onRefreshFinished();
    }

    /**
     * get the flag that indicate if refresh process is enabled
     */
    public abstract boolean getIsRefreshEnable();

    /**
     * fire when refresh operation started
     */
    protected abstract void onRefreshStarted();

    /**
     * fire when the process of refresh has been stopped
     */
    protected void onRefreshStopped() {
    }

    /**
     * fire when some resource has been loaded
     */
    protected void onSourceCompleted() {
    }

    /**
     * fire when refresh process has been finished
     */
    protected void onRefreshFinished() {
    }

    /**
     * get view to refresh
     */
    public abstract IRefreshView getRefreshView();

    /**
     * get the number of resources to load before refresh started
     */
    public abstract int getNumberResourceToRefresh();

    /**
     * call when data of resource has been loaded (when count of resources down to zero, then refresh is finished
     */
    @Override
    public final synchronized void loadDataCompleted() {
        // Completions outside a running refresh are dropped, so late or duplicate calls cannot
        // drive the counter further.
        if (mRefreshStarted) {
            onSourceCompleted();

            mCounter--;
            if (mCounter == 0) {
                // The flag is cleared before finish(), so a start() issued from the finish
                // callbacks begins a new refresh.
                mRefreshStarted = false;

                finish();
            }
        }
    }
}
