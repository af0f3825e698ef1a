/*
 * Fixes the pager adapter's item type to DataBindingAdapterItemBaseVM, so callers need no type
 * argument.
 */
package com.lanlalor.infi.base.adapter.pager;

import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

public class SimpleDataBindingPagerAdapter extends DataBindingPagerAdapter<DataBindingAdapterItemBaseVM> {
}
