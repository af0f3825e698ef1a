/*
 * Observable view model for a vendor connect screen that exposes a title, an image URL, a progress
 * value and a progress visibility to data binding. Each setter stores its value and then notifies
 * the matching BR property so that bound views read the new value through the getter.
 */
package com.lanlalor.infi.manager.timeline.vendor.connect.mvp.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * VM for vendor connect activity
 */
public class ManagerVendorConnectVM extends BaseObservable {

    private Context mContext;

    private String mVendorName;
    private String mImageUrl;

    private int mProgress;
    private int mProgressVisibility;

    public ManagerVendorConnectVM(Context context) {
        mContext = context;
    }

    @Bindable
    public String getTitle() {
        return mVendorName;
    }

    /**
     * The stored value is the finished title text, not the raw name. A null or empty name gives
     * the generic items string; a name such as "Drive" is put into the vendor_items_format string.
     */
    public void setVendorName(String vendorName){
        if (TextUtils.isEmpty(vendorName)){
            mVendorName = mContext.getString(R.string.items);
        } else {
            mVendorName = mContext.getString(R.string.vendor_items_format, vendorName);
        }
        // The bound property is title, because its getter is getTitle. Notifying a vendorName
        // property would not refresh the title view.
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        notifyPropertyChanged(BR.imageUrl);
    }

    @Bindable
    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        notifyPropertyChanged(BR.progress);
    }

    @Bindable
    public int getProgressVisibility() {
        return mProgressVisibility;
    }

    public void setProgressVisibility(int progressVisibility) {
        mProgressVisibility = progressVisibility;
        notifyPropertyChanged(BR.progressVisibility);
    }
}
