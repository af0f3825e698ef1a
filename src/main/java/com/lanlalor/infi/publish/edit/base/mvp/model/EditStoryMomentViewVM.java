/*
 * Observable data-binding model for an edit screen's title and toolbar, which forwards navigation
 * and menu clicks to a listener.
 */
package com.lanlalor.infi.publish.edit.base.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.StringRes;
import android.view.MenuItem;
import com.lanlalor.infi.BR;

public class EditStoryMomentViewVM extends BaseObservable {

    @StringRes
    private int mTitleResId;

    private EditStoryPublishToolbarVM mPublishStoryToolbarVM;
    private OnClickClickListener mListener;

    /**
     * Returns this, so setters can be chained after construction.
     */
    public EditStoryMomentViewVM setListener(OnClickClickListener listener) {
        mListener = listener;
        return this;
    }

    public EditStoryMomentViewVM(@StringRes int titleResId) {
        mTitleResId = titleResId;
    }

    @Bindable
    public int getTitleResId() {
        return mTitleResId;
    }

    /**
     * Notifies bindings only when the id actually differs, so setting the same id causes no
     * rebind.
     */
    public EditStoryMomentViewVM setTitleResId(@StringRes int titleResId) {
        if (mTitleResId != titleResId) {
            mTitleResId = titleResId;
            notifyPropertyChanged(BR.titleResId);
        }
        return this;
    }

    @Bindable
    public EditStoryPublishToolbarVM getPublishStoryToolbarVM() {
        return mPublishStoryToolbarVM;
    }

    /**
     * Unlike setTitleResId, this setter raises no property change, so only views bound after it is
     * set see the new toolbar model.
     */
    public EditStoryMomentViewVM setPublishStoryToolbarVM(EditStoryPublishToolbarVM publishStoryToolbarVM) {
        mPublishStoryToolbarVM = publishStoryToolbarVM;
        return this;
    }

    public void onNavigationClick() {
        if (mListener != null) {
            mListener.onNavigationClick();
        }
    }

    /**
     * Returns false when no listener is set, which reports the menu click as unhandled; otherwise
     * it returns the listener's answer for the item's id.
     */
    public boolean onMenuClick(MenuItem menuItem) {
        return mListener != null && mListener.onMenuItemClick(menuItem.getItemId());
    }

    public interface OnClickClickListener {
        void onNavigationClick();

        boolean onMenuItemClick(int menuItemId);
    }
}
