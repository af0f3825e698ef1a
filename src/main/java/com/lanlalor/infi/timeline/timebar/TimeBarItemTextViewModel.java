/*
 * Holds the display state of one time bar text row: its label, whether it is selected, whether a
 * selector mark may show, and whether it sits at either end of the list. Bindable getters turn
 * that state into color, font, selector visibility and edge padding. set stores values without
 * notifying, while setSelected notifies for every property.
 */
package com.lanlalor.infi.timeline.timebar;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class TimeBarItemTextViewModel extends BaseObservable {

    private Context context;
    private String text;
    private int padding;
    private boolean isFirst;
    private boolean isLast;
    private boolean isSelected;
    private boolean showSelector;

    TimeBarItemTextViewModel(Context context, int padding) {
        this.context = context;
        this.padding = padding;
    }

    public void set(String text, boolean isSelected, boolean showSelector, boolean isFirst, boolean isLast) {
        this.text = text;
        this.isSelected = isSelected;
        this.showSelector = showSelector;
        this.isFirst = isFirst;
        this.isLast = isLast;
    }

    void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        notifyPropertyChanged(BR._all);
    }

    public String getText() {
        return text;
    }

    @Bindable
    public int getTextColor() {
        return isSelected ? ContextCompat.getColor(context, R.color.teal) :
            ContextCompat.getColor(context, R.color.black_54);
    }

    @Bindable
    public String getFontFamily() {
        return isSelected ? "sans-serif-medium" : "sans-serif";
    }

    @Bindable
    public int getSelectorVisibility() {
        // Needs both flags, so an adapter whose showSelector hook returns false never shows the
        // mark, even on the selected row.
        return showSelector && isSelected ? View.VISIBLE : View.GONE;
    }

    public boolean isClickable() {
        return !isSelected;
    }

    public int getPaddingStart() {
        // Only the outermost rows swap the adapter padding for margin_baseX2 on their outer side.
        return isFirst ? context.getResources().getDimensionPixelSize(R.dimen.margin_baseX2) : padding;
    }

    public int getPaddingEnd() {
        return isLast ? context.getResources().getDimensionPixelSize(R.dimen.margin_baseX2) : padding;
    }
}
