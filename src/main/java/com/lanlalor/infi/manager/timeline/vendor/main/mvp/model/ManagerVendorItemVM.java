/*
 * Builds the list-row model for one vendor: the vendor key picks the row's background color and
 * icon through VendorResourcesUtils, and every row gets the same sync icon, sync label and accent
 * color on its right side.
 */
package com.lanlalor.infi.manager.timeline.vendor.main.mvp.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.lanlalor.infi.R;
import com.lanlalor.infi.manager.timeline.vendor.util.VendorResourcesUtils;
import com.lanlalor.infi.timeline.agv.model.header.PrivacyItem;

public class ManagerVendorItemVM extends PrivacyItem {

    public ManagerVendorItemVM(Context context, String vendorKey) {
        super(context);
        setPlatformColor(VendorResourcesUtils.getVendorBGColor(context,vendorKey));
        // The icon can be null when no drawable matches the vendor key.
        setPlatformIcon(VendorResourcesUtils.getVendorIcon(context,vendorKey));
        setRightDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sync_black_24px));
        setRightText(context.getString(R.string.sync));
        setRightColor(ContextCompat.getColor(context,R.color.colorAccent));
    }
}
