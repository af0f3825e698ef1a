/*
 * Base observable view model for settings rows. It forwards root clicks to an optional listener
 * and exposes a bindable root-clickable flag, from which the selectable background attribute is
 * derived; the flag's setter notifies data binding only on a real change. Subclasses supply the
 * layout and may override isRootClickable and onClick.
 */
package com.lanlalor.infi.settings.mvp.model;

import android.databinding.Bindable;
import android.support.annotation.AttrRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterExpandableItemBaseVM;
import com.lanlalor.infi.settings.mvp.callback.SettingsListItemClickListener;

public abstract class SettingsBaseItemVM extends DataBindingAdapterExpandableItemBaseVM<SettingsBaseItemVM> {
    /**
     * Id for items without an identity of their own, such as the divider.
     */
    protected static final int NO_ID = Integer.MAX_VALUE;

    private boolean mIsClickable = true;
    private SettingsListItemClickListener mListener;

    public SettingsBaseItemVM(int id) {
        super(id);
    }

    public SettingsBaseItemVM setListener(SettingsListItemClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public void onClick() {
        if (mListener != null) {
            mListener.onItemClick(this);
        }
    }

    @Bindable
    public boolean isRootClickable() {
        return mIsClickable;
    }

    public void setRootClickable(boolean rootClickable) {
        if (mIsClickable != rootClickable) {
            this.mIsClickable = rootClickable;
            // BR.rootClickable also refreshes getSelectableBackgroundAttrResId, which declares it
            // as a dependency.
            notifyPropertyChanged(BR.rootClickable);
        }
    }

    // Getters and Setters
    @Bindable({"rootClickable"})
    @AttrRes
    public int getSelectableBackgroundAttrResId() {
        return getSelectableBackgroundAttrResId(isRootClickable());
    }

    @AttrRes
    public int getSelectableBackgroundAttrResId(boolean isClickable) {
        // Returns 0, meaning no background attribute, when not clickable; subclasses whose
        // isRootClickable returns false always get 0 from the bound getter.
        return isClickable ? R.attr.selectableItemBackground : 0;
    }

    /**
     * Pass in isClickable which can be the boolean that is not bound to rootClickable
     */
    @AttrRes
    public int getSelectableBackgroundBorderlessAttrResId(boolean isClickable) {
        return isClickable ? R.attr.selectableItemBackgroundBorderless : 0;
    }



    @Override
    public String toString() {
        return "SettingsBaseItemVM{" +
                "mId=" + getId() +
                '}';
    }



}
