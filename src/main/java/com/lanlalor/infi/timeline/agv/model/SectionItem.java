/*
 * Base for timeline section headers: it keeps a bindable title and subtitle plus a year and month
 * that build a numeric key, and leaves the view type to subclasses.
 */
package com.lanlalor.infi.timeline.agv.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;

public abstract class SectionItem extends BaseObservable implements TimelineItem {
    private String mTitle;
    private String mSubtitle;
    private int mYear;
    private int mMonth;

    public SectionItem(String title, String subtitle) {
        mTitle = title;
        mSubtitle = subtitle;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public String getSubtitle() {
        return mSubtitle;
    }

    public void setTitle(String title) {
        // The check ignores case, so a change in letter case alone keeps the old title and fires
        // no notification.
        if (!JavaUtils.equalsIgnoreCase(title, mTitle)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    public void setSubtitle(String subtitle) {
        if (!JavaUtils.equalsIgnoreCase(subtitle, mSubtitle)) {
            mSubtitle = subtitle;
            notifyPropertyChanged(BR.subtitle);
        }
    }

    public int getYear() {
        return mYear;
    }

    /**
     * Year and month are not bindable, and their setters notify nothing.
     */
    public void setYear(int year) {
        this.mYear = year;
    }

    public int getMonth() {
        return mMonth;
    }

    public void setMonth(int month) {
        this.mMonth = month;
    }

    public int getKey(){
        // Year 21 and month 4 give 2104; each month gets its own key while month stays below 100.
        return mYear * 100 + mMonth;
    }

    @Override
    public String toString() {
        return "SectionItem{" +
                "mTitle='" + mTitle + '\'' +
                ", mSubtitle='" + mSubtitle + '\'' +
                '}';
    }
}
