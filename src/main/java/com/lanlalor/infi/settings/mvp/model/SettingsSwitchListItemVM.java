/*
 * A checkable settings row that differs from its base only by using the settings_list_item_switch
 * layout.
 */
package com.lanlalor.infi.settings.mvp.model;

import com.lanlalor.infi.R;

public class SettingsSwitchListItemVM extends SettingsCheckedBaseListItemVM {

    public SettingsSwitchListItemVM(int id) {
        super(id);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.settings_list_item_switch;
    }

}
