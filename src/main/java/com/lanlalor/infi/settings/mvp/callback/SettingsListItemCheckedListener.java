/*
 * Asked before a check change; returning false vetoes it in SettingsCheckedBaseListItemVM.
 */
package com.lanlalor.infi.settings.mvp.callback;

import com.lanlalor.infi.settings.mvp.model.SettingsCheckedBaseListItemVM;

public interface SettingsListItemCheckedListener {
    boolean onItemChecked(SettingsCheckedBaseListItemVM vm, boolean isChecked);
}
