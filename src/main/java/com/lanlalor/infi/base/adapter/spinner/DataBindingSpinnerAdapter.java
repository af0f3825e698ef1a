/*
 * Spinner adapter whose closed view shows a copy of the header item carrying the selected item's
 * text. Each drop-down row is drawn by the base adapter's getView from its own item.
 */
package com.lanlalor.infi.base.adapter.spinner;

import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.base.adapter.baseadapter.DataBindingBaseAdapter;

public class DataBindingSpinnerAdapter extends DataBindingBaseAdapter<SpinnerItemVM> {
    private SpinnerItemVM mHeaderItem;

    public DataBindingSpinnerAdapter(SpinnerItemVM headerItem) {
        mHeaderItem = headerItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh copy on every call keeps mHeaderItem's own text unchanged, so it can serve as
        // the template for every position.
        SpinnerItemVM header = new SpinnerItemVM(mHeaderItem);
        SpinnerItemVM item = getItem(position);
        header.setText(item.getText());

        return bindItem(header, convertView, parent).getRoot();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
}
