/*
 * Holds a count and a string resource id for a data-bound label; setCount notifies both count and
 * countArgs, so a layout that formats the resource with the count refreshes when the count
 * changes.
 */
package com.lanlalor.infi.timeline.mvp.group.members.vm;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.StringRes;
import com.lanlalor.infi.BR;

public class GroupSocialItemsVM extends BaseObservable {

    private int mCount;
    @StringRes
    private int mCountResId;

    public GroupSocialItemsVM(@StringRes int countResId) {
        this(0, countResId);
    }

    public GroupSocialItemsVM(int count, @StringRes int countResId) {
        mCount = count;
        mCountResId = countResId;
    }

    @Bindable
    public int getCount() {
        return mCount;
    }

    /**
     * Wraps the count in a one-element array as format arguments for the resource, e.g. a count of
     * 5 becomes {5}.
     */
    @Bindable
    public Object[] getCountArgs() {
        return new Object[]{mCount};
    }

    public int getCountResId() {
        return mCountResId;
    }

    public void setCount(int count) {
        if (count != mCount) {
            mCount = count;
            notifyPropertyChanged(BR.count);
            notifyPropertyChanged(BR.countArgs);
        }
    }
}
