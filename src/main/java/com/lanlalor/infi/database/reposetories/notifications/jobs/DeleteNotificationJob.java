/*
 * Deletes one notification in two stages. When the job is queued, it removes the row from the
 * local database and then posts a DELETE event. When it runs, it asks the server to delete the
 * same id. The local deletion therefore comes first, before any network call.
 */
package com.lanlalor.infi.database.reposetories.notifications.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.notifications.events.NotificationEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.requests.NotificationAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

/**
 * @purpose deletes a notification locally and on the server
 **/
public class DeleteNotificationJob extends InfiJob {
    private static final String TAG = "DeleteNotificationJob";

    public static String getTag() {
        return TAG;
    }

    private String mNotificationId;

    /**
     * The job needs a network, is persisted, and is made single-instance by tag plus id, so
     * deletes of the same notification share one slot. Deletes of different ids can sit in the
     * queue side by side.
     */
    public DeleteNotificationJob(String notificationId) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(getTag())
                .requireNetwork()
                .singleInstanceBy(getTag() + notificationId)
                .persist());
        mNotificationId = notificationId;
    }

    @Override
    public void onAdded() {
        // A synchronous call, so the row is gone before the event below is posted; listeners that
        // re-query then see the deletion.
        Repo.getNotificationsRepository().getLocalDataSource().deleteNotification(RepoCallParam.syncCall(), mNotificationId);
        //the event is sent after the notification was deleted from the local db
        AppInstance.sharedInstance().getBus().post(new NotificationEvent(NotificationEvent.NotificationEventAction.DELETE));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    public void onRun() throws Throwable {
        // A null, empty or whitespace id skips the server call, even though onAdded has already
        // run the local delete for it.
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mNotificationId)) {
            InfiResponse<InfiServerResponse<Status>> response = NotificationAPI.deleteNotification(mNotificationId).executeSync();
            // An unsuccessful response becomes a thrown exception, so the run ends in failure
            // instead of returning normally.
            NetworkManager.throwInfiException(response);
        }
    }
}
