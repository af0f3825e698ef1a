/*
 * Builds the month row of the time bar from years of month numbers. A year divider goes between
 * year blocks and a gap divider goes where months are skipped, and the rows get narrower padding
 * and no selector mark.
 */
package com.lanlalor.infi.timeline.timebar;

import android.content.Context;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeBarMonthAdapter extends TimeBarBaseAdapter {

    private String[] monthNames;

    public TimeBarMonthAdapter(Context context) {
        super(context);
        monthNames = context.getResources().getStringArray(R.array.months);
    }

    @Override
    protected List<Item> createItems(List<TimeBarView.Year> data) {
        final List<Item> items = new ArrayList<>();
        if (JavaUtils.isNotNullNotEmpty(data)) {
            for (TimeBarView.Year year : data) {
                if (!items.isEmpty()) {
                    items.add(new DividerItem(year.year, Item.TYPE_DIVIDER_YEAR));
                }
                for (int month : year.months) {
                    if (!items.isEmpty()) {
                        Item last = items.get(items.size() - 1);
                        // Dividers carry negative month values, so no gap divider follows a year
                        // divider. Gaps are found only when months descend: 12 then 9 gives 12 - 9
                        // = 3 > 1 and adds one, 12 then 11 does not, and a rise such as 3 then 5
                        // never does.
                        if (last.month >= 0 && last.month - month > 1) {
                            items.add(new DividerItem(year.year, Item.TYPE_DIVIDER));
                        }
                    }
                    items.add(new MonthItem(year.year, month));
                }
            }
        }

        return items;
    }

    @Override
    protected int getPadding() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.margin_baseX1_5);
    }

    @Override
    protected boolean showSelector() {
        return false;
    }

    private class MonthItem extends Item {

        MonthItem(int year, int month) {
            super(year, month);
        }

        @Override
        String getText() {
            // Month numbers are 1-based here: month 1 reads monthNames[0].
            return monthNames[this.month - 1];
        }
    }
}
