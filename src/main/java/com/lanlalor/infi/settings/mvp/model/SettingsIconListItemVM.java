/*
 * Settings row with a trailing icon whose drawable and color resources are bindable. Setting a
 * Callback makes the icon clickable, gives it a borderless selectable background and sends its
 * clicks to the callback. As in the end-text row, the root-clickable value lives in a local field
 * exposed as isClickable, while isRootClickable always reports false.
 */
package com.lanlalor.infi.settings.mvp.model;

import android.databinding.Bindable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class SettingsIconListItemVM extends SettingsListItemVM {


    private int mEndIconResId;
    private @ColorRes int mEndIconColorResId;

    private boolean mIsClickable;
    private Callback mCallback;

    public SettingsIconListItemVM(int id) {
        super(id);

        // Defaults apply until setEndIconResId or setEndIconColorResId replace them; both setters
        // notify only on a change.
        mEndIconResId = R.drawable.ic_arrow_right_black_24px;
        mEndIconColorResId = R.color.black_87_opaque;
        mIsClickable = true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.settings_list_item_icon;
    }

    /**
     * @param callback non-null makes the end icon clickable
     * @return self
     */
    public SettingsIconListItemVM setIconCallback(Callback callback) {
        this.mCallback = callback;
        // Also refreshes getEndIconBackground, which declares endIconClickable as a dependency.
        notifyPropertyChanged(BR.endIconClickable);
        return this;
    }


    //region getters and setters
    @Bindable
    public int getEndIconResId() {
        return mEndIconResId;
    }

    public SettingsIconListItemVM setEndIconResId(int endIconResId) {
        if (mEndIconResId != endIconResId) {
            this.mEndIconResId = endIconResId;
            notifyPropertyChanged(BR.endIconResId);
        }
        return this;
    }

    @Bindable
    public int getEndIconColorResId() {
        return mEndIconColorResId;
    }

    public SettingsIconListItemVM setEndIconColorResId(int endIconColorResId) {
        if (mEndIconColorResId != endIconColorResId) {
            this.mEndIconColorResId = endIconColorResId;
            notifyPropertyChanged(BR.endIconColorResId);
        }
        return this;
    }
    //endregion

    @Bindable
    public boolean isEndIconClickable() {
        return mCallback != null;
    }
    public void onEndIconClick() {
        if (mCallback != null) {
            mCallback.onEndIconClick(this);
        }
    }
    @Bindable({"endIconClickable"})
    @AttrRes
    public int getEndIconBackground() {
        // Same choice as the base getSelectableBackgroundBorderlessAttrResId: the borderless
        // attribute with a callback, 0 without one.
        return isEndIconClickable() ? R.attr.selectableItemBackgroundBorderless : 0;
    }


    @Override
    public void setRootClickable(boolean rootClickable) {
        // Set before the base call, which notifies rootClickable only when its own copy changes
        // and so triggers the re-read of isClickable.
        this.mIsClickable = rootClickable;
        super.setRootClickable(rootClickable);
    }

    @Bindable({"rootClickable"})
    public boolean isClickable() {
        return mIsClickable;
    }

    @Override @Bindable
    public boolean isRootClickable() {
        // Returning false makes the base background getter yield 0 for this row.
        return false;
    }


    // Inner and Anonymous classes
    public interface Callback {
        void onEndIconClick(SettingsIconListItemVM vm);
    }

}
