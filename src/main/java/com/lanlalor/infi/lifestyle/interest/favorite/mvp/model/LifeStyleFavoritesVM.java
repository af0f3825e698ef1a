/*
 * Observable holder for the adapter that the favorites layout binds to.
 */
package com.lanlalor.infi.lifestyle.interest.favorite.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;

public class LifeStyleFavoritesVM extends BaseObservable {

    private DataBindingAdapter mAdapter;

    @Bindable
    public DataBindingAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Notifies BR.adapter so a layout that is already bound picks up the new adapter; it returns
     * this so it can be chained during construction.
     */
    public LifeStyleFavoritesVM setAdapter(DataBindingAdapter adapter) {
        mAdapter = adapter;
        notifyPropertyChanged(BR.adapter);
        return this;
    }
}
