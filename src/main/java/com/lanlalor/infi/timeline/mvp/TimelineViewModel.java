/*
 * Observable model behind a timeline header, holding a title, a subtitle, a profile image and a
 * cover image for data binding. Setters store a value and notify its BR id so bound views refresh.
 * setTimelineViewModel fills all four fields from a User. A subtitle change also notifies the
 * derived subtitleVisibility.
 */
package com.lanlalor.infi.timeline.mvp;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.User;

public class TimelineViewModel extends BaseObservable {

    private String mTitle, mSubtitle;
    /**
     * Held as Object so any image value the binding accepts can be stored; setTimelineViewModel
     * puts the profile image URL here.
     */
    private Object mProfileImage, mCoverImage;

    /**
     * Assigns the fields directly and notifies nothing, unlike the setters.
     */
    public TimelineViewModel(String title, String subtitle, Object profileImage, Object coverImage) {
        mTitle = title;
        mSubtitle = subtitle;

        mProfileImage = profileImage;
        mCoverImage = coverImage;
    }

    public TimelineViewModel() {
    }

    /**
     * A null user changes nothing. Without a base entity, the previous profile image is kept while
     * title, subtitle and cover are still replaced.
     */
    public void setTimelineViewModel(User user) {
        if (user != null) {
            setTitle(user.getName());
            setSubtitle(user.getAbout());
            setCoverImage(user.getCoverPicture());

            BaseEntity baseEntity = user.getBaseEntity();
            if (baseEntity != null) {
                setProfileImage(baseEntity.getProfileImageUrl());
            }
        }
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Notifies on every call, even when the title is unchanged, unlike the other setters, which
     * skip equal values.
     */
    public void setTitle(String title) {
        mTitle = title;
        notifyPropertyChanged(BR.title);
    }

    /**
     * Reads the subtitle argument rather than mSubtitle. An empty subtitle gets the
     * margin_baseX2_5 pixel size; any other gets margin_baseX5.
     */
    public int titleMarginBottom(Context context, String subtitle) {
        if (JavaUtils.isEmpty(subtitle)) {
            return context.getResources().getDimensionPixelSize(R.dimen.margin_baseX2_5);
        } else {
            return context.getResources().getDimensionPixelSize(R.dimen.margin_baseX5);
        }
    }

    @Bindable
    public String getSubtitle() {
        return mSubtitle;
    }


    @Bindable
    public int getSubtitleVisibility() {
        // Derived from mSubtitle with no field of its own, so it is only refreshed through the
        // extra notification in setSubtitle.
        return JavaUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE;
    }

    public void setSubtitle(String subtitle) {
        // The comparison is case-sensitive, so a change only in letter case is stored and
        // notified.
        if (!JavaUtils.equals(mSubtitle, subtitle)) {
            mSubtitle = subtitle;
            notifyPropertyChanged(BR.subtitle);
            // Without this line, bound views would keep the old visibility after the subtitle
            // became empty or non-empty.
            notifyPropertyChanged(BR.subtitleVisibility);
        }
    }

    @Bindable
    public Object getProfileImage() {
        return mProfileImage;
    }

    public void setProfileImage(Object profileImage) {
        // Equal values, as judged by JavaUtils.equals, are neither stored nor notified.
        if (!JavaUtils.equals(mProfileImage, profileImage)) {
            mProfileImage = profileImage;
            notifyPropertyChanged(BR.profileImage);
        }
    }

    @Bindable
    public Object getCoverImage() {
        return mCoverImage;
    }

    public void setCoverImage(Object coverImage) {
        if (!JavaUtils.equals(mCoverImage, coverImage)) {
            mCoverImage = coverImage;
            notifyPropertyChanged(BR.coverImage);
        }
    }

    /**
     * Creates a new drawable on each call, styled with the context's current theme.
     */
    public Drawable getDefaultProfileImage(Context context) {
        return VectorDrawableCompat.create(context.getResources(), R.drawable.ic_account_circle_orange_45px, context.getTheme());
    }

    /**
     * Empty by default; TimelineUserViewModel overrides it to open the profile image screen.
     */
    public void onProfileImageClicked(View view) {

    }
}
