/*
 * Fixes DataBindingAdapter's item type to DataBindingAdapterItemBaseVM, so callers need no type
 * argument.
 */
package com.lanlalor.infi.base.adapter.simple;

import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

public class SimpleDataBindingAdapter extends DataBindingAdapter<DataBindingAdapterItemBaseVM> {
}
