/*
 * Bindable state for an expandable row of vendors: the vendor view models and an expanded flag,
 * exposed inverted as isOneLine. setExpanded and onExpandClick both notify isOneLine, so bound
 * views follow each change.
 */
package com.lanlalor.infi.manager.timeline.main.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.manager.timeline.main.view.VendorView;

import java.util.List;

public class ManagerVendorExpandableVM extends BaseObservable {

    private List<VendorView.ViewModel> vendors;
    private boolean mIsExpanded;

    @Bindable
    public List<VendorView.ViewModel> getVendors() {
        return vendors;
    }

    public void setVendors(List<VendorView.ViewModel> vendors) {
        this.vendors = vendors;
        notifyPropertyChanged(BR.vendors);
    }

    @Bindable
    public boolean getIsOneLine() {
        // The flag starts false, so a new model reports one line until it is expanded.
        return !mIsExpanded;
    }

    public void setExpanded(boolean expanded) {
        mIsExpanded = expanded;
        notifyPropertyChanged(BR.isOneLine);
    }

    public void onExpandClick() {
        // Flips the current state, so two clicks return the row to where it started.
        mIsExpanded = !mIsExpanded;
        notifyPropertyChanged(BR.isOneLine);
    }
}
