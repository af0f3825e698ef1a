/*
 * Wraps the related interest items in a DataBindingAdapter that the entry screen binds to its
 * related list. Items can be replaced or appended after construction.
 */
package com.lanlalor.infi.lifestyle.interest.entry.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;

import java.util.List;

public class LifeStyleInterestEntryRelatedVM extends BaseObservable {

    private DataBindingAdapter<LifeStyleInterestItemVM> mAdapter;

    public LifeStyleInterestEntryRelatedVM(List<LifeStyleInterestItemVM> itemViewModels) {
       mAdapter = new DataBindingAdapter<>(itemViewModels);
    }

    @Bindable
    public DataBindingAdapter<LifeStyleInterestItemVM> getAdapter() {
        return mAdapter;
    }

    public void setRelatedItems(List<LifeStyleInterestItemVM> relatedItems){
        // Replace and append go straight to the adapter; this model raises no property change for
        // them.
        mAdapter.setItems(relatedItems);
    }

    public void addRelatedItems(List<LifeStyleInterestItemVM> relatedItems){
        mAdapter.addItems(relatedItems);
    }
}
