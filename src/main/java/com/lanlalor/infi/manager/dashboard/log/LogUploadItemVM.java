/*
 * Holds the data for one upload row in the dashboard log: the story id, title, image, moments
 * uploaded against the total, and a click listener. Setters notify data binding only when the
 * value really changes. The moments count and the total both refresh the same combined arguments
 * property, so the bound text is rebuilt from both numbers. Row and cancel clicks go to the
 * listener and are dropped when none is set.
 */
package com.lanlalor.infi.manager.dashboard.log;

import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.text.NumberFormat;

public class LogUploadItemVM extends DataBindingAdapterItemBaseVM {

    private String mStoryId;
    private String mTitle;
    private Object mImageSource;
    private long mMomentsCount;
    private long mTotal;
    private UploadItemClickListener mClickListener;

    public String getStoryId() {
        return mStoryId;
    }

    public void setStoryId(String storyId) {
        mStoryId = storyId;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        // Change detection uses JavaUtils.equals, so setting an equal title raises no binding
        // update.
        if(!JavaUtils.equals(mTitle, title)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    @Bindable
    public Object getImageSource() {
        return mImageSource;
    }

    public void setImageSource(Object imageUrl) {
        if(!JavaUtils.equals(mImageSource, imageUrl)) {
            mImageSource = imageUrl;
            notifyPropertyChanged(BR.imageUrl);
        }
    }

    public void setClickListener(UploadItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    public long getMomentsCount() {
        return mMomentsCount;
    }

    public void setMomentsCount(long momentsCount) {
        // Both this setter and setTotal notify momentsCountArgs, because the bound text is built
        // from the pair.
        if(mMomentsCount != momentsCount) {
            mMomentsCount = momentsCount;
            notifyPropertyChanged(BR.momentsCountArgs);
        }
    }

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long total) {
        if(mTotal != total) {
            mTotal = total;
            notifyPropertyChanged(BR.momentsCountArgs);
        }
    }

    @Bindable
    public Object[] getMomentsCountArgs() {
        // Builds a fresh array on each call holding the count and the total as strings, for the
        // string resource chosen by getMomentsCountFormatResId.
        return new Object[] {
                getPresentableNumber(mMomentsCount),
                getPresentableNumber(mTotal)
            };
    }

    private String getPresentableNumber(long number) {
        // Formats with the default locale's grouping, so 1234 becomes "1,234" in an English
        // locale.
        NumberFormat format = NumberFormat.getNumberInstance();
        return format.format(number);
    }

    public int getMomentsCountFormatResId() {
        // Only a total above 1 picks the plural format; a total of 0 or 1 uses the single format.
        return mTotal > 1 ?
                R.string.dashboard_log_upload_item_format_for_many :
                R.string.dashboard_log_upload_item_format_for_single;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.log_upload_item;
    }

    public void onItemClick() {
        if(mClickListener != null) {
            mClickListener.onUploadItemClick(this);
        }
    }

    public void onCancelClick() {
        if(mClickListener != null) {
            mClickListener.onUploadItemCancelClick(this);
        }
    }

    public interface UploadItemClickListener {
        void onUploadItemClick(LogUploadItemVM item);
        void onUploadItemCancelClick(LogUploadItemVM item);
    }
}
