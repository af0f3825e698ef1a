/*
 * Groups lifestyle interest view models into one timeline row and tells data binding whether a
 * second slot should be shown, which happens only when exactly two entries are held.
 */
package com.lanlalor.infi.timeline.agv.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * TimelineItem which hold multiple {@link LifeStyleInterestItemVM}
 * The second item is only shown when the list holds exactly two items
 */
public class LifestyleItem extends BaseObservable implements TimelineItem {
    private List<LifeStyleInterestItemVM> mList;

    public LifestyleItem(LifeStyleInterestItemVM item) {
        // The list is created on the first add, so a new item always starts with one entry.
        add(item);
    }

    @Override
    public int getType() {
        return TimelineAdapter.TimelineItemType.LIFESTYLE;
    }

    public List<LifeStyleInterestItemVM> getList() {
        return mList;
    }

    public void setList(List<LifeStyleInterestItemVM> list) {
        mList = list;
        // Replacing the whole list refreshes every bound property at once.
        notifyChange();
    }

    public void add(LifeStyleInterestItemVM item) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(item);
        notifyPropertyChanged(BR.secondItemVisibility);
    }

    public void remove(int position) {
        // An index at or beyond the size is ignored and sends no notification.
        if (position < mList.size()) {
            mList.remove(position);
            notifyPropertyChanged(BR.secondItemVisibility);
        }
    }

    public int size() {
        return mList != null ? mList.size() : 0;
    }

    public LifeStyleInterestItemVM get(int index) {
        return index < mList.size() ? mList.get(index) : null;
    }

    public boolean has(int index) {
        return index < mList.size() && index > -1;
    }

    @Bindable
    public int getSecondItemVisibility() {
        // One entry or three entries both give GONE; only a count of two gives VISIBLE.
        return size() == 2 ? View.VISIBLE : View.GONE;
    }

    public LifeStyleInterestItemVM getLifestyleVM(int position) {
        // Position 1 with at least two entries returns the second; any other position, such as 3,
        // falls back to the first.
        if (position == 1 && mList.size() > 1) {
            return mList.get(position);
        } else {
            return mList.get(0);
        }
    }
}
