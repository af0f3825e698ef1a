package com.lanlalor.infi.base.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.lanlalor.infi.base.ui.refresh.RefreshManager;

/**
 * Presenter side of the MVP pair; the view drives the lifecycle callbacks below.
 */
public interface IBasePresenter<T extends IBaseView> {

    T getView();

    /**
     * Takes a raw IBaseView rather than T, so implementations must cast to the bound type.
     */
    void setView(IBaseView view);
    /**
     * Called each time view is quitted from memory or when configuration changes
     */
    void onViewDetached();

    /**
     * Called when view is attached to memory or when configuration changes.
     */
    void onViewAttached();

    /**
     * Called once when view is loaded from scratch.
     * <p>
     * If the view is only in memory after a configuration change, this method will not be called instead, onViewAttached will be called
     * </p>
     */
    void onViewCreated(Bundle savedInstanceState, Bundle intent);

    /**
     * Callback on de-creation of view. This can be a result of rotation or user stepping out of the view
     */
    void onViewDestroyed();

    /**
     * Called when the state of the view should be saved
     */
    void onSaveState(Bundle outState);

    /**
     * @return RefreshManager of presenter
     */
    public RefreshManager getRefreshManager();

    /**
     * Called on view paused
     */
    void onViewPaused();

    /**
     * Called on view resumed
     */
    void onViewResumed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
