/*
 * Notified with the settings item whose base onClick handler fired.
 */
package com.lanlalor.infi.settings.mvp.callback;

import com.lanlalor.infi.settings.mvp.model.SettingsBaseItemVM;

public interface SettingsListItemClickListener {
    void onItemClick(SettingsBaseItemVM vm);
}
