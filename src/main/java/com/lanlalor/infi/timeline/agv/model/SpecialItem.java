/*
 * Wraps a grid item as a timeline row. It copies the item's entity type, content type, title,
 * timestamp and id at construction and exposes the title and a formatted date for binding. A
 * selection flag is kept alongside them and notifies no observers.
 */
package com.lanlalor.infi.timeline.agv.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;

public class SpecialItem extends BaseObservable implements TimelineItem {
    private GridItem mGridItem;
    private String mTitle;
    private Long mDate;
    private String mId;
    private boolean isSelected;

    @Constant.Moment.ContentType
    private String mContentType;

    @Constant.Timeline.Entity
    private String mType;

    public SpecialItem(GridItem item) {
        mGridItem = item;
        // A null grid item leaves every copied field null.
        if (mGridItem != null) {
            mType = mGridItem.getType();
            mContentType = mGridItem.getContentType();
            mTitle = mGridItem.getTitle();
            mDate = mGridItem.getDate();
            mId = mGridItem.getItemId();
        }
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public String getDate() {
        // Formats the stored timestamp as hours:minutes, day/month/year.
        return Utility.timestampToDateString(mDate, "HH:mm, dd/MM/yyyy");
    }

    @Override
    public int getType() {
        // Every special item reports this one view type, whatever entity or content type it wraps.
        return TimelineAdapter.TimelineItemType.SPECIAL;
    }

    @Constant.Moment.ContentType
    public String getContentType() {
        return mContentType;
    }

    public String getItemId() {
        return mId;
    }


    public void setTitle(String title) {
        // A title change in letter case alone counts as no change.
        if (!JavaUtils.equalsIgnoreCase(mTitle, title)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    public void setDate(Long date) {
        // A null date is ignored, which keeps the previous timestamp.
        if (date != null) {
            mDate = date;
            notifyPropertyChanged(BR.date);
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public GridItem getGridItem() {
        return mGridItem;
    }
}
