/*
 * Answers a friendship request from the notifications screen. It reuses ChangeFriendshipJob with
 * the current user as the first party, and also removes the notification that prompted the
 * request.
 */
package com.lanlalor.infi.database.reposetories.notifications.jobs;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.user.jobs.ChangeFriendshipJob;

/**
 * @purpose responding with friendship request from the user in notification section
 **/
public class FriendshipResponseFromNotificationJob extends ChangeFriendshipJob {

    private String mNotificationId;
    private boolean mNotifyObserver;

    public FriendshipResponseFromNotificationJob(String notificationId, BaseEntity friend, @Constant.User.RelationType int prevStatus, @ChangeFriendshipJob.Operation int operation, boolean NotifyObserver) {
        // The current user's BaseEntity comes from AppInstance when the job is built, so the first
        // party is always the signed-in user.
        super(AppInstance.sharedInstance().getSelf().getBaseEntity(), friend, prevStatus, operation);
        mNotificationId = notificationId;
        this.mNotifyObserver = NotifyObserver;
    }

    @Override
    public void onAdded() {
        // The parent's onAdded runs first; the local deletion of the notification comes after it.
        super.onAdded();
        // The delete is synchronous, and mNotifyObserver decides whether observers of the local
        // store are told about it.
        Repo.getNotificationsRepository().getLocalDataSource().deleteNotification(RepoCallParam.syncCall().useNotifyObserver(mNotifyObserver), mNotificationId);
    }
}
