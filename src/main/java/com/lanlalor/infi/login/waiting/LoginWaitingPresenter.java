/*
 * Presenter for the waiting screen; it only passes the view to BasePresenter.
 */
package com.lanlalor.infi.login.waiting;

import com.lanlalor.infi.base.mvp.BasePresenter;

class LoginWaitingPresenter extends BasePresenter<ILoginWaitingView> implements ILoginWaitingPresenter {

    public LoginWaitingPresenter(ILoginWaitingView mView) {
        super(mView);
    }

}
