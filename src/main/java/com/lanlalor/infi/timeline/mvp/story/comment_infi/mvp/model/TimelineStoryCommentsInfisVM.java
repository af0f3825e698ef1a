/*
 * Provides an abstract observable model for a comments screen: an image, a list adapter, a loading
 * indicator and a title chosen from the comment count. Each setter notifies its bound property
 * only when the value really changes. Subclasses supply the three title strings used for the
 * unknown, zero and positive count cases.
 */
package com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;

public abstract class TimelineStoryCommentsInfisVM extends BaseObservable{

    private RecyclerView.Adapter mAdapter;
    private Object mImageUrl;
    /**
     * -1 marks a count that is not yet known, which selects the default title.
     */
    private long mCount = -1;
    /**
     * Starts true, so the loading indicator shows until a caller calls setLoading(false).
     */
    private boolean mIsLoading = true;

    public TimelineStoryCommentsInfisVM() {
    }

    @Bindable
    public Object getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(Object imageUrlOrResId) {
        if (!JavaUtils.equals(imageUrlOrResId, mImageUrl)) {
            mImageUrl = imageUrlOrResId;
            notifyPropertyChanged(BR.imageUrl);
        }
    }

    @Bindable
    @StringRes
    public int getTitleResId() {
        // For mCount -1 this picks the default title, for 0 the zero title, and for 5 the count
        // title, with getCount supplying {5} as its argument.
        return mCount == -1 ? getDefaultTitleResId() : mCount == 0 ? getZeroTitleResId() : getCountTitleResId();
    }

    @Bindable
    public Object[] getCount() {
        // This returns null for both 0 and -1, so format arguments exist only when the count title
        // applies.
        return mCount > 0 ? new Object[]{mCount} : null;
    }

    public void setCount(long count) {
        if (mCount != count) {
            mCount = count;
            notifyPropertyChanged(BR.count);
        }
    }

    @Bindable
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != adapter) {
            mAdapter = adapter;
            notifyPropertyChanged(BR.adapter);
        }
    }

    @Bindable
    public int getLoadingVisibility() {
        return mIsLoading ? View.VISIBLE : View.GONE;
    }

    public void setLoading(boolean isLoading) {
        if (isLoading != mIsLoading) {
            mIsLoading = isLoading;
            notifyPropertyChanged(BR.loadingVisibility);
        }
    }

    @StringRes
    protected abstract int getCountTitleResId();

    @StringRes
    protected abstract int getZeroTitleResId();

    @StringRes
    protected abstract int getDefaultTitleResId();

}
