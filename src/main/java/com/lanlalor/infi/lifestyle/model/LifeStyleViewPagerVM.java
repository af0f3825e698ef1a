/*
 * A list-item view model that owns a pager adapter and controls the page indicator. The indicator
 * state is fixed at construction and does two jobs: it picks the layout, and together with the
 * adapter's page count it sets indicator visibility. setItems loads the owned adapter and then
 * tells the binding to recompute visibility. The color setters return this for chaining, but they
 * do not notify the binding.
 */
package com.lanlalor.infi.lifestyle.model;

import android.databinding.Bindable;
import android.support.annotation.ColorRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.pager.DataBindingPagerAdapter;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.adapter.util.IFullSpanSize;

import java.util.List;

public class LifeStyleViewPagerVM<T extends IDataBindingAdapterItemBaseVM>
        extends DataBindingAdapterItemBaseVM
        implements IFullSpanSize {

    @ColorRes
    private int mIndicatorPageColor = R.color.black_54_opaque;
    @ColorRes
    private int mIndicatorCurrentPageColor = R.color.black_14_opaque;
    private final DataBindingPagerAdapter<T> mAdapter;
    @IndicatorState
    private int mIndicatorState;

    public LifeStyleViewPagerVM(int id, @IndicatorState int indicatorState) {
        super(id);
        mAdapter = new DataBindingPagerAdapter<>();
        mIndicatorState = indicatorState;
    }

    public LifeStyleViewPagerVM(@IndicatorState int indicatorState) {
        // Uses an id of 0 when no id is given.
        this(0, indicatorState);
    }

    @Bindable
    public int getIndicatorPageColor() {
        return mIndicatorPageColor;
    }

    public LifeStyleViewPagerVM setIndicatorPageColor(int indicatorPageColor) {
        mIndicatorPageColor = indicatorPageColor;
        return this;
    }

    @Bindable
    public int getIndicatorCurrentPageColor() {
        return mIndicatorCurrentPageColor;
    }

    public LifeStyleViewPagerVM setIndicatorCurrentPageColor(
            int indicatorCurrentPageColor) {
        mIndicatorCurrentPageColor = indicatorCurrentPageColor;
        return this;
    }

    @Bindable
    public int getIndicatorVisibility() {
        // The indicator shows only when the state is not INVISIBLE and there are at least two
        // pages. For example, a single item with OVER gives GONE.
        return mIndicatorState != IndicatorState.INVISIBLE && getAdapter().getCount() > 1 ? View
                .VISIBLE : View.GONE;
    }

    public LifeStyleViewPagerVM<T> setItems(List<T> items) {
        mAdapter.setItems(items);
        // Visibility depends on the item count, so the binding is notified after the adapter
        // changes. Without this, the indicator would keep its old visibility.
        notifyPropertyChanged(BR.indicatorVisibility);
        return this;
    }

    public DataBindingPagerAdapter<T> getAdapter() {
        return mAdapter;
    }

    @Override
    public int getLayoutResId() {
        // Only BELOW switches to the bottom-indicator layout. OVER and INVISIBLE both use the
        // default layout.
        return mIndicatorState == IndicatorState.BELOW ? R.layout
                .lifestyle_view_pager_bottom_indicator : R.layout.lifestyle_view_pager;
    }

    public
    @interface IndicatorState {
        int INVISIBLE = 0;
        int OVER = 1;
        int BELOW = 2;
    }
}
