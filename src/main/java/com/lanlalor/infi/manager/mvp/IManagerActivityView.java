/*
 * View contract for the manager activity, bound to its presenter contract.
 */
package com.lanlalor.infi.manager.mvp;

import com.lanlalor.infi.base.mvp.IBaseView;

public interface IManagerActivityView extends IBaseView<IManagerActivityPresenter> {
}
