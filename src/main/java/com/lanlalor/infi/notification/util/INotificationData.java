/*
 * Read-only view of one notification, used by NotificationTextUtils: the type picks the title
 * family, action and sub type pick the text, and invoker, content, user and chat count fill it in.
 */
package com.lanlalor.infi.notification.util;

import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.network.models.Content;
import com.lanlalor.infi.network.models.User;

public interface INotificationData {

    //region getters
    @NotificationsUtils.NotificationType
    String getType();

    BaseEntity getInvoker();

    String getSubType();

    String getAction();

    String getVendorName();

    String getContentType();

    Content getContent();

    long getCreatedTime();

    int getChatCount();

    User getUser();
    //endregion
}
