/*
 * Bindable view model for the navigation header that holds the user's name and the profile and
 * cover image URLs, and forwards header image clicks to a NavHeaderClickListener. Each setter
 * stores a value and notifies data binding through its BR id only when it differs from the current
 * one. setUser pushes all three values from a User.
 */
package com.lanlalor.infi.timeline;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.User;

public class MainActivityVM extends BaseObservable {

    private String mName, mProfileImageUrl, mCoverImageUrl;

    private NavHeaderClickListener mNavHeaderClickListener;

    public MainActivityVM(String name, String profileImageUrl, String coverImageUrl, final NavHeaderClickListener navHeaderClickListener) {
        mName = name;
        mProfileImageUrl = profileImageUrl;
        mCoverImageUrl = coverImageUrl;

        mNavHeaderClickListener = navHeaderClickListener;
    }

    public void setName(String name) {
        // Skipping equal values avoids redundant rebinding of the header views.
        if (!JavaUtils.equals(mName, name)) {
            this.mName = name;

            notifyPropertyChanged(BR.name);
        }
    }

    public void setProfileImageUrl(String profileImageUrl) {
        if (!JavaUtils.equals(mProfileImageUrl, profileImageUrl)) {
            this.mProfileImageUrl = profileImageUrl;

            notifyPropertyChanged(BR.profileImageUrl);
        }
    }

    public void setCoverImageUrl(String coverImageUrl) {
        if (!JavaUtils.equals(mCoverImageUrl, coverImageUrl)) {
            this.mCoverImageUrl = coverImageUrl;

            notifyPropertyChanged(BR.coverImageUrl);
        }
    }

    @Bindable
    public String getName() {
        return mName;
    }

    @Bindable
    public String getProfileImageUrl() {
        return mProfileImageUrl;
    }

    @Bindable
    public String getCoverImageUrl() {
        return mCoverImageUrl;
    }

    /**
     * A null user leaves the current values in place and only calls InfiLogger.setRemoteUserData.
     */
    public void setUser(User user) {
        if (user == null) {
            InfiLogger.setRemoteUserData();
            return;
        }
        setCoverImageUrl(user.getCoverPicture());

        setName(user.getName());
        setProfileImageUrl(user.getBaseEntity().getProfileImageUrl());

    }

    /**
     * Passes the URL held at click time, and does nothing if no listener was supplied to the
     * constructor.
     */
    public void onProfileImageClick(View view) {
        if (mNavHeaderClickListener != null) {
            mNavHeaderClickListener.onNavHeaderProfileImageClick(view, mProfileImageUrl);
        }
    }

    public void onCoverImageClick() {
        if (mNavHeaderClickListener != null) {
            mNavHeaderClickListener.onNavHeaderCoverImageClick(mCoverImageUrl);
        }
    }


    /**
     * Implemented by the host to react to header clicks; it receives the current URLs.
     */
    public interface NavHeaderClickListener {
        void onNavHeaderProfileImageClick(View view, String url);

        void onNavHeaderCoverImageClick(String coverUrl);
    }
}
