/*
 * Holds four counts (stories, moments, friends, groups) for the dashboard info bar and pairs each
 * with a string format resource and a bindable argument array. Setters store a count and notify
 * the binding only when it changes, so the matching args getter is read again. The args getters
 * format the stored count on every call. Click handlers pass taps to an optional listener, which
 * has one callback per count.
 */
package com.lanlalor.infi.manager.dashboard.mvp.model;

import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

import java.text.NumberFormat;

public class DashboardInfoBarVM extends DataBindingAdapterItemBaseVM {
    private long mStoriesCount;
    private long mMomentsCount;
    private long mFriendsCount;
    private long mGroupsCount;
    /**
     * Optional; when it is null, the on...Click methods do nothing.
     */
    private InfoBarClickListener mClickListener;

    public int getStoriesCountFormatResId() {
        return R.string.dashboard_infobar_stories_count_format;
    }

    public int getMomentsCountFormatResId() {
        return R.string.dashboard_infobar_moments_count_format;
    }

    public int getFriendsCountFormatResId() {
        return R.string.dashboard_infobar_friends_count_format;
    }

    public int getGroupsCountFormatResId() {
        return R.string.dashboard_infobar_groups_count_format;
    }

    /**
     * Builds a new one-element array on each call, holding the story count as formatted by
     * getPresentableNumber; it is bound as the storiesCountArgs property, which setStoriesCount
     * notifies.
     */
    @Bindable
    public Object[] getStoriesCountArgs() {
        return new Object[]{getPresentableNumber(mStoriesCount)};
    }

    @Bindable
    public Object[] getMomentsCountArgs() {
        return new Object[]{getPresentableNumber(mMomentsCount)};
    }

    @Bindable
    public Object[] getFriendsCountArgs() {
        return new Object[]{getPresentableNumber(mFriendsCount)};
    }

    @Bindable
    public Object[] getGroupsCountArgs() {
        return new Object[]{getPresentableNumber(mGroupsCount)};
    }

    public long getStoriesCount() {
        return mStoriesCount;
    }

    public long getMomentsCount() {
        return mMomentsCount;
    }

    public long getFriendsCount() {
        return mFriendsCount;
    }

    public long getGroupsCount() {
        return mGroupsCount;
    }

    public void setClickListener(InfoBarClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Equal values are skipped so no redundant notification is sent. The notified id belongs to
     * the args getter, not to getStoriesCount, because the args hold the formatted text.
     */
    public void setStoriesCount(long count) {
        if (mStoriesCount != count) {
            mStoriesCount = count;
            notifyPropertyChanged(BR.storiesCountArgs);
        }
    }

    public void setMomentsCount(long count) {
        if (mMomentsCount != count) {
            mMomentsCount = count;
            notifyPropertyChanged(BR.momentsCountArgs);
        }
    }

    public void setFriendsCount(long count) {
        if (mFriendsCount != count) {
            mFriendsCount = count;
            notifyPropertyChanged(BR.friendsCountArgs);
        }
    }

    public void setGroupsCount(long count) {
        if (mGroupsCount != count) {
            mGroupsCount = count;
            notifyPropertyChanged(BR.groupsCountArgs);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dashboard_info_bar;
    }

    /**
     * Formats with grouping for the device's default locale, e.g. 1234567 becomes "1,234,567"
     * under a US English locale.
     */
    private String getPresentableNumber(long number) {
        return NumberFormat.getNumberInstance().format(number);
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void onStoriesClick() {
        if (mClickListener != null) mClickListener.onStoriesCountClick();
    }

    public void onMomentsClick() {
        if (mClickListener != null) mClickListener.onMomentsCountClick();
    }

    public void onFriendsClick() {
        if (mClickListener != null) mClickListener.onFriendsCountClick();
    }

    public void onGroupsClick() {
        if (mClickListener != null) mClickListener.onGroupsCountClick();
    }

    public interface InfoBarClickListener {
        void onStoriesCountClick();

        void onMomentsCountClick();

        void onFriendsCountClick();

        void onGroupsCountClick();
    }
}
