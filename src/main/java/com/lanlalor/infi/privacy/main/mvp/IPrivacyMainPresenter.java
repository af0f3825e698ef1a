/*
 * Presenter contract for the timeline privacy settings screen.
 */
package com.lanlalor.infi.privacy.main.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface IPrivacyMainPresenter extends IBasePresenter<IPrivacyMainView> {
}
