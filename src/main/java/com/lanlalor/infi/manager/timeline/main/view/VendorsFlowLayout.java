/*
 * FlowLayout that rebuilds its children from a list of vendor view models, creating a fresh
 * VendorView for each model and binding it. The last list passed in is kept, so passing an equal
 * list again leaves the existing children in place.
 */
package com.lanlalor.infi.manager.timeline.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanlalor.infi.thirdparty.flowLayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class VendorsFlowLayout extends FlowLayout {

    private List<VendorView.ViewModel> mVendorVMList;

    public VendorsFlowLayout(Context context) {
        super(context);
        init();
    }

    public VendorsFlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public VendorsFlowLayout(Context context, AttributeSet attributeSet,
                             int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    private void init() {
        // Every constructor starts from an empty list, so an initial call with an empty list
        // changes nothing.
        mVendorVMList = new ArrayList<>();
    }

    public void setVendors(List<VendorView.ViewModel> vendors) {
        // List.equals compares element by element. Null never equals the initial empty list, so
        // setVendors(null) clears all views.
        if ((mVendorVMList == null) || (!mVendorVMList.equals(vendors))) {
            // Keeps the caller's list itself, not a copy.
            mVendorVMList = vendors;
            // All old children are dropped and rebuilt, even when only one element differs.
            removeAllViews();

            if (vendors != null && !vendors.isEmpty()) {
                for (VendorView.ViewModel vendorVM : vendors) {
                    VendorView vendorView = new VendorView(getContext());
                    vendorView.setVendorVM(vendorVM);
                    addView(vendorView);
                }
            }
        }
    }
}
