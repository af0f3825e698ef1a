/*
 * View model for one entry of the toolbar's media-bucket spinner. It holds a bucket's title (as
 * text or as a string resource id), thumbnail path, item count and media type, and reports a click
 * as the bucket id. Setters notify data binding only on real changes. The drop-down flag, together
 * with the media type and the count, decides whether the thumbnail and the count are shown.
 */
package com.lanlalor.infi.publish.add.media;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class PublishStoryAddMediaToolbarSpinnerItemVM extends BaseObservable {

    public interface MediaBucketClickListener {
        void onMediaBucketClick(long id);
    }

    /**
     * Count for which the count stays hidden; getItemsCountVisibility compares against the literal
     * -1, which equals it.
     */
    public static final int NO_ITEMS = -1;

    private String mMediaType;
    private String imagePath;
    /**
     * Zero when the text-title constructor is used. The other constructor sets it and leaves title
     * null, so each instance keeps only one title form.
     */
    private final int titleResId;
    private String title;
    private int itemsCount;
    private MediaBucketClickListener mClickListener;
    private long bucketId;
    private boolean isDropDown;

    public PublishStoryAddMediaToolbarSpinnerItemVM(
            String mediaType,
            String imagePath,
            String title,
            int itemsCount,
            MediaBucketClickListener clickListener,
            long bucketId) {

        this.mMediaType = mediaType;
        this.imagePath = imagePath;
        this.title = title;
        this.titleResId = 0;
        this.itemsCount = itemsCount;
        this.mClickListener = clickListener;
        this.bucketId = bucketId;
    }

    public PublishStoryAddMediaToolbarSpinnerItemVM(
            String mediaType,
            String imagePath,
            int titleResId,
            int itemsCount,
            MediaBucketClickListener clickListener,
            long bucketId) {

        this.mMediaType = mediaType;
        this.imagePath = imagePath;
        this.titleResId = titleResId;
        this.itemsCount = itemsCount;
        this.mClickListener = clickListener;
        this.bucketId = bucketId;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public boolean isDropDown() {
        return isDropDown;
    }

    /**
     * Both visibility getters read the drop-down flag, so both are re-notified on a change.
     */
    public void setDropDown(boolean dropDown) {
        if (dropDown != isDropDown) {
            isDropDown = dropDown;
            notifyPropertyChanged(BR.thumbnailVisibility);
            notifyPropertyChanged(BR.itemsCountVisibility);
        }
    }

    public String getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mediaType) {
        this.mMediaType = mediaType;
    }

    public void setClickListener(MediaBucketClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Bindable
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        // Compared through JavaUtils.equals, so setting the same path again sends no notification.
        if (!JavaUtils.equals(imagePath, this.imagePath)) {
            this.imagePath = imagePath;
            notifyPropertyChanged(BR.imagePath);
        }
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        if (!JavaUtils.equals(title, this.title)) {
            this.title = title;
            notifyPropertyChanged(BR.title);
        }
    }

    public int getIntItemsCount() {
        return itemsCount;
    }

    /**
     * Bound as text: a count of 12 gives "12", and NO_ITEMS gives "-1". getIntItemsCount returns
     * the raw value.
     */
    @Bindable
    public String getItemsCount() {
        return String.valueOf(itemsCount);
    }

    /**
     * A count change affects both the shown text and whether it is visible, so both properties are
     * notified.
     */
    public void setItemsCount(int itemsCount) {
        if (itemsCount != this.itemsCount) {
            this.itemsCount = itemsCount;
            notifyPropertyChanged(BR.itemsCount);
            notifyPropertyChanged(BR.itemsCountVisibility);
        }
    }

    /**
     * Clicks are ignored while no listener is set.
     */
    public void onClick() {
        if (mClickListener != null) {
            mClickListener.onMediaBucketClick(bucketId);
        }
    }

    /**
     * Visible only for "video" buckets, or for "image" buckets in drop-down mode. For example, a
     * closed "image" row gives GONE, a drop-down "image" row gives VISIBLE, and any other type
     * gives GONE.
     */
    @Bindable
    public int getThumbnailVisibility() {
        return !"video".equals(mMediaType) && !("image".equals(mMediaType) && isDropDown) ? View.GONE : View.VISIBLE;
    }

    /**
     * Shown only in drop-down rows whose count is not NO_ITEMS.
     */
    @Bindable
    public int getItemsCountVisibility() {
        return isDropDown && itemsCount != -1 ? View.VISIBLE : View.GONE;
    }
}
