/*
 * View contract that lets the presenter send the user to the splash screen.
 */
package com.lanlalor.infi.deeplinking;

import com.lanlalor.infi.base.mvp.IBaseView;

public interface IDeepLinkingView extends IBaseView<IDeepLinkingPresenter> {
    void startSplashActivity();
}
