package com.lanlalor.infi.database.reposetories.notifications.local;

import android.content.ContentResolver;
import android.net.Uri;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.NotificationDB;
import com.lanlalor.infi.database.models.NotificationDB_Table;
import com.lanlalor.infi.database.reposetories.base.BaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.models.Notification;
import com.lanlalor.infi.notification.util.NotificationsUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.Collection;
import java.util.List;

public class NotificationsLocalDataSource extends BaseLocalRepository implements INotificationsLocalDataSource {


    private static final String TAG = "NotificationsLocalDataSource";

    public NotificationsLocalDataSource(ContentResolver contentResolver) {
        super(contentResolver);
    }

    @Override
    public void fetchUnreadNewsAndRequestsCount(RepoCallParam.BaseCallParam baseCallParam) {
        if (baseCallParam.getCallback() != null) {
            int unreadCount = LocalStorage.getInstance().getIntFromPref("notificationCount");
            baseCallParam.getCallback().onRepoCallFinish(true, unreadCount);
        }
    }

    @Override
    public void fetchUnreadChatCount(RepoCallParam.BaseCallParam baseCallParam) {
        if (baseCallParam.getCallback() != null) {
            int unreadCount = LocalStorage.getInstance().getIntFromPref("notificationChatCount");
            baseCallParam.getCallback().onRepoCallFinish(true, unreadCount);
        }
    }


    @Override
    public void fetchTotalUnreadCount(RepoCallParam.BaseCallParam<Integer> baseCallParam) {
        if (baseCallParam.getCallback() != null) {
            int unreadCount = LocalStorage.getInstance().getIntFromPref("total_notification_count");
            baseCallParam.getCallback().onRepoCallFinish(true, unreadCount);
        }
    }

    @Override
    public void setUnreadNewsAndRequestsCount(int newValue) {
        LocalStorage.getInstance().putIntToPref("notificationCount", newValue);
    }

    @Override
    public void setUnreadChatCount(int newValue) {
        LocalStorage.getInstance().putIntToPref("notificationChatCount", newValue);
    }

    @Override
    public void setUnreadTotalCount(int newValue) {
        LocalStorage.getInstance().putIntToPref("total_notification_count", newValue);
        BaseApplication.getInstance().updateShortcutBadger(newValue);
    }

    @Override
    public void setNotificationStatus(String notificationId, int status) {
        SQLite.update(NotificationDB.class)
                .set(NotificationDB_Table.status.is(status))
                .where(NotificationDB_Table.notificationId.is(notificationId))
                .execute();
    }


    @Override
    public void addRemoveToNotificationsCount(int countToAddRemove) {
        int unreadCount = LocalStorage.getInstance().getIntFromPref("notificationCount");
        unreadCount = Math.max(unreadCount + countToAddRemove, 0);
        setUnreadNewsAndRequestsCount(unreadCount);
    }


    @Override
    public FlowCursor fetchNotificationsByType(@NotificationsUtils.NotificationType String type, String entityId) {
        Uri uri = InfiContentProvider.NotificationProvider.withId(entityId);
        InfiLogger.d(TAG, "fetchNotificationsByType() called with: type = [" + uri + "]");
        // Excludes notifications with status 4, 2 and 3
        FlowCursor cursor = SQLite.select().from(NotificationDB.class)
                .where(NotificationDB_Table.type.eq(type))
                .and(NotificationDB_Table.status.notEq(NotificationsUtils.NotificationStatus.DELETED))
                .and(NotificationDB_Table.status.notEq(NotificationsUtils.NotificationStatus.APPROVED))
                .and(NotificationDB_Table.status.notEq(NotificationsUtils.NotificationStatus.DENIED))
                .orderBy(NotificationDB_Table.createdTime, false)
                .query();
        if (cursor != null) {
            cursor.getCount();
            cursor.setNotificationUri(getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public void saveNotifications(final String type,
                                  final String entityId,
                                  final List<Notification> networkNotifications,
                                  final boolean isFirstLoad) {
        FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        ModelAdapter<NotificationDB> modelAdapter = FlowManager.getModelAdapter(NotificationDB.class);
                        if (isFirstLoad) {
                            deletePreviousNotifications(type,(databaseWrapper));
                        }
                        if (JavaUtils.isNotNullNotEmpty(networkNotifications)) {
                            for (Notification networkNotification : networkNotifications) {
                                try {
                                    BaseEntity invoker = networkNotification.getInvoker();
                                    if (invoker != null && !invoker.exists((databaseWrapper))) {
                                        invoker.insert(databaseWrapper);
                                    }
                                    NotificationDB notificationDB = new NotificationDB(networkNotification);
                                    if (modelAdapter.exists(notificationDB,databaseWrapper)) {
                                        modelAdapter.update(notificationDB, databaseWrapper);
                                    } else {
                                        modelAdapter.insert(notificationDB,databaseWrapper);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .runCallbacksOnSameThread(true)
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        InfiLogger.d(TAG, "onSuccess() called with: transaction = [" + transaction + "]");
                        getContentResolver().notifyChange(InfiContentProvider.NotificationProvider.withId(entityId), null);
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable throwable) {
                        InfiLogger.d(TAG, "onError() called with: transaction = [" + transaction + "], throwable = [" + throwable + "]");
                    }
                }).build()
                .executeSync();

    }

    @Override
    public void deleteNotification(final RepoCallParam.BaseCallParam baseCallParam, final String notificationId) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        SQLite.delete()
                                .from(NotificationDB.class)
                                .where(NotificationDB_Table.notificationId.eq(notificationId))
                                .execute(databaseWrapper);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (baseCallParam.isCallNotifyObserver()) {
                            Uri uri = InfiContentProvider.NotificationProvider.withId(AppInstance.sharedInstance().getSelfUID());
                            getContentResolver().notifyChange(uri, null);
                        }
                        if (baseCallParam.getCallback() != null) {
                            baseCallParam.getCallback().onRepoCallFinish(true, notificationId);
                        }
                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (baseCallParam.getCallback() != null) {
                            baseCallParam.getCallback().onRepoCallFinish(false, notificationId);
                        }
                    }
                }).runCallbacksOnSameThread(baseCallParam.isSyncCall())
                .build();
        if (baseCallParam.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }


    @Override
    public void deletePreviousNotifications(final String type, DatabaseWrapper databaseWrapper) {
        SQLite.delete()
                .from(NotificationDB.class)
                .where(NotificationDB_Table.type.eq(type))
                .execute(databaseWrapper);
    }

    @Override
    public void setNotificationsAsRead(final RepoCallParam.BaseCallParam baseCallParam,
                                       final Collection<String> notificationIds) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        NotificationDB.API.markNotificationsAsRead(databaseWrapper, notificationIds);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (baseCallParam.getCallback() != null) {
                            baseCallParam.onRepoCallFinish(true, null);
                        }

                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (baseCallParam.getCallback() != null) {
                            baseCallParam.onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(baseCallParam.isSyncCall())
                .build();
        if (baseCallParam.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }


}
