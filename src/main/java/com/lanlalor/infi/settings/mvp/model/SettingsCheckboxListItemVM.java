/*
 * Checkbox settings row that adds a bindable button tint color resource to its parent's
 * check-state behavior and selects the checkbox layout.
 */
package com.lanlalor.infi.settings.mvp.model;

import android.databinding.Bindable;
import android.support.annotation.ColorRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class SettingsCheckboxListItemVM extends SettingsCheckedBaseListItemVM {
    /**
     * Stays 0 until setButtonTintColorRes is called.
     */
    private
    @ColorRes
    int mButtonTintColorRes;

    public SettingsCheckboxListItemVM(int id) {
        super(id);
    }

    public SettingsCheckboxListItemVM(int id, boolean isChecked) {
        super(id, isChecked);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.settings_list_item_checkbox;
    }

    //region getters and setters
    @Bindable
    public int getButtonTintColorRes() {
        return mButtonTintColorRes;
    }

    public SettingsCheckboxListItemVM setButtonTintColorRes(@ColorRes int buttonTintColorRes) {
        // Notifies only on a change and returns this so calls can be chained after construction.
        if (mButtonTintColorRes != buttonTintColorRes) {
            this.mButtonTintColorRes = buttonTintColorRes;
            notifyPropertyChanged(BR.buttonTintColorRes);
        }
        return this;
    }
    //endregion

}
