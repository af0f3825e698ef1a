/*
 * Data-binding view model for the grid header, filled from a Story in its constructor. Each setter
 * stores its value and notifies its BR property so bound views refresh. The date and subtitle are
 * formatted when they are set. When the story has no cover moment, the cover falls back to a
 * default chosen by the story id.
 */
package com.lanlalor.infi.manager.timeline.grid.mvp.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;

public class ManagerGridHeaderVM extends BaseObservable {

    private Context mContext;

    private String  mDescription;
    private String  mDate;
    private String  mTitle;
    /**
     * Has no setter of its own; setMomentCount produces it from a count.
     */
    private String  mSubtitle;
    private String  mProfileImageUrl;
    /**
     * Typed Object because it holds either the cover moment's thumbnail or the default cover
     * value.
     */
    private Object mCoverImageUrl;

    public ManagerGridHeaderVM(Context context, Story story) {
        mContext = context;

        setDescription(story.getDescription());
        setDate(story.getTimeStamp());
        setTitle(story.getStoryTitle());
        setMomentCount(story.getRemoteMomentsCount());
        // The constructor expects the story to have an original owner.
        setProfileImageUrl(story.getOriginalOwner().getProfileImageUrl());
        Moment cover = story.getCoverMoment();
        setCoverImageUrl(cover != null ? cover.getThumbnail() :
                Story.getRandomDefaultCoverUrl(story.getStoryId()));
    }

    @Bindable
    public String getDescription() {
        return mDescription;
    }

    @Bindable
    public String getDate() {
        return mDate;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public String getSubtitle() {
        return mSubtitle;
    }

    @Bindable
    public String getProfileImageUrl() {
        return mProfileImageUrl;
    }

    @Bindable
    public Object getCoverImageUrl() {
        return mCoverImageUrl;
    }

    @Bindable
    public int getDescriptionVisibility() {
        // Derived from the description: GONE when it is null or empty, otherwise VISIBLE.
        return JavaUtils.isEmpty(mDescription) ? View.GONE : View.VISIBLE;
    }

    public void setDescription(String description) {
        mDescription = description;
        notifyPropertyChanged(BR.description);
        // The visibility is also notified because it is computed from the description.
        notifyPropertyChanged(BR.descriptionVisibility);
    }

    public void setDate(long date) {
        mDate = Utility.timestampToDateString(date);
        notifyPropertyChanged(BR.date);
    }

    public void setTitle(String title) {
        mTitle = title;
        notifyPropertyChanged(BR.title);
    }

    public void setMomentCount(long count) {
        // The count fills the subtitle format string; a story with 12 remote moments gets that
        // format with 12 in it.
        mSubtitle = mContext.getString(R.string.manager_header_subtitle_format, count);
        notifyPropertyChanged(BR.subtitle);
    }

    public void setProfileImageUrl(String profileImageUrl) {
        mProfileImageUrl = profileImageUrl;
        notifyPropertyChanged(BR.profileImageUrl);
    }

    public void setCoverImageUrl(Object coverImageUrl) {
        mCoverImageUrl = coverImageUrl;
        notifyPropertyChanged(BR.coverImageUrl);
    }
}
