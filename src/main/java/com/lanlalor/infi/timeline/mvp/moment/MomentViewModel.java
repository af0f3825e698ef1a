/*
 * Observable data-binding model for a moment screen's header: title, story title, cover image and
 * a downloading indicator. Each setter notifies its BR property only when the value differs from
 * the stored one, so bound views are not refreshed for repeated values.
 */
package com.lanlalor.infi.timeline.mvp.moment;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.Moment;

public class MomentViewModel extends BaseObservable {
    /**
     * Whatever MomentUtils.getThumbnail returns for the moment, kept as Object.
     */
    private Object mCoverImage;
    private String mTitle;
    private String mStoryTitle;
    private Moment mMoment;
    private boolean mIsDownloading;

    public void setTitle(String title) {
        // Titles are compared exactly, so a title that differs from the current one only in
        // case is stored.
        if (!JavaUtils.equals(mTitle, title)) {
            this.mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    public void setCoverImage(Object coverImage) {
        if (!JavaUtils.equals(mCoverImage, coverImage)) {
            this.mCoverImage = coverImage;
            notifyPropertyChanged(BR.coverImage);
        }
    }

    @Bindable
    public String getStoryTitle() {
        return mStoryTitle;
    }

    public void setStoryTitle(String storyTitle) {
        if (!JavaUtils.equals(mStoryTitle, storyTitle)) {
            this.mStoryTitle = storyTitle;
            notifyPropertyChanged(BR.storyTitle);
        }
    }

    @Bindable
    public Object getCoverImage() {
        return mCoverImage;
    }

    /**
     * A null moment is ignored and every field keeps its previous value; otherwise the fields go
     * through the setters, so only changed ones notify. mMoment itself is not bindable and fires
     * no notification.
     */
    public void setMoment(Moment moment, String storyTitle) {
        if (moment != null) {
            this.mMoment = moment;
            setTitle(moment.getTitle());
            setCoverImage(MomentUtils.getThumbnail(moment));
            setStoryTitle(storyTitle);
        }
    }

    public Moment getMoment() {
        return mMoment;
    }

    @Bindable
    public int getIsDownloading() {
        // Turns the flag into a visibility constant for binding: true gives View.VISIBLE, false
        // gives View.GONE.
        return mIsDownloading ? View.VISIBLE : View.GONE;
    }

    public void setIsDownloading(boolean isDownloading) {
        if (mIsDownloading != isDownloading) {
            mIsDownloading = isDownloading;
            notifyPropertyChanged(BR.isDownloading);
        }
    }
}
