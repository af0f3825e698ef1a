/*
 * View contract through which the presenter sets per-tab badge counts.
 */
package com.lanlalor.infi.notification.ui.viewpager;

import com.lanlalor.infi.base.mvp.IBaseView;

public interface INotificationsViewPagerView extends IBaseView<INotificationsViewPagerPresenter> {
    void setTabBadge(int tabType, String count);
}
