/*
 * Fetches the unread counters from the server and collapses them into three numbers. Each number
 * is written to the local notifications store, then posted together as a NotificationCountEvent.
 * The job does no work when it is added and keeps no state between runs.
 */
package com.lanlalor.infi.database.reposetories.notifications.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.notifications.events.NotificationCountEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.NotificationCounter;
import com.lanlalor.infi.network.requests.NotificationAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

/**
 * @purpose fetches the unread notifications counters and stores them locally
 **/
public class FetchNotificationsCountJob extends InfiJob {
    public static final String TAG = "FetchNotificationsCount";

    public FetchNotificationsCountJob() {
        // High priority and tagged, but not persisted and with no network requirement set, unlike
        // the other notification jobs.
        super(new InfiParams(Constant.JobQueue.RquestPriority.HIGH).addTags(TAG));
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<NotificationCounter>> response = NotificationAPI.getNotificationCounter().executeSync();

        // A failed response throws at this point, so no counter is stored and no event is posted.
        NotificationCounter notificationCounters = NetworkManager.getDataOrThrow(response);

        // Adds four server counters into one figure. For example, news 2, groups 1, pending 0 and
        // requests 3 store and post 6.
        int newsAndRequestsCount = notificationCounters.getTotalNews() +
                notificationCounters.getTotalGroups() +
                notificationCounters.getTotalPending() +
                notificationCounters.getTotalRequests();

        Repo.getNotificationsRepository().getLocalDataSource().setUnreadNewsAndRequestsCount(newsAndRequestsCount);

        int chatCount = notificationCounters.getTotalChat();
        Repo.getNotificationsRepository().getLocalDataSource().setUnreadChatCount(chatCount);

        // Taken as the server reports it, not as newsAndRequestsCount plus chatCount.
        int total = notificationCounters.getTotalCount();
        Repo.getNotificationsRepository().getLocalDataSource().setUnreadTotalCount(total);

        // Posted only after all three values are stored, so a listener that reads the store sees
        // the same numbers.
        AppInstance.sharedInstance().getBus().post(new NotificationCountEvent(newsAndRequestsCount, chatCount, total));
    }
}
