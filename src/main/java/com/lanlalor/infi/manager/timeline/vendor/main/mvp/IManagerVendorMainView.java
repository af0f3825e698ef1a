package com.lanlalor.infi.manager.timeline.vendor.main.mvp;

import com.lanlalor.infi.manager.timeline.base.mvp.IManagerBaseView;

/**
 * Vendor specific methods
 */
public interface IManagerVendorMainView extends IManagerBaseView<IManagerVendorMainPresenter> {

    /**
     * Init vendor specific loader
     */
    void initDataLoader(String vendor);

    /**
     * Open vendor connect activity
     */
    void connectToVendor(String vendor);

    /**
     * Init total moments count loader
     */
    void initTotalMomentsCountLoader(String vendor);
}
