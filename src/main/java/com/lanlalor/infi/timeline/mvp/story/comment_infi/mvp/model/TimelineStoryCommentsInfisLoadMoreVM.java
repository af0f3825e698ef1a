/*
 * Backs the "load more" row under a moment's comments. A tap switches the row into loading, which
 * swaps its label and makes it unclickable, and then hands the row to the Callback. The receiver
 * can read the moment id and the parent row from it, and compare the children loaded so far with
 * the fixed total.
 */
package com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model;

import android.databinding.Bindable;
import android.support.annotation.StringRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

public class TimelineStoryCommentsInfisLoadMoreVM extends DataBindingAdapterItemBaseVM {
    private boolean mIsLoading;
    private long mTotal;
    private String mMomentId;
    private Callback mCallback;
    private TimelineStoryCommentsInfisMomentItemVM mParent;

    public TimelineStoryCommentsInfisLoadMoreVM(long total, String momentId, TimelineStoryCommentsInfisMomentItemVM parent, Callback callback) {
        mTotal = total;
        mMomentId = momentId;
        mParent = parent;
        mCallback = callback;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.timeline_story_comments_infis_load_more_item;
    }

    /**
     * This getter is declared dependent on the clickable property, so the single BR.clickable
     * notification in setLoading refreshes both the label and clickability.
     */
    @Bindable("clickable")
    @StringRes
    public int getTextResId() {
        return mIsLoading ? R.string.loading : R.string.load_more;
    }

    public void setLoading(boolean isLoading) {
        if (mIsLoading != isLoading) {
            mIsLoading = isLoading;
            notifyPropertyChanged(BR.clickable);
        }
    }

    @Bindable
    public boolean isClickable() {
        return !mIsLoading;
    }

    /**
     * This is read live from the parent's current children, while the total stays fixed at
     * construction.
     */
    public int getCount() {
        return mParent.getChildren().size();
    }

    public long getTotal() {
        return mTotal;
    }

    public String getMomentId() {
        return mMomentId;
    }

    public TimelineStoryCommentsInfisMomentItemVM getParent() {
        return mParent;
    }

    /**
     * Loading is set before the callback runs, so a second tap during the request is blocked
     * through isClickable. With no callback, the row stays in the loading state.
     */
    public void onClick() {
        setLoading(true);
        if (mCallback != null) {
            mCallback.onLoadMoreClick(this);
        }
    }

    public interface Callback {
        void onLoadMoreClick(TimelineStoryCommentsInfisLoadMoreVM loadMoreVM);
    }

}
