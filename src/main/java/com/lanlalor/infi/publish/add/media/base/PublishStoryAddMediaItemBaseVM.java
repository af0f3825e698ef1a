/*
 * View model for one row of the add-media picker, covering both header rows and media rows. The
 * VmType code fixed at construction chooses the row's layout. Bindable getters expose selection,
 * whether the item is already in the story, the thumbnail and the duration to the data-binding
 * layout. A click toggles selection, unless the item is already contained in the story, and then
 * reports the new state to the MediaItemClickListener. Setters only send change notifications when
 * the value really changes, and they also notify the properties derived from it.
 */
package com.lanlalor.infi.publish.add.media.base;

import android.databinding.Bindable;
import android.text.TextUtils;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.publish.model.PublishItem;

public class PublishStoryAddMediaItemBaseVM extends PublishItem implements IDataBindingAdapterItemBaseVM {
    /**
     * Row kinds shared by headers, media items and the video-link placeholder; PHOTO and VIDEO
     * resolve to the same layout in getLayoutResId.
     */
    public @interface VmType {
        int VIDEO_HEADER = 1;
        int VIDEO = 2;
        int VIDEO_LINK_PLACE_HOLDER = 3;
        int PHOTO_HEADER = 4;
        int PHOTO = 5;
        int AUDIO_HEADER = 6;
        int AUDIO = 7;
        int CAMERA_PERMISSION_DENIED_HEADER = 8;
    }

    /**
     * Fixed for the object's lifetime, since no setter exists; it decides both the layout and, in
     * the presenter, whether a tap opens the add-link screen.
     */
    private @VmType int mViewModelType;
    private boolean mIsSelected = false;
    /**
     * True when the media is already part of the story; such rows are shown disabled and ignore
     * clicks.
     */
    private boolean mIsContainedInStory = false;
    private MediaItemClickListener mMediaItemClickListener;
    private long mDuration;

    public int getViewModelType() {
        return mViewModelType;
    }

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutResId() {
        // Any code outside VmType falls through the switch and returns 0.
        int layout = 0;
        switch (mViewModelType) {
            case VmType.PHOTO_HEADER:
                layout = R.layout.publish_story_add_media_header_photo;
                break;
            case VmType.PHOTO:
            case VmType.VIDEO:
                layout = R.layout.publish_story_add_video_photo_recycler_item;
                break;
            case VmType.VIDEO_HEADER:
                layout = R.layout.publish_story_add_media_header_video;
                break;
            case VmType.VIDEO_LINK_PLACE_HOLDER:
                layout = R.layout.publish_story_add_video_link_place_holder_recycler_item;
                break;
            case VmType.AUDIO_HEADER:
                layout = R.layout.publish_story_add_media_header_audio;
                break;
            case VmType.AUDIO:
                layout = R.layout.publish_story_add_audio_recycler_item;
                break;
            case VmType.CAMERA_PERMISSION_DENIED_HEADER:
                layout = R.layout.publish_story_add_media_header_camera_permission_denied;
                break;
        }
        return layout;
    }

    public PublishStoryAddMediaItemBaseVM(@VmType int viewModelType) {
        // This constructor leaves the media-click listener null, so clicks only toggle selection
        // until setMediaItemClickListener is called.
        super(Constant.Moment.Source.MANUAL);
        mViewModelType = viewModelType;
    }

    public PublishStoryAddMediaItemBaseVM(@VmType int viewModelType,
                                          MediaItemClickListener mediaItemClickListener) {
        super(Constant.Moment.Source.MANUAL);
        mMediaItemClickListener = mediaItemClickListener;
        mViewModelType = viewModelType;
    }

    public void setMediaItemClickListener(MediaItemClickListener mediaItemClickListener) {
        mMediaItemClickListener = mediaItemClickListener;
    }

    @Bindable
    public boolean getIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        if (isSelected != mIsSelected) {
            mIsSelected = isSelected;
            // Both notifications are needed because selectedForegroundVisibility is computed from
            // mIsSelected; without the second one the overlay would not follow the selection.
            notifyPropertyChanged(BR.isSelected);
            notifyPropertyChanged(BR.selectedForegroundVisibility);
        }
    }

    @Bindable
    public boolean isContainedInStory() {
        return mIsContainedInStory;
    }

    /**
     * Declaring containedInStory as a dependency makes data binding re-evaluate enabled whenever
     * setIsContainedInStory notifies containedInStory, so isEnabled needs no notification of its
     * own.
     */
    @Bindable(value = {"containedInStory"})
    public boolean isEnabled() {
        return !mIsContainedInStory;
    }

    public void setIsContainedInStory(boolean isContainedInStory) {
        if (isContainedInStory != mIsContainedInStory) {
            mIsContainedInStory = isContainedInStory;
            notifyPropertyChanged(BR.containedInStory);
        }
    }

    @Bindable
    public int getSelectedForegroundVisibility() {
        return mIsSelected ? View.VISIBLE : View.GONE;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        if (duration != mDuration) {
            mDuration = duration;
            notifyPropertyChanged(BR.durationString);
        }
    }

    @Override
    public @Bindable
    String getThumbnailPath() {
        // Falls back to the item content when the stored thumbnail is null or empty, so a row with
        // no separate thumbnail shows its content path instead.
        return TextUtils.isEmpty(super.getThumbnailPath()) ? getContent() : super.getThumbnailPath();
    }

    @Override
    public void setThumbnailPath(String thumbnailPath) {
        // The comparison uses the effective path, fallback included. For example, with no stored
        // thumbnail and content "a.jpg", calling setThumbnailPath("a.jpg") stores nothing and
        // sends no notification.
        if (!JavaUtils.equals(thumbnailPath, getThumbnailPath())) {
            super.setThumbnailPath(thumbnailPath);
            notifyPropertyChanged(BR.thumbnailPath);
        }
    }

    @Bindable
    public String getDurationString() {
        return Utility.getDurationPresentableString(mDuration);
    }

    /**
     * Only "video" and "audio" content types show the duration, so image rows hide it.
     */
    public int getDurationVisibility() {
        return "video".equals(getContentType())
                || "audio".equals(getContentType()) ? View.VISIBLE : View.GONE;
    }

    public void onItemClick() {
        // Items already in the story are inert: nothing toggles and the listener is not called.
        if (!mIsContainedInStory) {
            // The toggle runs before the callback, so the listener receives the new state. For
            // example, an unselected row reports true.
            setIsSelected(!mIsSelected);
            if (mMediaItemClickListener != null) {
                mMediaItemClickListener.onMediaItemClick(mIsSelected, this);
            }
        }
    }

    public interface MediaItemClickListener {
        void onMediaItemClick(boolean isSelected, PublishStoryAddMediaItemBaseVM viewModel);
    }
}
