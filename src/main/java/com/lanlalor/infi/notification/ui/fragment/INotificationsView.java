/*
 * Calls the presenter makes back into the list screen: opening a group, friend or main screen,
 * starting the loader for a type, and reporting loaded items.
 */
package com.lanlalor.infi.notification.ui.fragment;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.notification.ui.item.NotificationVM;

import java.util.List;

public interface INotificationsView extends IBaseView<INotificationsPresenter> {

    void startGroupActivity(String uid);

    void startFriendActivity(String uid);

    void startMainActivity();

    void initLoader(String notificationType);

    void onNotificationsLoadCompleted(List<NotificationVM> notificationVMS);

}
