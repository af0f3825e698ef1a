package com.lanlalor.infi.database.reposetories.notifications.jobs;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.notifications.events.ChangeTabTitleEvent;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Notification;
import com.lanlalor.infi.network.models.responses.NotificationsResponse;
import com.lanlalor.infi.network.requests.NotificationAPI;
import com.lanlalor.infi.notification.util.NotificationsUtils;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.util.List;

/**
 * @purpose fetches notifications of a given type and saves them locally
 **/
public class FetchNotificationsByTypeJob extends InfiJob {
    private static final String TAG = "FetchNotificationsByTypeJob";

    public static String getTag() {
        return TAG;
    }

    @NotificationsUtils.NotificationType
    private final String mType;
    private final boolean mIsFetchRead;
    private final int mLimit;
    private final int mPart;
    private boolean mIsFirstLoad;
    /**
     * entityId only goes to local storage. It is not part of the single-instance key.
     */
    private String mEntityId;

    public FetchNotificationsByTypeJob(String entityId, @NotificationsUtils.NotificationType String type, int limit, int part, boolean isFetchRead, boolean isFirstLoad) {
        // Key is tag + type + part + isFirstLoad, e.g. "FetchNotificationsByTypeJobnews0true". A
        // second job with the same key, even for another entity, is deduplicated. Not persisted.
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(getTag())
                .requireNetwork()
                .singleInstanceBy(getTag() + type + part + isFirstLoad));
        mEntityId = entityId;
        mType = type;
        mPart = part;
        mIsFetchRead = isFetchRead;
        mIsFirstLoad = isFirstLoad;

        // The limit is chosen by type: 100 for "news" and 50 for everything else.
        mLimit = JavaUtils.equals(type, "news") ? 100 : 50;
    }


    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }


    @Override
    public void onRun() throws Throwable {
        InfiResponse<InfiServerResponse<NotificationsResponse>> response = NotificationAPI.getNotificationByType(mType, mLimit, mPart, mIsFetchRead).executeSync();
        // Throws before anything is saved, so a failed call leaves local data and tab counts
        // untouched.
        NetworkManager.throwInfiException(response);

        if (InfiUtils.isResponseNotNullAndWithPayload(response)) {
            List<Notification> notifications = response.getResult().getData().getNotifications();

            // Saved before counting, so listeners of the event below read data that is already
            // stored.
            Repo.getNotificationsRepository().getLocalDataSource().saveNotifications(mType, mEntityId, notifications, mIsFirstLoad);

            //this event will inform the tabs to change their total counts
            @NotificationsUtils.TabType
            int tabType = NotificationsUtils.getTabTypeFromNotificationType(mType);

            // Counts notifications whose status is below 2. A null list posts a count of 0.
            int count = 0;
            if (notifications != null) {
                for (Notification notification : notifications) {
                    if (notification.getStatus() < 2)
                        count += 1;
                }
            }
            AppInstance.sharedInstance().getBus().post(new ChangeTabTitleEvent(tabType, count));
        }
    }
}
