package com.lanlalor.infi.base.adapter.baseadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter (spinners, popup lists) whose rows are view models bound through data binding.
 */
public class DataBindingBaseAdapter<T extends IDataBindingAdapterItemBaseVM> extends BaseAdapter {

    private final List<T> mItems = new ArrayList<>();

    public List<T> getItems() {
        return mItems;
    }

    /**
     * Replaces all rows; null leaves the adapter empty.
     */
    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindItem(getItem(position), convertView, parent).getRoot();
    }

    /**
     * Reuses the binding of convertView when it has the item's layout, else inflates one, and
     * sets the item on it.
     */
    protected ViewDataBinding bindItem(IDataBindingAdapterItemBaseVM item, View convertView,
            ViewGroup parent) {
        ViewDataBinding binding = convertView != null ? DataBindingUtil.getBinding(convertView)
                : null;
        if (binding == null || !Integer.valueOf(item.getLayoutResId()).equals(
                binding.getRoot().getTag(item.getLayoutResId()))) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    item.getLayoutResId(), parent, false);
            binding.getRoot().setTag(item.getLayoutResId(), item.getLayoutResId());
        }
        binding.setVariable(item.getBindingVariable(), item);
        binding.executePendingBindings();
        return binding;
    }
}
