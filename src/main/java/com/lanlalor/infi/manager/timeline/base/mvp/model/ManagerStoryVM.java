/*
 * Data-binding view model for one story in the manager timeline. It takes its title and image from
 * a TimelineRow and exposes them as bindable properties. Clicks on the story image or its more
 * button are passed, together with this model, to a single OnStoryClickListener. The image is
 * picked once in the constructor: first the moment preview, then the cover moment content, then a
 * default cover chosen from the story id.
 */
package com.lanlalor.infi.manager.timeline.base.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.TimelineRow;

public class ManagerStoryVM extends BaseObservable {

    public interface OnStoryClickListener {
        void onStoryClick(View view, ManagerStoryVM storyVM);
        void onStoryMoreClick(View view, ManagerStoryVM storyVM);
    }

    private TimelineRow mTimelineRow;
    private String mTitle;
    private String mImageUrl;
    private OnStoryClickListener mListener;

    /**
     * Leaves the row, title and image null; ManagerLoadMoreVM uses this constructor because it has
     * no story behind it.
     */
    public ManagerStoryVM() {
    }

    public ManagerStoryVM(TimelineRow timelineRow) {
        mTimelineRow = timelineRow;
        mTitle = timelineRow.getStoryTitle();

        // Set preview image
        if (timelineRow.getMomentInfo() != null) {
            // The preview image is read only when moment info exists; an empty result still falls
            // through to the checks below.
            mImageUrl = timelineRow.getMomentInfo().mPreviewImage;
        }

        if (JavaUtils.isEmpty(mImageUrl)) {
            mImageUrl = timelineRow.getCoverMomentContent();
            if (JavaUtils.isEmpty(mImageUrl)) {
                mImageUrl = Story.getRandomDefaultCoverUrl(timelineRow.getStoryId());
            }
        }
    }

    public void setListener(OnStoryClickListener listener) {
        mListener = listener;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        // Bound views are notified only when the text really changes; TextUtils.equals treats two
        // nulls as equal, so setting null over null fires nothing.
        if (!TextUtils.equals(title, mTitle)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    @Bindable
    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // Unlike setTitle, this notifies bound views on every call, even when the URL is
        // unchanged.
        mImageUrl = imageUrl;
        notifyPropertyChanged(BR.imageUrl);
    }

    public TimelineRow getTimelineRow() {
        return mTimelineRow;
    }

    /**
     * Both click handlers do nothing while no listener is set.
     */
    public void onStoryMoreClick(View v) {
        if (mListener != null) {
            mListener.onStoryMoreClick(v, this);
        }
    }

    public void onStoryClick(ImageView view) {
        if (mListener != null) {
            mListener.onStoryClick(view, this);
        }
    }

}
