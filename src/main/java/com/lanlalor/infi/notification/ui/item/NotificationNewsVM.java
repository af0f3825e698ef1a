package com.lanlalor.infi.notification.ui.item;

import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.NotificationDB;

public class NotificationNewsVM extends NotificationVM {
    private static final String TAG = "NotificationNewsVM";

    public NotificationNewsVM(NotificationDB notification,
                              NotificationVM.NotificationOnClickListener notificationOnClickListener) {
        setNotification(notification, notificationOnClickListener);
    }

    @Override
    public int getType() {
        // news tab
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.notification_news_item;
    }

}
