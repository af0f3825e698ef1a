/*
 * Models a favorites row in a list: it owns its own DataBindingAdapter for the nested items and
 * uses the layout returned by getLayoutResId. It also passes "more" clicks to an optional
 * Callback. Scrolling works in two steps: scrollToPosition stores a pending index and notifies the
 * binding, and the binding then reads getScrollToPosition, which hands the index over once and
 * clears it.
 */
package com.lanlalor.infi.lifestyle.interest.mvp.model;

import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.adapter.util.IFullSpanSize;

/**
 * Favorites list model
 */
public class LifeStyleInterestFavoritesVM<T extends IDataBindingAdapterItemBaseVM> extends DataBindingAdapterItemBaseVM implements IFullSpanSize {

    private Callback mCallback;
    private final DataBindingAdapter<T> mAdapter = new DataBindingAdapter<>();

    public LifeStyleInterestFavoritesVM<T> setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Null means no scroll is waiting; it is set only by scrollToPosition and cleared by the first
     * read.
     */
    private Integer mPendingScrollPosition;

    public LifeStyleInterestFavoritesVM(int pager) {
        super(pager);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lifestyle_interest_favotites;
    }

    @Bindable
    public DataBindingAdapter<T> getAdapter() {
        return mAdapter;
    }

    @Bindable
    public Integer getScrollToPosition() {
        // Reading clears the pending value, so each request is delivered once. After
        // scrollToPosition(3), the first read returns 3 and a rebind afterwards returns null.
        Integer position = null;
        if (mPendingScrollPosition != null) {
            position = mPendingScrollPosition;
            mPendingScrollPosition = null;
        }
        return position;
    }

    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        notifyPropertyChanged(BR.scrollToPosition);
    }

    public void onMoreClick() {
        // With no callback set, the click is ignored.
        if (mCallback != null) {
            mCallback.onFavoritesMoreClick(this);
        }
    }

    //callback
    public interface Callback {
        void onFavoritesMoreClick(LifeStyleInterestFavoritesVM pager);
    }
}
