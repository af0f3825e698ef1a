/*
 * Tracks whether an item is still local from its upload state and gates item clicks on that.
 * setLocal maps the state through LOCALS and fires onVisibilityChanged only when the flag flips.
 * On the first call it also triggers onFetchData if the item is already remote.
 * continueHandleItemClicked blocks clicks while the item is local and forwards them to the
 * registered IShowOfflineDialog.
 */
package com.lanlalor.infi.timeline;

import android.view.MenuItem;

import com.lanlalor.infi.base.utilities.Constant;

import java.util.Arrays;
import java.util.Collection;

public abstract class LocalManager {

    public interface IVisibilityView {
        void invalidateMenu();
    }

    // Upload states that count as local (not yet available remotely)
    private static final Collection<Integer> LOCALS = Arrays.asList(Constant.UploadState.CREATED_LOCALLY, Constant.UploadState.DRAFT, Constant.UploadState.UPLOADING);

    /**
     * Starts true, so a first setLocal with a local state fires no visibility callback.
     */
    private boolean mIsLocal = true;
    private boolean isFirstInitilize = true;
    private IShowOfflineDialog mShowOfflineDialog;

    public LocalManager() {

    }

    public static boolean isLocal(@Constant.UploadState int uploadState) {
        for (int local : getLocalArrValues()) {
            if (uploadState == local)
                return true;
        }

        return false;
    }

    public static Collection<Integer> getLocalArrValues() {
        return LOCALS;
    }

    public boolean isLocal() {
        return mIsLocal;
    }

    public void setLocal(@Constant.UploadState int uploadState) {
        boolean isLocal = isLocal(uploadState);

        boolean changed = (mIsLocal != isLocal);

        if (changed) {
            mIsLocal = isLocal;
            onVisibilityChanged(isFirstInitilize, mIsLocal);

        }

        // Example: a first call with a non-local state flips mIsLocal to false, calls
        // onVisibilityChanged(true, false), then calls onFetchData. If the first state is local
        // instead, the flag is just cleared, and a later switch to remote calls
        // onVisibilityChanged(false, false) without fetching.
        if (isFirstInitilize) {
            if (!isLocal()) {
                onFetchData();
            }

            isFirstInitilize = false;
        }
    }

    public void setFirstInitilize(boolean atFirstInitilize) {
        isFirstInitilize = atFirstInitilize;
    }

    public void setMenuVisibility(boolean load, MenuItem menuItem) {
        if(menuItem == null)
            return;

        menuItem.setVisible(load);
    }

    public abstract void onVisibilityChanged(boolean atFirstInitilize, boolean currentIsLocal);

    public boolean continueHandleItemClicked() {
        boolean continueHandle = true;

        // While the item is local the caller must stop handling the click; the dialog shows only
        // if onBeforeShowDialog allows it and a listener has been set.
        if (isLocal()) {
            continueHandle = false;

            if (onBeforeShowDialog())
                onShowOfflineDialog();
        }

        return continueHandle;
    }

    protected void onShowOfflineDialog() {
        if (mShowOfflineDialog != null) {
            mShowOfflineDialog.onShowOfflineDialog();
        }
    }

    protected boolean onBeforeShowDialog() {
        return true;
    }

    public void setShowOfflineDialog(IShowOfflineDialog showOfflineDialog) {
        this.mShowOfflineDialog = showOfflineDialog;
    }

    protected abstract void onFetchData();

    public interface IShowOfflineDialog {
        void onShowOfflineDialog();
    }
}
