/*
 * Presenter contract for the manager activity, bound to its view contract.
 */
package com.lanlalor.infi.manager.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface IManagerActivityPresenter extends IBasePresenter<IManagerActivityView> {
}
