/*
 * A settings row with radio-button behavior, rendered with settings_list_item_radio. A click is
 * passed on only while the row is unchecked, and every setChecked call recolors icon and title:
 * black_87_opaque when checked, black_54_opaque otherwise.
 */
package com.lanlalor.infi.settings.mvp.model;

import com.lanlalor.infi.R;

public class SettingsRadioListItemVM extends SettingsCheckedBaseListItemVM {

    public SettingsRadioListItemVM(int id) {
        super(id);
        setIconColorResId(R.color.black_54_opaque);
        setTitleColorResId(R.color.black_54_opaque);
    }

    @Override
    public void onClick() {
        if (!getIsChecked()) {
            super.onClick();
        }
    }

    @Override
    public SettingsRadioListItemVM setChecked(boolean checked) {
        // The colors follow getIsChecked after the super call rather than the argument.
        super.setChecked(checked);
        if (getIsChecked()) {
            setIconColorResId(R.color.black_87_opaque);
            setTitleColorResId(R.color.black_87_opaque);
        } else {
            setIconColorResId(R.color.black_54_opaque);
            setTitleColorResId(R.color.black_54_opaque);
        }
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.settings_list_item_radio;
    }

}
