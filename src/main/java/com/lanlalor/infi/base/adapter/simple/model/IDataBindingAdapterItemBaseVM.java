/*
 * Minimal contract for an observable item: the layout to inflate, and the binding variable id that
 * receives the item.
 */
package com.lanlalor.infi.base.adapter.simple.model;

import android.databinding.Observable;
import android.support.annotation.LayoutRes;

public interface IDataBindingAdapterItemBaseVM extends Observable {
    @LayoutRes
    int getLayoutResId();
    int getBindingVariable();
}
