/*
 * Feeds a list of bucket view models to a Spinner through data binding. The collapsed spinner uses
 * a header layout and the open list uses a separate item layout. As the selection listener it
 * clears the selected item's drop-down flag and forwards the selection to that item's onClick.
 */
package com.lanlalor.infi.publish.add.media.base;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lanlalor.infi.R;
import com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerHeaderBinder;
import com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerItemBinder;
import com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM;

import java.util.List;

public class BucketsSpinnerAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener {
    /**
     * Positions index straight into this list, and getItemId returns the position itself.
     */
    List<PublishStoryAddMediaToolbarSpinnerItemVM> mItems;

    public BucketsSpinnerAdapter(List<PublishStoryAddMediaToolbarSpinnerItemVM> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public PublishStoryAddMediaToolbarSpinnerItemVM getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublishStoryAddMediaToolbarSpinnerHeaderBinder headerBinder;
        if (convertView == null) {
            headerBinder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.publish_story_add_media_toolbar_spinner_header, parent, false);
            // The binder is stored as the root's tag, so a recycled convertView gets its binder
            // back without inflating again.
            headerBinder.getRoot().setTag(headerBinder);
        } else {
            headerBinder = (PublishStoryAddMediaToolbarSpinnerHeaderBinder) convertView.getTag();
        }
        headerBinder.setViewModel(getItem(position));
        return headerBinder.getRoot();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        PublishStoryAddMediaToolbarSpinnerItemBinder itemBinder;
        if (convertView == null) {
            itemBinder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.publish_story_add_media_toolbar_spinner_item, parent, false);
            itemBinder.getRoot().setTag(itemBinder);
        } else {
            itemBinder = (PublishStoryAddMediaToolbarSpinnerItemBinder) convertView.getTag();
        }
        PublishStoryAddMediaToolbarSpinnerItemVM item = getItem(position);
        // Header and drop-down rows share the same view model objects, so this flag is set true
        // here and set back to false on selection. executePendingBindings applies it before the
        // row is returned.
        item.setDropDown(true);
        itemBinder.setViewModel(item);
        itemBinder.executePendingBindings();
        return itemBinder.getRoot();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        getItem(position).setDropDown(false);
        getItem(position).onClick();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
