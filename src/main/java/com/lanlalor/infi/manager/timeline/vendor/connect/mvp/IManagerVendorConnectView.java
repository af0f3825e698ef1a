package com.lanlalor.infi.manager.timeline.vendor.connect.mvp;

import com.lanlalor.infi.base.mvp.IBaseView;

/**
 * This is for vendor connect methods
 */
public interface IManagerVendorConnectView extends IBaseView<IManagerVendorConnectPresenter> {
}
