/*
 * Presenter contract for the vendor items screen. loadData starts loading for a key, and
 * getVendorKey returns the last loaded key so the activity can skip reloading it.
 */
package com.lanlalor.infi.manager.timeline.vendor.main.mvp;

import com.lanlalor.infi.manager.timeline.base.mvp.IManagerBasePresenter;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

/**
 * Adds vendor related loader callbacks
 */
public interface IManagerVendorMainPresenter extends IManagerBasePresenter<IManagerVendorMainView>, TimelineLoaderProvider.FilteredTimelineLoaderCallback.ITimelineLoaderCallback {

    void loadData(String vendorKey);

    String getVendorKey();
}
