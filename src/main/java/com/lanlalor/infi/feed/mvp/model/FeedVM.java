/*
 * Holds one feed's display values for Android data binding and reports each change through
 * notifyPropertyChanged with the matching BR id. bind copies a database Feed through the setters.
 * The bindable getters return either stored values or text formatted from string resources, so
 * counters and dates are formatted when read and not stored as text.
 */
package com.lanlalor.infi.feed.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Feed;

public class FeedVM extends BaseObservable {
    private Object mPreviewPicture;
    private Object mInvokerPicture;
    private Object mOwnerPicture;
    private String mTitle;
    private String mDescription;
    private long mDate;
    private long mCommentsCounter;
    private long mInfisCounter;
    private String mInvokerInfo;
    private String mInvokerImage;

    public FeedVM(){
    }

    /**
     * Fills every available property at once, and each setter fires its own notification.
     */
    public FeedVM(com.lanlalor.infi.database.models.Feed feed) {
        bind(feed);
    }

    @Bindable
    public String getCommentsCounter() {
        // The raw count is formatted with comments_count_format on every read.
        return AndroidUtils.getString(R.string.comments_count_format, mCommentsCounter);
    }

    public void setCommentsCounter(long commentsCounter) {
        // Counter and picture setters notify only when the value changes, while the title,
        // description, invoker info and date setters always notify.
        if (mCommentsCounter != commentsCounter) {
            this.mCommentsCounter = commentsCounter;
            notifyPropertyChanged(BR.commentsCounter);
        }
    }

    @Bindable
    public String getInfisCounter() {
        return AndroidUtils.getString(R.string.infis_count_format, mInfisCounter);
    }

    public void setInfisCounter(long mInfisCounter) {
        if (this.mInfisCounter != mInfisCounter) {
            this.mInfisCounter = mInfisCounter;
            notifyPropertyChanged(BR.infisCounter);
        }
    }

    @Bindable
    public Object getPreviewPicture() {
        return mPreviewPicture;
    }

    public void setPreviewPicture(Object previewPicture) {
        if (!JavaUtils.equals(previewPicture, mPreviewPicture)) {
            this.mPreviewPicture = previewPicture;
            notifyPropertyChanged(BR.previewPicture);
        }
    }

    @Bindable
    public Object getInvokerPicture() {
        return mInvokerPicture;
    }

    public void setInvokerPicture(Object invokerPicture) {
        if (!JavaUtils.equals(mInvokerPicture, invokerPicture)) {
            this.mInvokerPicture = invokerPicture;
            notifyPropertyChanged(BR.invokerPicture);
        }
    }

    @Bindable
    public Object getOwnerPicture() {
        return mOwnerPicture;
    }

    public void setOwnerPicture(Object ownerPicture) {
        if (!JavaUtils.equals(mOwnerPicture, ownerPicture)) {
            this.mOwnerPicture = ownerPicture;
            notifyPropertyChanged(BR.ownerPicture);
        }
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
        notifyPropertyChanged(BR.description);
    }

    @Bindable
    public String getInvokerInfo() {
        return mInvokerInfo;
    }

    public void setInvokerInfo(String mInvokerInfo) {
        this.mInvokerInfo = mInvokerInfo;
        notifyPropertyChanged(BR.invokerInfo);
    }

    @Bindable
    public String getDate() {
        // The raw timestamp is stored and turned into text each time the getter runs.
        return Utility.timestampToDateString(mDate);
    }

    public void setDate(long date) {
        this.mDate = date;
        notifyPropertyChanged(BR.date);
    }

    public void bind(Feed feed) {
        // A null feed leaves every property as it was.
        if (feed != null) {
            setTitle(feed.getTitle());
            setDescription(feed.getDescription());
            // Must run before the invoker text below, which formats mDate.
            setDate(feed.getCreationTime());
            setCommentsCounter(feed.getCommentsCounter());
            setInfisCounter(feed.getInfisCounter());
            setPreviewPicture(feed.getPreviewImage());

            // Without an original owner, the owner picture keeps its previous value and is not
            // cleared.
            if (feed.getOriginalOwner() != null) {
                setOwnerPicture(feed.getOriginalOwner().getProfileImageUrl());
            }

            BaseEntity owner = feed.getCurrentOwner();
            // Without a current owner, the invoker picture and invoker info both keep their
            // previous values.
            if (owner != null) {
                setInvokerPicture(owner.getProfileImageUrl());
                // Fills feed_trigger_text with the owner's name, the content type and the creation
                // date as day, full month name and year.
                setInvokerInfo(AndroidUtils.getString(R.string.feed_trigger_text, owner.getName(), feed.getContentType(), Utility.timestampToDateString(mDate, "dd MMMM yyyy")));
            }
        }
    }
}
