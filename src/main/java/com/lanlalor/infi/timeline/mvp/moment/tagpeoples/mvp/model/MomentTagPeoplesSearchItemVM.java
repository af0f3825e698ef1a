/*
 * Holds one user search result as an observable model: the User plus a bindable title and image
 * URL. The setters compare with JavaUtils.equals and notify the binding only when the value
 * differs. onClick passes this item to the listener, if one is set.
 */
package com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.models.User;

public class MomentTagPeoplesSearchItemVM extends BaseObservable {


    /**
     * Optional; with none set, onClick does nothing.
     */
    private MomentTagPeoplesSearchClickListener mListener;

    private User mEntity;
    private String mTitle;
    private String mImageUrl;


    /**
     * Title and image URL are passed in separately from the User, so they may differ from the
     * User's own fields.
     */
    public MomentTagPeoplesSearchItemVM(User entity, String title, String imageUrl) {
        this.mEntity = entity;
        this.mTitle = title;
        this.mImageUrl = imageUrl;
    }

    public void setListener(MomentTagPeoplesSearchClickListener listener) {
        this.mListener = listener;
    }

    public User getEntity() {
        return mEntity;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Setting the same title again fires no change notification.
     */
    public void setTitle(String mTitle) {
        if (!JavaUtils.equals(mTitle, this.mTitle)) {
            this.mTitle = mTitle;
            notifyPropertyChanged(BR.title);
        }
    }

    @Bindable
    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        if (!JavaUtils.equals(mImageUrl, this.mImageUrl)) {
            this.mImageUrl = mImageUrl;
            notifyPropertyChanged(BR.imageUrl);
        }
    }

    public void onClick() {
        if (mListener != null)
            mListener.onSearchUserClick(this);
    }
}
