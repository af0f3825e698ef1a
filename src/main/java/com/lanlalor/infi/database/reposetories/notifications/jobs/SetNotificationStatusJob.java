/*
 * Sends a notification's status, such as accepted or declined, to the server, then copies it into
 * the local store. The job is persisted, needs a network, and does nothing on add or cancel.
 */
package com.lanlalor.infi.database.reposetories.notifications.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.NotificationAPI;
import com.lanlalor.infi.notification.util.NotificationsUtils;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

/**
 * @purpose set notification status such as accepted, declined
 **/
public class SetNotificationStatusJob extends InfiJob {
    public static final String TAG = "SetNotificationStatusJob";
    private String mNotificationId;
    @NotificationsUtils.NotificationStatus
    private int mStatus;

    public SetNotificationStatusJob(String notificationId, @NotificationsUtils.NotificationStatus int status) {
        // Tagged with both TAG and the notification id, so the job can be found by either. No
        // single-instance key is set, so repeated calls queue separate jobs.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH)
                .addTags(TAG, notificationId)
                .setRequiresNetwork(true)
                .persist());
        mNotificationId = notificationId;
        mStatus = status;
    }


    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }


    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<Status>> response = NotificationAPI.setNotificationStatus(mNotificationId, mStatus).executeSync();
        // Throws on an unsuccessful response, which means the local status is written only after
        // the server has accepted the change.
        NetworkManager.throwInfiException(response);
        Repo.getNotificationsRepository().getLocalDataSource().setNotificationStatus(mNotificationId, mStatus);
    }
}
