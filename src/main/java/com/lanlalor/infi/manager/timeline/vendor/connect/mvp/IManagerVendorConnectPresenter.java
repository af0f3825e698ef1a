package com.lanlalor.infi.manager.timeline.vendor.connect.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;

/**
 *
 * Vendor connect presenter's methods
 */

public interface IManagerVendorConnectPresenter extends IBasePresenter<IManagerVendorConnectView> {
}
