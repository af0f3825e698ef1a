/*
 * Holds the title and image URL for a vendor screen as data-bound properties; each setter stores
 * its value and fires a property-change event so bound views refresh.
 */
package com.lanlalor.infi.manager.timeline.vendor.main.mvp.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class ManagerVendorMainVM extends BaseObservable {

    private Context mContext;
    private String mVendorName;
    private String mImageUrl;

    public ManagerVendorMainVM(Context context) {
        mContext = context;
    }

    @Bindable
    public String getTitle() {
        return mVendorName;
    }

    public void setVendorName(String vendorName) {
        // A null or empty name falls back to the generic items string; otherwise the name is
        // inserted into the vendor_items_format string.
        if(TextUtils.isEmpty(vendorName)) {
            mVendorName = mContext.getString(R.string.items);
        } else {
            mVendorName = mContext.getString(R.string.vendor_items_format, vendorName);
        }
        // Fires BR.title rather than a vendor-name id because the bound getter is getTitle.
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
        notifyPropertyChanged(BR.imageUrl);
    }
}
