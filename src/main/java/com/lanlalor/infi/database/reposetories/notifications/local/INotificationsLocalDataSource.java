package com.lanlalor.infi.database.reposetories.notifications.local;

import com.lanlalor.infi.database.reposetories.base.IBaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.models.Notification;
import com.lanlalor.infi.notification.util.NotificationsUtils;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;
import java.util.List;

public interface INotificationsLocalDataSource extends IBaseLocalRepository {
    FlowCursor fetchNotificationsByType(@NotificationsUtils.NotificationType String type, String entityId);

    void saveNotifications(String type, String entityId, List<Notification> existingFriendsNotifications, boolean isFirstLoad);

    void deleteNotification(RepoCallParam.BaseCallParam baseCallParam, String notificationId);

    void deletePreviousNotifications(String type, DatabaseWrapper databaseWrapper);

    void setNotificationsAsRead(RepoCallParam.BaseCallParam baseCallParam, Collection<String> readNotifications);

    void fetchUnreadNewsAndRequestsCount(RepoCallParam.BaseCallParam baseCallParam);

    void fetchUnreadChatCount(RepoCallParam.BaseCallParam baseCallParam);

    void fetchTotalUnreadCount(RepoCallParam.BaseCallParam<Integer> baseCallParam);

    void setUnreadNewsAndRequestsCount(int count);

    void setUnreadChatCount(int count);

    void setUnreadTotalCount(int total);

    void setNotificationStatus(String notificationId, int status);

    void addRemoveToNotificationsCount(int countToAddRemove);
}
