package com.lanlalor.infi.database.reposetories.notifications.remote;

import com.birbit.android.jobqueue.CancelResult;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.reposetories.base.BaseRemoteRepository;
import com.lanlalor.infi.database.reposetories.notifications.jobs.DeleteNotificationJob;
import com.lanlalor.infi.database.reposetories.notifications.jobs.FetchNotificationsByTypeJob;
import com.lanlalor.infi.database.reposetories.notifications.jobs.FetchNotificationsCountJob;
import com.lanlalor.infi.database.reposetories.notifications.jobs.FriendshipResponseFromNotificationJob;
import com.lanlalor.infi.database.reposetories.notifications.jobs.SetNotificationStatusJob;
import com.lanlalor.infi.database.reposetories.notifications.jobs.SetReadNotificationJob;
import com.lanlalor.infi.database.reposetories.user.jobs.ChangeFriendshipJob;
import com.lanlalor.infi.notification.util.NotificationsUtils;

public class NotificationsRemoteDataSource extends BaseRemoteRepository implements INotificationsRemoteDataSource {


    public NotificationsRemoteDataSource(JobManager jobManager) {
        super(jobManager);
    }


    @Override
    public void fetchNotificationsByType(String userId, @NotificationsUtils.NotificationType  String type, int entityCount, int fetchCount, boolean isFromScratch, boolean isFetchMore) {
        FetchNotificationsByTypeJob job = new FetchNotificationsByTypeJob(userId, type, entityCount, fetchCount, isFromScratch, isFetchMore);
        getJobManager().addJobInBackground(job);
    }

    @Override
    public void deleteNotification(String notificationId) {
        DeleteNotificationJob deleteNotificationJob = new DeleteNotificationJob(notificationId);
        getJobManager().addJobInBackground(deleteNotificationJob);
    }

    @Override
    public void manageFriendshipRequest(String notificationId, BaseEntity friend, @Constant.User.RelationType int friendRelation, @ChangeFriendshipJob.Operation int operationType, boolean isFromNotification) {
        FriendshipResponseFromNotificationJob job = new FriendshipResponseFromNotificationJob(notificationId, friend, friendRelation, operationType, isFromNotification);
        getJobManager().addJobInBackground(job);
    }

    @Override
    public void markNotificationAsRead(String notificationId) {
        SetReadNotificationJob job = new SetReadNotificationJob(notificationId);
        getJobManager().addJobInBackground(job);
    }

    @Override
    public void fetchNotificationsCount() {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                FetchNotificationsCountJob job = new FetchNotificationsCountJob();
                getJobManager().addJobInBackground(job);
            }
        }, TagConstraint.ALL, "FetchNotificationsCount");
    }

    @Override
    public void setNotificationStatus(final String notificationId, @NotificationsUtils.NotificationStatus final int status) {
        getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                SetNotificationStatusJob job = new SetNotificationStatusJob(notificationId, status);
                getJobManager().addJobInBackground(job);
            }
        }, TagConstraint.ALL, "SetNotificationStatusJob", notificationId);
    }
}
