/*
 * Marks one or more notifications as read. When the job is added, the local rows are marked read
 * at once and a READ event tells the tabs to recount. When it runs, the server is asked to mark
 * the same ids. Only after that succeeds is the local unread count lowered by the number of ids.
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

import java.util.Collections;
import java.util.List;

/**
 * @purpose set single or group of notifications as read
 **/
public class SetReadNotificationJob extends InfiJob {
    private static final String TAG = "SetReadNotificationJob";

    public static String getTag() {
        return TAG;
    }

    /**
     * Used at both stages, for the local marking and the server request, so the two always cover
     * the same ids.
     */
    private final List<String> mNotificationIds;


    public SetReadNotificationJob(String notificationId) {
        // Wraps a single id in an immutable one-element list, so both constructors store a List.
        this(Collections.singletonList(notificationId));
    }

    public SetReadNotificationJob(List<String> notificationIds) {
        // Persisted and requiring a network; there is no single-instance key, so the same ids can
        // be queued more than once.
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(getTag())
                .requireNetwork()
                .persist());
        mNotificationIds = notificationIds;
    }

    @Override
    public void onAdded() {
        // Marks the rows read synchronously before posting the READ event, so a recount done by
        // listeners sees the new state.
        Repo.getNotificationsRepository().getLocalDataSource().setNotificationsAsRead(RepoCallParam.syncCall(), mNotificationIds);
        //this event will inform the tabs to change their total counts
        AppInstance.sharedInstance().getBus().post(new NotificationEvent(NotificationEvent.NotificationEventAction.READ));

    }


    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    public void onRun() throws Throwable {
        // A null or empty list skips the request and leaves the count unchanged.
        if (JavaUtils.isNotNullNotEmpty(mNotificationIds)) {
            InfiResponse<InfiServerResponse<Status>> response = NotificationAPI.markNotificationAsRead(mNotificationIds).executeSync();
            NetworkManager.throwInfiException(response);
            // Lowers the count by the list size, so three ids subtract 3; this happens only after
            // throwInfiException has passed.
            Repo.getNotificationsRepository().getLocalDataSource().addRemoveToNotificationsCount(-mNotificationIds.size());
        }
    }
}
