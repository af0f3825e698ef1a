/*
 * Presenter contract for the login waiting screen; declares no methods.
 */
package com.lanlalor.infi.login.waiting;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface ILoginWaitingPresenter extends IBasePresenter<ILoginWaitingView> {}
