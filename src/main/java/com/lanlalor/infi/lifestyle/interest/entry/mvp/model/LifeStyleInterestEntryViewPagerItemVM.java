/*
 * One page of the entry screen's image pager: it holds an image source and names the layout the
 * data-binding adapter inflates for it.
 */
package com.lanlalor.infi.lifestyle.interest.entry.mvp.model;

import android.databinding.Bindable;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

public class LifeStyleInterestEntryViewPagerItemVM extends DataBindingAdapterItemBaseVM {

    private Object mImageSource;

    public LifeStyleInterestEntryViewPagerItemVM(Object imageSource) {
        mImageSource = imageSource;
    }

    @Bindable
    public Object getImageSource() {
        return mImageSource;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lifestyle_interest_entry_viewpager_item;
    }

}
