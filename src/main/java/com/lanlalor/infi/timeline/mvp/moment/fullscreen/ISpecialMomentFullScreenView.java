/*
 * Calls the presenter makes on the screen: add the email or calendar fragment, and set the toolbar
 * title.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen;

import com.lanlalor.infi.base.mvp.IBaseView;

public interface ISpecialMomentFullScreenView extends IBaseView<ISpecialMomentFullScreenPresenter> {
    void addCalendarFragment(String momentId, String story);

    void addMailFragment(String momentId, String story);

    void setToolbarTitle(String mTitle);
}
