/*
 * Presenter contract for the email and calendar full-screen moment screen.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface ISpecialMomentFullScreenPresenter extends IBasePresenter<ISpecialMomentFullScreenView> {
}
