package com.lanlalor.infi.database.reposetories.notifications.remote;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.reposetories.base.IBaseRemoteRepository;
import com.lanlalor.infi.database.reposetories.user.jobs.ChangeFriendshipJob;
import com.lanlalor.infi.notification.util.NotificationsUtils;

public interface INotificationsRemoteDataSource extends IBaseRemoteRepository {
    void fetchNotificationsByType(String entityId, @NotificationsUtils.NotificationType  String type, int limit, int part, boolean isFetchRead, boolean isFetchMore);

    void deleteNotification(String notificationId);

    void manageFriendshipRequest(String notificationId, BaseEntity friend, @Constant.User.RelationType int friendRelation, @ChangeFriendshipJob.Operation int operationType, boolean isFromNotification);

    void markNotificationAsRead(String notificationId);

    void fetchNotificationsCount();

    void setNotificationStatus(String notificationId, @NotificationsUtils.NotificationStatus int notificationStatus);
}
