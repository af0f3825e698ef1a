/*
 * Presenter contract for the privacy change screen: it takes a confirmed change and reports the
 * resulting privacy level.
 */
package com.lanlalor.infi.privacy.change.base.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.base.utilities.Constant;

public interface IPrivacyChangeBasePresenter extends IBasePresenter<IPrivacyChangeBaseView> {
    void onChangePrivacy();

    @Constant.Moment.Privacy int getPrivacyLevel();
}
