/*
 * Models a list header that shows a fixed title in the header layout and is marked IFullSpanSize.
 */
package com.lanlalor.infi.lifestyle.interest.mvp.model;

import android.databinding.Bindable;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.adapter.util.IFullSpanSize;

/**
 * Interest list header model
 */
public class LifeStyleInterestHeaderVM extends DataBindingAdapterItemBaseVM implements IFullSpanSize {

    /**
     * There is no setter, so the title keeps its constructor value and never needs a change
     * notification.
     */
    private String mTitle;

    public LifeStyleInterestHeaderVM(int position, String title) {
        super(position);
        mTitle = title;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lifestyle_interest_header_item;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }
}
