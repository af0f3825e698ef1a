package com.lanlalor.infi.manager.timeline.base.mvp;

import android.support.annotation.IdRes;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

/**
 * <p/>
 * An interface that will be implemented by a presenter that need to load data from the cloud.
 * This interface defines the essential methods that the presenter need to override in order to operate.
 *
 * <p/>
 */
public interface IManagerBasePresenter<T extends IManagerBaseView> extends IBasePresenter<T>,
        TimelineLoaderProvider.CloudLoaderCallback.ICloudDetailsCallback,
        TimelineLoaderProvider.TimelineTotalMomentsCountLoaderCallback.ITimelineTotalMomentsCountLoaderCallback {

    /**
     * Fired when the story options is clicked,
     * receives the story options id and payload.
     */
    boolean onStoryOptionsSelected(@IdRes int actionId, Object payload);

    /**
     * Fired when the vendor connect success,
     * receives the vendor name that this vendor belongs to.
     *
     * @param vendorName the vendor name
     */
    void onVendorConnectSuccess(String vendorName);
}
