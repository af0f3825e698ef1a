/*
 * Backs one notifications tab: it picks "news" or "pending" from the tab type, pages notifications
 * in from the remote source, and receives stored rows back through a loader started in its
 * constructor. Each delivery gives the adapter tab-specific view models and lowers the app badge
 * by the unseen notifications not counted before. Clicks on rows, images, trash and confirm
 * buttons become remote jobs such as marking read, approving or rejecting friend requests,
 * approving or trashing suggested stories and deleting notifications. The event bus is registered
 * only while the view is attached, so network errors from those jobs are shown only then.
 */
package com.lanlalor.infi.notification.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.NotificationDB;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.notifications.events.NotificationEvent;
import com.lanlalor.infi.database.reposetories.notifications.jobs.FetchNotificationsByTypeJob;
import com.lanlalor.infi.database.reposetories.notifications.local.INotificationsLocalDataSource;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.database.reposetories.user.events.UserRelationWithMeChangedMessageEvent;
import com.lanlalor.infi.database.reposetories.user.jobs.ChangeFriendshipJob;
import com.lanlalor.infi.network.models.Content;
import com.lanlalor.infi.notification.ui.item.NotificationNewsVM;
import com.lanlalor.infi.notification.ui.item.NotificationRequestsVM;
import com.lanlalor.infi.notification.ui.item.NotificationVM;
import com.lanlalor.infi.notification.util.InfiNotificationManager;
import com.lanlalor.infi.notification.util.NotificationsUtils;
import com.lanlalor.infi.notification.util.PushData;
import com.lanlalor.infi.notification.util.PushDataPayload;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("WeakerAccess")
public class NotificationsPresenter extends BasePresenter<INotificationsView> implements INotificationsPresenter {

    private static final String TAG = "NotificationsPresenter";

    /**
     * Next page index to request; fetchNotifications sends it and then increments it, so after a
     * refresh the calls ask for parts 0, 1, 2 and so on.
     */
    private int mPart;
    private DataBindingAdapter<NotificationVM> mAdapter;
    @NotificationsUtils.TabType
    private int mTabType;
    @NotificationsUtils.NotificationType
    private String mNotificationType;
    private String mEntityId;
    /**
     * True from a refresh until the loader next delivers rows to an attached view, and passed
     * along with each fetch.
     */
    private boolean isFirstLoad;
    /**
     * Ids of unseen notifications already subtracted from the badge.
     */
    private final Set<String> mCountedUnseen = new HashSet<>();

    NotificationsPresenter(INotificationsView view, Bundle arguments) {
        super(view);
        mTabType = arguments.getInt("tabNumber");
        // tab 0 shows news, the other tab shows pending requests
        mNotificationType = mTabType == NotificationsUtils.TabType.NEWS ? "news" : "pending";
        mEntityId = AppInstance.sharedInstance().getSelfUID();
        mAdapter = new DataBindingAdapter<>();
        // The loader is started from the constructor, using the type just derived from the tab,
        // and delivers its rows to this presenter.
        getView().initLoader(mNotificationType);
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        InfiLogger.d(TAG, "initRecyclerView() called with: recyclerView = [" + recyclerView + "]");
        Context context = recyclerView.getContext();
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter was created in the constructor, so later setItems calls update whichever
        // list it is attached to.
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public String getType() {
        return mNotificationType;
    }

    @Override
    public int getTabType() {
        return mTabType;
    }

    @Override
    public void onRefresh() {
        InfiLogger.d(TAG, "onRefresh() called");
        // Resetting both fields makes the next fetch restart from part 0 as a first load.
        isFirstLoad = true;
        mPart = 0;
        fetchNotifications();
    }

    @Override
    public void fetchNotifications() {
        // Each call requests DEFAULT_FETCH_LIMIT rows for the user's own id and returns nothing;
        // rows reach the list only through onNotificationsLoaderCompleted.
        Repo.getNotificationsRepository().getRemoteDataSource()
                .fetchNotificationsByType(mEntityId, mNotificationType, NotificationsUtils.DEFAULT_FETCH_LIMIT, mPart++, true, isFirstLoad);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Registering here and unregistering in onViewDetached keeps the @Subscribe handlers below
        // active only while a view is attached.
        AppInstance.sharedInstance().getBus().register(this);
    }

    @Override
    public void onViewDetached() {
        AppInstance.sharedInstance().getBus().unregister(this);
        super.onViewDetached();
    }

    @Override
    public void onViewDestroyed() {
        // Cancels queued jobs that carry the fetch job's tag once the view is destroyed.
        Repo.getNotificationsRepository().getRemoteDataSource().cancelJobByTags(FetchNotificationsByTypeJob.getTag());
        super.onViewDestroyed();
    }

    @Override
    public void onNotificationsLoaderCompleted(List<NotificationDB> notifications) {
        InfiLogger.d(TAG, "onNotificationsLoaderCompleted() called with: notifications = [" + notifications + "]");
        INotificationsView view = getView();
        // With no view attached the delivery is dropped entirely: the adapter, isFirstLoad and the
        // badge stay unchanged.
        if (view != null) {
            isFirstLoad = false;
            List<NotificationVM> notificationVMList = getNotificationVMList(notifications);
            // Each delivery hands the whole converted list to the adapter.
            mAdapter.setItems(notificationVMList);

            int unSeen = 0;
            for (NotificationDB notification : notifications) {
                // A status below 1 counts as unseen, once per notification id. For example,
                // statuses 0, 0 and 2 decrease the badge by 2.
                if (notification.getStatus() < 1 && mCountedUnseen.add(notification.getNotificationId())) {
                    unSeen++;
                }
            }
            // The badge count changes only when at least one newly counted unseen notification was
            // found.
            if (unSeen != 0) {
                BaseApplication.getInstance().decreaseShortcutBadger(unSeen);
            }

            view.onNotificationsLoadCompleted(notificationVMList);
        }
    }

    @Override
    public void onNotificationImageClicked(String entityType, String entityId) {
        // Only "group" and "user" lead anywhere; any other entity type does nothing.
        switch (entityType) {
            case "group":
                getView().startGroupActivity(entityId);
                break;
            case "user":
                if (AppInstance.sharedInstance().isSelf(entityId)) {
                    getView().startMainActivity();
                } else {
                    getView().startFriendActivity(entityId);
                }
                break;
        }
    }

    @Override
    public void onNotificationClicked(View view, NotificationDB notificationDB) {
        // The read job is sent before any check, so even a notification that is not opened further
        // is marked read.
        sendReadNotificationJob(notificationDB);
        PushData pushData = new PushData(new PushDataPayload(notificationDB));
        // The content type decides, with the sub type used when the content type is null; for
        // example, a null content type with sub type "permissions_change" is marked read but not
        // handled further.
        if (!"permissions_change".equals(notificationDB.getContentType() == null ? notificationDB.getSubType() : notificationDB.getContentType())) {
            InfiNotificationManager.handleNotification(view.getContext(), pushData, true);
        }
    }

    @Override
    public void onNotificationTrashClicked(NotificationVM notificationVM) {
        NotificationDB notification = notificationVM.getNotification();
        // A null action is ignored, as in the confirm handler.
        // Other actions are ignored.
        if (notification.getAction() == null) {
            return;
        }
        // "request" goes to the friendship rejection path, while "add" and "share" share the
        // content trash path.
        switch (notification.getAction()) {
            case "request":
                trashRequestActions(notificationVM, notification);
                break;
            case "add":
            case "share":
                handleTrash(notification);
                break;
        }
    }

    private void trashRequestActions(NotificationVM notificationVM, NotificationDB notification) {
        // Only user friend requests are handled; other request sub types leave the notification
        // untouched.
        if ("user".equals(notification.getSubType())) {
            Repo.getNotificationsRepository().getRemoteDataSource()
                    .manageFriendshipRequest(notification.getNotificationId(), notificationVM.getNotification().getInvoker(),
                            Constant.User.RelationType.FRIEND_REQUEST_GOTTEN, ChangeFriendshipJob.Operation.REJECT, true);
            // The local row is deleted in a synchronous call right after the remote rejection is
            // requested.
            Repo.getNotificationsRepository().getLocalDataSource()
                    .deleteNotification(RepoCallParam.syncCall(), notification.getNotificationId());
        }
    }

    private void handleTrash(NotificationDB notification) {
        Content parentContent = notification.getContent();
        if (parentContent != null && parentContent.getData() != null) {
            String entityType;
            String entityId;

            String type = notification.getSubType();
            String parentContentType = notification.getContentType();
            String storyId = parentContent.getData().getStoryId();
            // A group notification with an entity acts on that group's id; in every other case the
            // signed-in user's id is used, and the entity type is the content type either way.
            boolean isGroup = JavaUtils.equals(parentContentType, "group");

            if (isGroup && parentContent.getEntity() != null) {
                entityType = parentContentType;
                entityId = parentContent.getEntity().getId();
            } else {
                entityType = parentContentType;
                entityId = mEntityId;
            }

            if (type != null) {
                // Story sub types trash the suggested story, moment sub types delete the one
                // moment named in the data, and other sub types skip the timeline call.
                switch (type) {
                    case "story":
                    case "group_story":
                        Repo.getTimelineRepository().getRemoteDataSource()
                                .trashSuggestedStory(entityType, entityId, storyId);
                        break;
                    case "moment":
                    case "group_moment":
                        List<String> momentList = new ArrayList<>(1);
                        momentList.add(parentContent.getData().getMomentId());
                        Repo.getTimelineRepository().getRemoteDataSource()
                                .deleteMoments(entityId, entityType, storyId, momentList);
                        break;
                }
            }
        }
        // The remote notification delete runs whenever this method is reached, even when the
        // content or its data is missing.
        Repo.getNotificationsRepository().getRemoteDataSource()
                .deleteNotification(notification.getNotificationId());
    }

    @Override
    public void onNotificationConfirmClicked(NotificationVM notificationVM) {
        NotificationDB notification = notificationVM.getNotification();
        // A missing notification or action makes the confirm do nothing.
        if (notification != null && notification.getAction() != null) {
            switch (notification.getAction()) {
                case "request":
                    // Only user friend requests are approved, and the row's view model is then
                    // marked accepted; other request sub types do nothing.
                    if ("user".equals(notification.getSubType())) {
                        Repo.getNotificationsRepository().getRemoteDataSource()
                                .manageFriendshipRequest(notification.getNotificationId(), notification.getInvoker(),
                                        Constant.User.RelationType.FRIEND_REQUEST_GOTTEN, ChangeFriendshipJob.Operation.APPROVE, false);
                        ((NotificationRequestsVM) notificationVM).setActionAccepted();
                    }
                    break;
                case "share":
                case "add":
                    Content parentContent = notification.getContent();
                    if (parentContent != null && parentContent.getData() != null) {
                        String entityType;
                        String entityId;

                        String storyId = parentContent.getData().getStoryId();
                        entityType = notification.getContentType();
                        boolean isGroup = JavaUtils.equals(entityType, "group");
                        // This is the same id choice as in handleTrash: the group's id for a group
                        // with an entity, otherwise the signed-in user's id.
                        if (isGroup && parentContent.getEntity() != null) {
                            entityId = parentContent.getEntity().getId();
                        } else {
                            entityId = mEntityId;
                        }

                        // With no id, the approval, the APPROVED status and the accepted mark are
                        // all skipped together.
                        if (entityId != null) {
                            Repo.getTimelineRepository().getRemoteDataSource()
                                    .approveSuggestedStory(entityType, entityId, storyId);
                            Repo.getNotificationsRepository().getRemoteDataSource()
                                    .setNotificationStatus(notification.getNotificationId(), NotificationsUtils.NotificationStatus.APPROVED);
                            ((NotificationRequestsVM) notificationVM).setActionAccepted();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void sendReadNotificationJob(NotificationDB notificationDB) {
        Repo.getNotificationsRepository().getRemoteDataSource()
                .markNotificationAsRead(notificationDB.getNotificationId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRelationWithMeChangedEvent(UserRelationWithMeChangedMessageEvent event) {
        // This handler only reports errors: a successful relation change needs nothing here, and
        // errors that arrive with no view are not shown.
        if (event != null && getView() != null && event.hasError()) {
            InfiUtils.showRelevantNetworkError(event.getStatus(), event.getThrowable());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event) {
        INotificationsView view = getView();
        // The same rule as the relation handler applies: only failed notification jobs are
        // reported, and only while a view exists.
        if (event != null && view != null && event.hasError()) {
            InfiUtils.showRelevantNetworkError(event.getStatus(), event.getThrowable());
        }
    }

    private List<NotificationVM> getNotificationVMList(List<NotificationDB> notifications) {
        // Stays null when the input is null or empty, which the fragment reads as an empty list.
        List<NotificationVM> notificationVMS = null;
        if (JavaUtils.isNotNullNotEmpty(notifications)) {
            notificationVMS = new ArrayList<>(notifications.size());
            for (NotificationDB notification : notifications) {
                // The tab type picks the item view model: news items for the news tab, request
                // items for the requests tab; any other value adds nothing.
                switch (mTabType) {
                    case NotificationsUtils.TabType.NEWS:
                        notificationVMS.add(new NotificationNewsVM(notification, this));
                        break;
                    case NotificationsUtils.TabType.REQUESTS:
                        notificationVMS.add(new NotificationRequestsVM(notification, this));
                        break;
                }
            }
        }
        return notificationVMS;
    }
}
