package com.lanlalor.infi.base.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.ui.refresh.RefreshManager;

/**
 * Base of the presenters: holds the view from construction until the view is destroyed, and
 * creates the refresh manager on first use through initRefreshManager. The lifecycle callbacks do
 * nothing here; subclasses override the ones they need.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected V mView;

    private RefreshManager mRefreshManager;

    @SuppressWarnings("unchecked")
    public BasePresenter(V view) {
        mView = view;
        // Presenters that start loaders from their constructor (getView().initLoader()) have the
        // view hand getPresenter() to the loaders: a view being given its presenter knows it now.
        if (view != null && view.getPresenter() == null) {
            view.setPresenter(this);
        }
    }

    @Override
    public V getView() {
        return mView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setView(IBaseView view) {
        mView = (V) view;
    }

    /**
     * @return the presenter's refresh manager, null when the presenter refreshes nothing.
     */
    protected RefreshManager initRefreshManager() {
        return null;
    }

    @Override
    public RefreshManager getRefreshManager() {
        if (mRefreshManager == null) {
            mRefreshManager = initRefreshManager();
        }
        return mRefreshManager;
    }

    /**
     * Cancels the network requests sent under the tag.
     */
    protected void cancelRequestsByTag(String tag) {
        BaseApplication.getInstance().getAppComponent().getNetworkManager()
                .cancelPendingRequests(tag);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, Bundle intent) {
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void onViewResumed() {
    }

    @Override
    public void onViewPaused() {
    }

    @Override
    public void onViewDetached() {
    }

    /**
     * The view is gone: it is dropped, so later calls of getView() give null.
     */
    @Override
    public void onViewDestroyed() {
        mView = null;
    }

    @Override
    public void onSaveState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
