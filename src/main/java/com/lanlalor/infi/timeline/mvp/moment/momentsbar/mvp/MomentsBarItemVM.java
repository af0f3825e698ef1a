/*
 * Holds one item of a moments bar for a data-bound list and wraps a Moment, which it shows through
 * the timeline_moment_bar_item layout. A checked flag drives two bindable properties: the
 * selection overlay appears and the item stops being clickable. The item also keeps paging state
 * for the moment's comments, which the code using it reads and sets: the next page number, whether
 * more pages exist, whether a load is running, a fetch time and a moment-id-changed flag. Clicks
 * go to an optional Callback.
 */
package com.lanlalor.infi.timeline.mvp.moment.momentsbar.mvp;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.Moment;

public class MomentsBarItemVM extends DataBindingAdapterItemBaseVM {

    /**
     * When true, the selection overlay shows and getClickable returns false, so a checked item
     * can't be clicked again.
     */
    private boolean mIsChecked;
    private Moment mMoment;

    private boolean mIsMomentIdChanged;
    private long mFetchedTime;
    /**
     * Starts at 0 and is read and advanced only through getCurrCommentsPageAndIncrease or reset
     * through setCurrCommentsPage.
     */
    private int mCurrCommentsPage;
    /**
     * Starts true so the first comments page is requested before any response has said there are
     * none.
     */
    private boolean mHasMoreComments = true;
    private boolean mIsLoadingComments;

    private Callback mCallback;

    public MomentsBarItemVM(@NonNull Moment moment) {
        this.mMoment = moment;
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public MomentsBarItemVM setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.timeline_moment_bar_item;
    }

    public Object getImage() {
        return MomentUtils.getThumbnail(mMoment);
    }


    @Bindable
    public int getSelectionVisibility() {
        return mIsChecked ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public boolean getClickable() {
        return !mIsChecked;
    }

    /**
     * Both bindable properties come from the one flag, so both are notified, and only when the
     * value really changes.
     */
    public void setChecked(boolean checked) {
        if (mIsChecked != checked) {
            mIsChecked = checked;
            notifyPropertyChanged(BR.selectionVisibility);
            notifyPropertyChanged(BR.clickable);
        }
    }

    public Moment getMoment() {
        return mMoment;
    }

    public void setMoment(Moment moment) {
        this.mMoment = moment;
    }

    /**
     * With no callback set, a click does nothing.
     */
    public void onItemClick() {
        if (mCallback != null)
            mCallback.onMomentsBarItemClick(this);
    }

    public long getFetchedTime() {
        return mFetchedTime;
    }

    public void setFetchedTime(long fetchedTime) {
        mFetchedTime = fetchedTime;
    }


    /**
     * Post-increment: if the counter is 0, this returns 0 and leaves 1, so the next call returns
     * 1.
     */
    public int getCurrCommentsPageAndIncrease() {
        int currValue = mCurrCommentsPage;
        mCurrCommentsPage++;
        return currValue;
    }

    public void setCurrCommentsPage(int currCommentsPage) {
        mCurrCommentsPage = currCommentsPage;
    }

    public boolean hasMoreComments() {
        return mHasMoreComments;
    }

    public void setHasMoreComments(boolean mHasMoreComments) {
        this.mHasMoreComments = mHasMoreComments;
    }

    public boolean isLoadingComments() {
        return mIsLoadingComments;
    }

    public void setLoadingComments(boolean mIsLoadingComments) {
        this.mIsLoadingComments = mIsLoadingComments;
    }

    public boolean isMomentIdChanged() {
        return mIsMomentIdChanged;
    }

    public void setMomentIdChanged(boolean mIsMomentIdChanged) {
        this.mIsMomentIdChanged = mIsMomentIdChanged;
    }

    public interface Callback {
        void onMomentsBarItemClick(MomentsBarItemVM momentsVm);
    }
}
