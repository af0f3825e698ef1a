package com.lanlalor.infi.timeline.timebar;

import android.content.Context;

import com.lanlalor.infi.base.utilities.JavaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The collapsed time bar: one row per year.
 */
public class TimeBarYearAdapter extends TimeBarBaseAdapter {

    public TimeBarYearAdapter(Context context) {
        super(context);
    }

    /**
     * A year row keeps the year's first listed month, the newest since months are kept in
     * descending order, so a selected year maps to that month when the months are shown.
     */
    @Override
    protected List<Item> createItems(List<TimeBarView.Year> data) {
        final List<Item> items = new ArrayList<>();
        if (JavaUtils.isNotNullNotEmpty(data)) {
            for (TimeBarView.Year year : data) {
                final int month = JavaUtils.isNotNullNotEmpty(year.months) ? year.months.get(0) : 0;
                items.add(new YearItem(year.year, month));
            }
        }
        return items;
    }

    private static class YearItem extends Item {

        YearItem(int year, int month) {
            super(year, month);
        }

        @Override
        String getText() {
            return String.valueOf(this.year);
        }
    }
}
