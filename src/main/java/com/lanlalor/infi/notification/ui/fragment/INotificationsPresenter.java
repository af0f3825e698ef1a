/*
 * Contract that the notifications list fragment drives: it wires the list, reports the tab and
 * type, and starts refreshes and fetches. Because it extends the loader callback and the item
 * click listener, the same presenter also receives loaded rows and clicks on items.
 */
package com.lanlalor.infi.notification.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.database.models.NotificationDB;
import com.lanlalor.infi.notification.ui.item.NotificationVM;
import com.lanlalor.infi.notification.ui.loader.NotificationsLoaderProvider;
import com.lanlalor.infi.notification.util.NotificationsUtils;

public interface INotificationsPresenter extends IBasePresenter<INotificationsView>,
        NotificationsLoaderProvider.NotificationLoaderCallback.INotificationsLoaderCallback,
        NotificationVM.NotificationOnClickListener {

    void initRecyclerView(RecyclerView recyclerView);

    @NotificationsUtils.NotificationType
    String getType();

    @NotificationsUtils.TabType
    int getTabType();

    void onRefresh();

    void fetchNotifications();

    void sendReadNotificationJob(NotificationDB notificationDB);

}
