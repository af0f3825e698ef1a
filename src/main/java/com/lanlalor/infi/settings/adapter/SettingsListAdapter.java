/*
 * Binds settings item view models through the generic data-binding adapter and adds no members.
 */
package com.lanlalor.infi.settings.adapter;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.settings.mvp.model.SettingsBaseItemVM;

public class SettingsListAdapter extends DataBindingAdapter<SettingsBaseItemVM> {
}
