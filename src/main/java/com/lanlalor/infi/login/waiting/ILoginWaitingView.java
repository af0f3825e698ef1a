/*
 * Package-private view contract for the waiting screen, adding no methods.
 */
package com.lanlalor.infi.login.waiting;

import com.lanlalor.infi.base.mvp.IBaseView;

interface ILoginWaitingView extends IBaseView<ILoginWaitingPresenter> { }
