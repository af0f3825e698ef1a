/*
 * Keeps its own list of rows, replaced as a whole by setItems, and draws each row by binding that
 * row's search item view model into a data-bound row view, reusing recycled rows.
 */
package com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlalor.infi.databinding.MomentTagPeoplesSearchItemBinder;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesSearchItemVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user search popup on the tag people screen, one bound search item per user found.
 */
public class MomentTagPeoplesSearchAdapter extends BaseAdapter {

    private final List<MomentTagPeoplesSearchItemVM> mItems = new ArrayList<>();

    /**
     * Replaces all rows; null leaves the popup empty.
     */
    public void setItems(List<MomentTagPeoplesSearchItemVM> items) {
        // Cleared first so the new list replaces the rows instead of extending them; later changes
        // to the caller's list do not show here.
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
    public MomentTagPeoplesSearchItemVM getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gives back its binding; a view without one yields null, and a new row is
        // inflated.
        MomentTagPeoplesSearchItemBinder binder = convertView != null
                ? DataBindingUtil.<MomentTagPeoplesSearchItemBinder>getBinding(convertView) : null;
        if (binder == null) {
            binder = MomentTagPeoplesSearchItemBinder.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }
        binder.setViewModel(getItem(position));
        // Applies the new item at once, so a reused row does not show its old item until the next
        // frame.
        binder.executePendingBindings();
        return binder.getRoot();
    }
}
