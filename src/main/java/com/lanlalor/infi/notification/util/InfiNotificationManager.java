/*
 * Turns Firebase push messages and socket notification messages into one PushData, then, on a
 * background thread, dispatches on the payload type and subType. Most handlers first bring local
 * repositories in line with the event, by deleting rows, marking messages read or fetching deltas
 * from the server. Many then build a DeepLinkActivity intent and hand it to
 * triggerOrAddNotification, which either starts it at once or posts it as a status-bar
 * notification. Silent payloads update data but show nothing, and promotion payloads get an
 * expanded layout with an image loaded through Glide. Notification ids come from a numeric
 * collapse key or, failing that, from a shared descending counter.
 */
package com.lanlalor.infi.notification.util;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.messaging.RemoteMessage;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.application.EAppState;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.glide.GlideApp;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.chat.events.DeleteChatMessageEvent;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.database.reposetories.group.events.GroupActionEvent;
import com.lanlalor.infi.deeplinking.DeepLinkActivity;
import com.lanlalor.infi.login.ForceUpdateActivity;
import com.lanlalor.infi.media.InfiMediaUploadService;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.timeline.MainActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * A class which manages and shows notifications on received push messages
 *
 */
public class InfiNotificationManager {

    private static final String TAG = "InfiNotificationManager";


    /**
     * Handle firebase push messages
     * @param context of application that received the message
     * @param remoteMessage Push message from Firebase
     */
    public static void handlePushMessageReceived(Context context, RemoteMessage remoteMessage) {
        InfiLogger.d(TAG, "handlePushMessageReceived");

        // A null result means the push could not be parsed, so the message is logged and dropped;
        // the socket entry point below follows the same pattern.
        PushData pushData = PushData.fromPush(remoteMessage);
        if (pushData != null) {
            handleMessageReceived(context, pushData);
        } else {
            InfiLogger.d(TAG, "can't parse push notification");
        }
    }

    /**
     * Handle message exchanged over sockets
     * @param context of application that received the message
     * @param notificationSocketMessage Json object with message from socket
     */
    public static void handleSocketMessageReceived(Context context, @NonNull JSONObject notificationSocketMessage) {
        InfiLogger.d(TAG, "handleSocketMessageReceived");

        PushData pushData = PushData.fromSocket(notificationSocketMessage);
        if (pushData != null) {
            handleMessageReceived(context, pushData);
        } else {
            InfiLogger.d(TAG, "can't parse socket notification");
        }
    }

    /**
     * When message was received, we handle it on non-UI thread
     * @param context of application that received the message
     * @param pushData parsed data from JSON of push/socket message
     */
    private static void handleMessageReceived(Context context, PushData pushData) {

        // Every handler reached from here makes synchronous repository calls, and promotions block
        // on an image download, so the whole dispatch is moved off the caller's thread.
        AndroidUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                handleMessageReceivedInternal(context, pushData);
            }
        });
    }

    private static void handleMessageReceivedInternal(Context context, PushData pushData) {

        // Promotions skip the subType dispatch: their intent carries the raw collapse key, message
        // and subtitle as extras, with "INTENT_TYPE" set to the type string, so DeepLinkActivity
        // can show them.
        String type = pushData.getPayload().getType();
        if (JavaUtils.equals(type, "promotion")) {
            Intent intent = new Intent(context, DeepLinkActivity.class);
            intent.putExtra("collapseKey", pushData.getCollapseKey());
            intent.putExtra("message", pushData.getMessage());
            intent.putExtra("subtitle", pushData.getSubtitle());
            intent.putExtra("INTENT_TYPE", type);
            triggerOrAddNotification(context, intent, pushData);

        } else {
            handleNotification(context, pushData, false);
        }

        // This runs after either branch, so any payload that carries a notifications count
        // refreshes the stored unread news/requests count, even when nothing is shown.
        if (pushData.getPayload() != null && pushData.getPayload().getNotificationsCount() != null) {

            Repo.getNotificationsRepository().getLocalDataSource()
                    .setUnreadNewsAndRequestsCount(pushData.getPayload().getNotificationsCount());
        }
    }

    /****************************************** notification actions ********************************************/

    public static void handleNotification(Context context, PushData pushData, boolean isClicked) {

        PushDataPayload pushDataPayload = pushData.getPayload();
        String subType = pushDataPayload.getSubType();
        // not null not empty not white spaces only
        if (!JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(subType)) {
            return;
        }

        switch (subType) {

            case "user":
                handleUserActions(context, pushData);
                break;

            case "group":
                handleGroupActions(context, pushData);
                break;

            case "member":
                handleMemberActions(context, pushData);
                break;

            case "story":
            case "group_story":
                handleStoryActions(context, pushData, isClicked);
                break;

            case "moment":
            case "group_moment":
                handleMomentActions(context, pushData);
                break;

            case "acquaintance":
                handleAcquaintance(context, pushData);
                break;

            case "import":
                handleImport(context, pushData);
                break;

            case "message":
                handleChatMessageActions(context, pushData);
                break;

            case "chat":
                handleChatRoomActions(pushData);
                break;

            case "app_update":
                handleAppUpdate(context, pushDataPayload);
                break;

            case "permissions_change":
                handlePermissionChange(pushDataPayload);
                break;

            default:
                // Any subType not listed above gets a generic deep link built only from the
                // subType, story id and moment id.
                Intent intent = DeepLinkActivity.createIntent(context,
                        pushDataPayload.getSubType(), pushDataPayload.getStoryId(),
                        pushDataPayload.getMomentId());
                triggerOrAddNotification(context, intent, pushData);
                break;
        }
    }

    private static void handleAppUpdate(Context context, PushDataPayload pushDataPayload) {
        // Compares the installed version code with the build number sent in the payload. For
        // example, with current 120, new build "125" and force upgrade on, 125 and the flag are
        // saved to preferences. If the app is in the foreground, ForceUpdateActivity is also
        // started.
        int currentBuildNumber = AndroidUtils.getAppVersionCode();
        String newBuildNumberStr = pushDataPayload.getNewBuild();
        int newBuildNumber;
        try {
            newBuildNumber = Integer.parseInt(newBuildNumberStr);
        } catch (NumberFormatException e) {
            // An unparsable or missing build number falls back to the current version, so the
            // check below fails and nothing is stored.
            newBuildNumber = currentBuildNumber;
        }
        boolean isForceUpgrade = pushDataPayload.isForceUpgrade();
        if (isForceUpgrade && newBuildNumber > currentBuildNumber) {
            LocalStorage.getInstance().putIntToPref("sp_upgrade", newBuildNumber);
            LocalStorage.getInstance().putBooleanToPref("force_upgrade", isForceUpgrade);

            if (BaseApplication.getAppState() == EAppState.FOREGROUND) {
                context.startActivity(ForceUpdateActivity.getIntent(null));
            }
        }
    }

    private static void handlePermissionChange(PushDataPayload pushDataPayload) {
        // The operation token is read only when both the content and its data exist; without a
        // token the bulk privacy result is not fetched and no toast is shown.
        String opId = null;
        if (pushDataPayload.getContent() != null && pushDataPayload.getContent().getData()!= null) {
            opId = pushDataPayload.getContent().getData().getOperationToken();
        }

        if (opId != null) {
            Repo.getTimelineRepository().getRemoteDataSource().getBulkChangePrivacy(opId);

            if (BaseApplication.getCurrentActivity() != null) {
                // The toast text is taken from whichever activity is current, so nothing is shown
                // while the app has no current activity.
                AndroidUtils.showToast(BaseApplication.getCurrentActivity().getString(R.string.privacy_bulk_change_finished));
            }
        }
    }

    private static void handleAcquaintance(Context context, PushData pushData) {

        PushDataPayload pushDataPayload = pushData.getPayload();
        // The friend suggestions are refetched, and a notification is built, only when the payload
        // names a user; the user id and the action go into the deep link.
        User user = pushData.getPayload().getUser();
        String action = pushDataPayload.getAction();
        if (user != null) {

            Repo.getUserRepository().getRemoteDataSource().fetchFriendsSuggestions();

            Intent intent = DeepLinkActivity.createIntent(context,
                    pushDataPayload.getSubType(), null, null, null,
                    user.getId(), null, action);
            triggerOrAddNotification(context, intent, pushData);
        }
    }

    private static void handleImport(Context context, PushData pushData) {

        PushDataPayload pushDataPayload = pushData.getPayload();
        // "update" only refreshes the timeline of the user named in the payload and shows nothing.
        // "ended" needs a vendor name, refreshes the account's own timeline, marks that vendor as
        // connected locally, refetches vendor details and then notifies. Other actions are
        // ignored.
        switch (pushDataPayload.getAction()) {
            case "update":
                String entityId = pushDataPayload.getUserId();
                // this method runs from a non-ui thread
                Repo.getTimelineRepository().getRemoteDataSource()
                        .fetchDeltasStoriesTimeline(entityId, "user", 0);

                break;

            case "ended":
                String vendorName = pushDataPayload.getVendorName();

                if (!TextUtils.isEmpty(vendorName)) {
                    String accountId = AppInstance.sharedInstance().getSelfUID();

                    // this method runs from a non-ui thread
                    Repo.getTimelineRepository().getRemoteDataSource()
                            .fetchDeltasStoriesTimeline(accountId, "user", 0);

                    Repo.getTimelineRepository().getLocalDataSource()
                            .updateVendorState(RepoCallParam.syncCall().useNotifyObserver(true), vendorName, Constant.Platform.SyncType.CONNECTED);
                    Repo.getTimelineRepository().getRemoteDataSource()
                            .fetchVendorsDetails();

                    Intent intent = DeepLinkActivity.createIntent(context,
                            pushDataPayload.getSubType(), null, vendorName);
                    triggerOrAddNotification(context, intent, pushData);
                }

                break;
        }
    }

    private static void handleChatMessageActions(Context context, PushData pushData) {

        PushDataPayload pushDataPayload = pushData.getPayload();

        String messageId = pushDataPayload.getMessageId();
        String chatId = pushDataPayload.getChatId();

        // "delete" needs a message id and removes the message locally, then posts
        // DeleteChatMessageEvent on the app bus. "read" needs a message id, a chat id and a
        // non-zero created time, and marks that chat's messages read up to that timestamp.
        // "unread" stores the new message and may notify.
        switch (pushDataPayload.getAction()) {
            case "delete":
                if (JavaUtils.isNotEmpty(messageId)) {
                    Repo.getChatRepository().getLocalDataSource()
                            .deleteMessage(RepoCallParam.syncCall().useNotifyObserver(true), chatId, messageId);
                    AppInstance.sharedInstance().getBus().post(new DeleteChatMessageEvent(chatId, messageId));
                }
                break;

            case "read":
                long createdTime = pushDataPayload.getCreatedTime();
                if (JavaUtils.isNotEmpty(messageId) && JavaUtils.isNotEmpty(chatId)
                        && (createdTime != 0)) {

                    Repo.getChatRepository().getLocalDataSource()
                            .markMessagesAsReadUntilTimestamp(
                                    RepoCallParam.syncCall().useNotifyObserver(true),
                                    chatId, messageId, createdTime);
                }

                break;

            case "unread":
                handleChatUnreadMessages(context, pushData);
                break;
        }
    }

    private static void handleChatRoomActions(PushData pushData) {

        PushDataPayload pushDataPayload = pushData.getPayload();

        String chatId = pushDataPayload.getChatId();

        switch (pushDataPayload.getAction()) {
            case "delete":
                if (JavaUtils.isNotEmpty(chatId)) {
                    Repo.getChatRepository().getLocalDataSource()
                            .deleteChatRoom(RepoCallParam.syncCall(), chatId);
                }
                break;
        }
    }

    private static void handleChatUnreadMessages(Context context, PushData pushData) {

        PushDataPayload pushDataPayload = pushData.getPayload();

        // Without content data there is no message to build, so the push is ignored.
        if (pushDataPayload.getContent() == null || pushDataPayload.getContent().getData() == null) {
            return;
        }

        Message messageToStore = new Message();
        Message.pushDataPayloadToDbMessage(messageToStore, pushDataPayload);

        ChatRoom tempRoom = Repo.getChatRepository().getLocalDataSource()
                .getChatRoomById(messageToStore.getChat().getChatId());

        if (tempRoom == null) {
            tempRoom = messageToStore.getChat();
        }

        // Both screen checks are taken once, before anything is saved, and drive both the unread
        // increment and the final notification decision.
        ActivityBase activity = BaseApplication.getCurrentActivity();
        boolean chatListOpen = isChatListIsOpen(activity);
        boolean currentChatConversationIsSameAsMessage = isChatRoomIsOpenWithPushedMessage(activity,
                tempRoom.getChatId());

        // A message for the conversation already on screen is not counted as unread; for any other
        // room the count goes up by one, for example from 2 to 3.
        if (!currentChatConversationIsSameAsMessage) {
            tempRoom.setUnReadMessages(tempRoom.getUnReadMessages() + 1);
        }

        // The room's last message is replaced only by a newer message. If the stored last message
        // has createdTime 1000, a pushed message at 1500 replaces it and one at 900 does not. A
        // room with no stored message always takes the pushed one.
        Message message = Message.API.select_last_message_by_id(tempRoom.getChatId());
        if (message != null) {
            long lastMessage = message.getCreatedTime();
            if (messageToStore.getCreatedTime() > lastMessage) {
                // update last message of the loaded room
                updateLastMessageInRoom(messageToStore, tempRoom);
            }
        } else {
            // update last message of the loaded room
            updateLastMessageInRoom(messageToStore, tempRoom);
        }

        Repo.getChatRepository().getLocalDataSource()
                .saveChatRoom(RepoCallParam.syncCall(), tempRoom, null);

        // The state is set just before saving, so the stored copy is marked RECEIVED;
        // useNotifyObserver(true) lets observers of the message store see it.
        messageToStore.setState(Constant.MessageState.RECEIVED);
        Repo.getChatRepository().getLocalDataSource()
                .saveMessage(RepoCallParam.syncCall().useNotifyObserver(true), messageToStore, null);

        Repo.getChatRepository().getRemoteDataSource()
                .fetchChatMessages(tempRoom);

        Intent intent = DeepLinkActivity.createIntent(context,
                pushDataPayload.getSubType());

        // No status-bar notification is posted while the chat list tab or this same conversation
        // is showing, because the new message is already in front of the user.
        if (!chatListOpen && !currentChatConversationIsSameAsMessage) {
            triggerOrAddNotification(context, intent, pushData);
        }
    }

    private static boolean isChatListIsOpen(ActivityBase activity) {

        // True only when the current activity is MainActivity showing the chat tab.
        return activity != null
                && activity instanceof MainActivity
                && ((MainActivity) activity).getCurrentTabIndex() == MainActivity.MainPagerTabs.CHAT_FRAGMENT;
    }

    private static boolean isChatRoomIsOpenWithPushedMessage(ActivityBase activity, String targetChatId) {

        // hasChatRoom is checked before getChatRoom so that a conversation screen with no room
        // loaded yet counts as not open.
        return activity != null
                && activity instanceof ChatConversationActivity
                && ((ChatConversationActivity) activity).getPresenter().hasChatRoom()
                && JavaUtils.equals(targetChatId, ((ChatConversationActivity) activity).getPresenter().getChatRoom().getChatId());
    }

    /**
     * Copies content, content type and created time, so the room's preview and sort time follow
     * the stored message. The caller saves the room afterwards.
     */
    private static void updateLastMessageInRoom(Message messageToStore, ChatRoom tempRoom) {

        tempRoom.setLastMessageContent(messageToStore.getContent());
        tempRoom.setLastMessageContentType(messageToStore.getContentType());
        tempRoom.setLastMessageCreatedTime(messageToStore.getCreatedTime());
    }

    private static void handleMomentActions(Context context, PushData pushData) {
        PushDataPayload pushDataPayload = pushData.getPayload();
        BaseEntity baseEntity = resolveBaseEntity(pushDataPayload);
        String action = pushDataPayload.getAction();
        // Nothing happens when no entity can be resolved. "delete" removes this one moment
        // locally, keyed by the entity id and the story id, and shows nothing. "share" refetches
        // suggested stories and then, by falling through, posts the deep-link notification like
        // any other action.
        if (baseEntity != null) {
            switch (action) {
                case "delete":
                    List<String> momentsIds = Collections.singletonList(pushDataPayload.getMomentId());
                    Repo.getTimelineRepository().getLocalDataSource()
                            .deleteMoments(RepoCallParam.syncCall().useNotifyObserver(true),
                                    momentsIds, baseEntity.getId(), pushDataPayload.getStoryId());
                    break;
                case "share":
                    BaseEntity self = AppInstance.sharedInstance().getSelf().getBaseEntity();
                    // force a server fetch of the suggested stories
                    Repo.getTimelineRepository().getRemoteDataSource()
                            .fetchSuggestedStories(self.getId(), self.getType());
                default: // falls to other cases
                    // The deep link carries story, moment, entity name, id and type, plus the
                    // action, so DeepLinkActivity can open the exact moment.
                    Intent intent = DeepLinkActivity.createIntent(context,
                            pushDataPayload.getSubType(), pushDataPayload.getStoryId(),
                            pushDataPayload.getMomentId(), baseEntity.getName(), baseEntity.getId(),
                            baseEntity.getType(), action);
                    triggerOrAddNotification(context, intent, pushData);
                    break;
            }
        }
    }

    private static void handleMemberActions(Context context, PushData pushData) {

        PushDataPayload pushDataPayload = pushData.getPayload();

        // Only "delete" is handled. It needs a non-empty member id array and a group id, and
        // removes just those members from the local group.
        switch (pushDataPayload.getAction()) {
            case "delete":
                String[] idsOfUsersToBeRemoved = pushDataPayload.getMembers();
                String groupId = pushDataPayload.getGroupId();
                if (JavaUtils.isNotNullNotEmpty(idsOfUsersToBeRemoved) && !JavaUtils.isEmpty(groupId)) {
                    Repo.getGroupRepository().getLocalDataSource()
                            .deleteMember(RepoCallParam.syncCall().useNotifyObserver(true), groupId, idsOfUsersToBeRemoved);
                }
                break;
        }
    }

    private static void handleGroupActions(Context context, PushData pushData) {
        PushDataPayload pushDataPayload = pushData.getPayload();
        String groupId = pushDataPayload.getGroupId();

        // Every group action needs a group id, so a push without one is ignored.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        String action = pushDataPayload.getAction();
        switch (action) {
            // "add" first refetches the chat rooms and then, having no break, goes on with the
            // "assigned"/"promote" work: it refetches group deltas and posts a group deep-link
            // notification.
            case "add":
                Repo.getChatRepository().getRemoteDataSource()
                        .fetchChatRooms(null);
            case "assigned":
            case "promote":

                Repo.getUserRepository().getRemoteDataSource()
                        .fetchGroupsDeltas(0);

                Intent intent = DeepLinkActivity.createIntent(context,
                        pushDataPayload.getSubType(), null, groupId);
                triggerOrAddNotification(context, intent, pushData);
                break;

            case "delete":

                // "delete" makes the account leave the group locally, refetches group deltas and
                // tells the UI through GroupActionEvent; no notification is shown.
                Repo.getGroupRepository().getLocalDataSource()
                        .leaveGroup(RepoCallParam.syncCall(), groupId, AppInstance.sharedInstance().getSelfUID());

                Repo.getUserRepository().getRemoteDataSource()
                        .fetchGroupsDeltas(0);


                AppInstance.sharedInstance().getBus().post(new GroupActionEvent(action, groupId));
                break;

        }
    }

    private static void handleStoryActions(Context context, PushData pushData, boolean isClicked) {
        PushDataPayload pushDataPayload = pushData.getPayload();
        BaseEntity baseEntity = resolveBaseEntity(pushDataPayload);
        if (baseEntity != null) {
            // when the user clicked the notification, open the story
            if (isClicked) {
                handleStoryIntent(context, pushData, baseEntity);
            } else {
                // A null action is switched on as "" so that it reaches the default branch instead
                // of throwing. "delete" removes only this story, asynchronously. "add"/"share"
                // refetch suggested stories and link to the content entity, not to the resolved
                // entity.
                switch (pushDataPayload.getAction() == null ? "" : pushDataPayload.getAction()) {
                    case "delete":
                        List<String> storyIds = Collections.singletonList(pushDataPayload.getStoryId());
                        Repo.getTimelineRepository().getLocalDataSource()
                                .deleteStories(RepoCallParam.asyncCall(), baseEntity.getId(), storyIds);
                        break;
                    case "add":
                    case "share":
                        String action = pushDataPayload.getAction();
                        BaseEntity self = AppInstance.sharedInstance().getSelf().getBaseEntity();
                        // force a server fetch of the suggested stories
                        Repo.getTimelineRepository().getRemoteDataSource()
                                .fetchSuggestedStories(self.getId(), self.getType());
                        Intent intent = DeepLinkActivity.createIntent(context,
                                pushDataPayload.getSubType(), pushDataPayload.getStoryId(),
                                null, null, pushDataPayload.getContentEntityId(),
                                pushDataPayload.getContentEntityType(), action);
                        triggerOrAddNotification(context, intent, pushData);
                        break;
                    default:
                        handleStoryIntent(context, pushData, baseEntity);
                        break;
                }
            }
        }
    }

    /**
     * Builds the story deep link from the payload's story, moment and full name plus the resolved
     * entity's id and type. It is used both for clicked notifications and for story actions with
     * no special handling.
     */
    private static void handleStoryIntent(Context context, PushData pushData, BaseEntity baseEntity) {
        PushDataPayload pushDataPayload = pushData.getPayload();
        String action = pushDataPayload.getAction();
        Intent intent = DeepLinkActivity.createIntent(context,
                pushDataPayload.getSubType(), pushDataPayload.getStoryId(), pushDataPayload.getMomentId(),
                pushDataPayload.getFullName(), baseEntity.getId(), baseEntity.getType(), action);
        triggerOrAddNotification(context, intent, pushData);
    }

    private static void handleUserActions(Context context, PushData pushData) {

        PushDataPayload pushDataPayload = pushData.getPayload();
        String action = pushDataPayload.getAction();

        // A push without an action has nothing to dispatch on, so it is dropped before the switch.
        if (action == null) {
            return;
        }

        switch (action) {
            // "request" and "approve" do the same work: they refetch friend deltas and post a user
            // deep link for the payload's user id.
            case "request":

                // trigger force fetch in background
                Repo.getUserRepository().getRemoteDataSource()
                        .fetchFriendsDeltas(0);

                Intent intent = DeepLinkActivity.createIntent(context,
                        pushDataPayload.getSubType(), null, pushDataPayload.getUserId());
                triggerOrAddNotification(context, intent, pushData);
                break;

            case "approve":

                // trigger force fetch in background
                Repo.getUserRepository().getRemoteDataSource()
                        .fetchFriendsDeltas(0);
                Intent intent1 = DeepLinkActivity.createIntent(context,
                        pushDataPayload.getSubType(), null, pushDataPayload.getUserId());
                triggerOrAddNotification(context, intent1, pushData);

                break;

            case "delete":
                // When the deleted user is the signed-in account, the app logs out; for any other
                // user, only the friend list is refreshed. Neither case shows a notification.
                if (AppInstance.sharedInstance().isSelf(pushDataPayload.getUserId())) {
                    // the deleted user is the current user
                    InfiLogger.d(TAG, "handleUserActions() called with action: ACTION_DELETE self");
                    InfiUtils.logout(context);
                } else {
                    // trigger force fetch in background
                    Repo.getUserRepository().getRemoteDataSource()
                            .fetchFriendsDeltas(0);
                }
                break;

            case "wakeup":
                // "wakeup" only starts the media upload service; it shows nothing.
                InfiMediaUploadService.startService();
                break;

        }
    }

    /**
     * Shared final step for every handler that wants to show something; it decides between opening
     * the intent at once and posting a status-bar notification.
     */
    private static void triggerOrAddNotification(Context context, Intent intent, PushData pushData) {
        InfiLogger.d(TAG, "triggerOrAddNotification");

        if (pushData.getPayload().isSilent()) {
            return; // no need to continue if push is silent
        }

        // The intent is started directly only when there is no message text and the context is an
        // Activity; otherwise the status-bar path is taken.
        if (pushData.getMessage() == null && context instanceof Activity) {
            // no notification text -> trigger the action immediately
            context.startActivity(intent);
        } else {

            // show notification in the status bar
            PushDataPayload pushDataPayload = pushData.getPayload();
            String keyString = pushData.getCollapseKey();
            String subtitle = pushData.getSubtitle();
            String imageUrl = pushDataPayload.getImageUrl();
            String genMessage = NotificationTextUtils.getTitle(context, pushDataPayload);
            String message = pushData.getMessage();
            Boolean isPromotion = pushDataPayload.getPromotion();
            // Title and body depend on the promotion flag. A promotion with message "Sale" and
            // subtitle "Half price" shows title "Sale" and body "Half price". Other pushes show
            // the app name as title and the generated title text as body, or the raw message when
            // no text is generated.
            String titleText = isPromotion && message != null ? message : context.getString(R.string.app_name);
            String contentText = isPromotion ? subtitle : genMessage != null ? genMessage : message;
            // An empty body means there is nothing to read, so the notification is not posted and
            // the badge count is not changed.
            if (TextUtils.isEmpty(contentText)) {
                return;
            }

            int id;
            try {
                // A numeric collapse key such as "42" becomes the id, so a later push with key
                // "42" replaces the earlier notification. A null or non-numeric key throws
                // NumberFormatException and takes the next counter id instead.
                id = Integer.parseInt(keyString);
            } catch (NumberFormatException e) {
                id = NotificationID.getID();
            }

            // a unique action keeps this intent from being matched with the intent of an older
            // pending notification that has the same extras
            if (intent.getAction() == null) {
                intent.setAction(Long.toString(System.currentTimeMillis()));
            }

            // Request code 0 is used for every notification, so the unique action set above is
            // what keeps each PendingIntent distinct. FLAG_UPDATE_CURRENT refreshes the extras of
            // a matching one.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(titleText)
                    .setContentText(contentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            if (isPromotion) {
                // large view
                RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_promotion_layout);
                expandedView.setTextViewText(R.id.tvTitle, titleText);
                expandedView.setTextViewText(R.id.tvSubtitle, contentText);

                Bitmap bitmap = null;
                try {
                    RequestOptions options = new RequestOptions();
                    options.centerCrop();
                    // submit().get() blocks the calling thread until the image has loaded, at
                    // original size and center-cropped. This relies on the background thread set
                    // up in handleMessageReceived.
                    bitmap = GlideApp.with(context)
                            .asBitmap()
                            .load(imageUrl)
                            .apply(options)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    expandedView.setImageViewBitmap(R.id.ivImage, bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    // If the image cannot be loaded, the promotion is not posted at all; it does
                    // not fall back to a plain notification.
                    return;
                }

                notificationBuilder.setCustomBigContentView(expandedView);
            }

            Notification notification = notificationBuilder.build();

            notificationManager.notify(id, notification);

            // Runs only after a notification has really been posted, so skipped or failed pushes
            // never change the badge.
            increaseShortcutBadgeCount();

        }
    }

    private static void increaseShortcutBadgeCount() {
        // Reads the total unread count asynchronously, then writes it back plus one from the
        // callback; a stored 4 becomes 5.
        Repo.getNotificationsRepository().getLocalDataSource()
                .fetchTotalUnreadCount(RepoCallParam.<Integer>asyncGenericCall().callback(new RepoCallParam.Callback<Integer>() {
                    @Override
                    public void onRepoCallFinish(boolean isSuccess, Integer unreadBadgeCount) {

                        Repo.getNotificationsRepository().getLocalDataSource()
                                .setUnreadTotalCount(unreadBadgeCount + 1);
                    }
                }));
    }

    private static BaseEntity resolveBaseEntity(@NonNull PushDataPayload pushDataPayload) {
        BaseEntity baseEntity;
        // A push is a pending add/share only when its type is "pending" and its action is "add" or
        // "share".
        boolean isPendingAddOrShareAction = "pending".equals(pushDataPayload.getType()) &&
                ("add".equals(pushDataPayload.getAction()) ||
                        "share".equals(pushDataPayload.getAction()));
        // "news" pushes and pending add/share pushes resolve to the self account unless the action is "tag",
        // otherwise use the invoker value
        if ("group".equals(pushDataPayload.getContentType())) {
            baseEntity = pushDataPayload.getContent().getEntity();
        } else if (("news".equals(pushDataPayload.getType()) || isPendingAddOrShareAction)
                && !"tag".equals(pushDataPayload.getAction())) {
            baseEntity = AppInstance.sharedInstance().getSelf().getBaseEntity();
        } else {
            // For all other cases the invoker is used, and the signed-in account stands in when
            // there is none. Example: type "news" with action "tag" lands here and resolves to the
            // invoker.
            baseEntity = pushDataPayload.getInvoker();
            // treat null invoker as self entity
            if (baseEntity == null) {
                baseEntity = AppInstance.sharedInstance().getSelf().getBaseEntity();
            }

            // no type then use the user as default
            if (TextUtils.isEmpty(baseEntity.getType())) {
                baseEntity.setType("user");
            }
        }

        InfiLogger.d(TAG, "InfiNotificationManager - resolveBaseEntity() called with: entity: " + baseEntity);
        return baseEntity;
    }

    /**
     * Generates ids used as keys for local notifications when the push has no numeric collapse key,
     * so that multiple notifications do not overwrite each other
     */
    private static class NotificationID {
        // counts down starting from Integer.MAX_VALUE
        private final static AtomicInteger counter = new AtomicInteger(Integer.MAX_VALUE);

        /**
         * getAndDecrement returns the value before decrementing, so the first call gives
         * Integer.MAX_VALUE, the next Integer.MAX_VALUE - 1, and so on. Concurrent callers each
         * get a different id.
         */
        public static int getID() {
            return counter.getAndDecrement();
        }
    }
}
