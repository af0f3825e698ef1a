/*
 * Item view model for a news-tab notification. The constructor hands the record and listener to
 * the shared setup in NotificationVM, and the two overrides select the NEWS tab type and the news
 * row layout.
 */
package com.lanlalor.infi.notification.ui.item;

import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.NotificationDB;
import com.lanlalor.infi.notification.util.NotificationsUtils;

public class NotificationNewsVM extends NotificationVM {
    private static final String TAG = "NotificationNewsVM";

    public NotificationNewsVM(NotificationDB notification,
                              NotificationVM.NotificationOnClickListener notificationOnClickListener) {
        setNotification(notification, notificationOnClickListener);
    }

    @Override
    public int getType() {
        return NotificationsUtils.TabType.NEWS;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.notification_news_item;
    }

}
