/*
 * Drives a single chat conversation screen, working out a chat room or a target entity from the
 * launch bundle and filling a newest-first message list. After initAdapter, onViewCreated
 * registers on the event bus and starts the chat-room loader. Its completion starts the older and
 * newer message loaders and flushes queued messages. Outgoing text is sent only once both the
 * chat-room loader has finished and the service is connected; until then it waits in a queue.
 * Event-bus callbacks on the main thread keep rows current for read receipts, server deltas, send
 * confirmations, deletions and video upload progress.
 */
package com.lanlalor.infi.chat.ui.conversation;

import android.os.Bundle;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.chat.events.ChatMessageEvent;
import com.lanlalor.infi.chat.events.ChatMessageReadByPartnerEvent;
import com.lanlalor.infi.chat.events.ChatMessageVideoUploadEvent;
import com.lanlalor.infi.chat.events.DeleteChatMessageEvent;
import com.lanlalor.infi.chat.events.MessagesDeltaEvent;
import com.lanlalor.infi.chat.ui.TimeStringsProvider;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the click listener for the screen view model, and for every message row through
 * setClicksCallbacks in messagesToViewModels.
 */
public class ChatConversationPresenter extends BasePresenter<IChatConversationView> implements IChatConversationPresenter,
        ChatConversationActivityVM.ChatConversationActivityClicksListener, ChatConversationMessageVM.MessageClicksCallbacks {

    private static final String TAG = "ChatConversPresenter";

    /**
     * Read once from the launch bundle and only reported back through isStartFromChatList.
     */
    private final boolean mStartFromChatList;
    /**
     * Page size for older messages. A local page shorter than this means the database is
     * exhausted, and addOlderMessages scrolls to the top only while the list holds at most one
     * page.
     */
    public static final int OLDER_MESSAGES_LIMIT = 20;
    /**
     * Bundle key under which the bottom-sheet menu hands back the parcelled row view model to
     * onInfiBottomMenuItemClicked.
     */
    public static final String EXTRA_BOTTOM_SHEET_ITEM_VIEW_MODEL = "extra_bottom_sheet_item_message";
    private DataBindingAdapter<ChatConversationMessageVM> mAdapter;
    private ChatConversationActivityVM mActivityVM;
    private ChatRoom mChatRoom;
    private BaseEntity mBaseEntity;
    /**
     * Set on the first chat-room loader result, even a null one. Together with mIsServiceConnected
     * it gates sending.
     */
    private boolean mIsChatRoomLoaderFinished;
    /**
     * Cleared when a local page comes back short or empty, so fetchOlderMessages moves on to the
     * server.
     */
    private boolean mHasMoreLocalData = true;
    /**
     * Cleared right after the first server request from fetchOlderMessages, so that path asks the
     * server at most once.
     */
    private boolean mHasMoreRemoteData = true;
    private boolean mIsLoadingChatRoom;
    private boolean mIsLoadingOlderMessages;
    /**
     * Ensures that an empty first local load falls back to the server only once; a second empty
     * result shows the empty page.
     */
    private boolean mIsLoadedOlderMessagesFromRemote;
    /**
     * Set when older messages were loaded by recipient id, so initOlderMessagesLoader destroys
     * that loader before reusing the same loader id by chat id.
     */
    private boolean mHasMessagesLoaderByRecipientId;
    private boolean mHasChatRoom;
    /**
     * Stays true until the view reports that a chat-room request to the server was accepted;
     * serviceConnected retries while it holds.
     */
    private boolean mNeedRequestChatRoomsFromServer = true;
    /**
     * Text messages composed before the chat-room loader finished or the service connected, in
     * send order.
     */
    private List<Message> mPendingMessages = new ArrayList<>();
    /**
     * Maps the original local message id to the server's version from ChatMessageEvent, so
     * bottom-menu actions act on the server copy.
     */
    private HashMap<String, Message> mServerMessages = new HashMap<>();
    /**
     * Ensures the launcher badge is decreased only once per presenter, even if the chat-room
     * loader completes again.
     */
    private boolean mMessagesMarkedAsRead;
    /**
     * Row named by the latest video upload event; its animation is released on pause.
     */
    private ChatConversationMessageVM mCurrentUploadingVideoMessage;
    private TimeStringsProvider mTimeStringsProvider;
    private boolean mIsServiceConnected;

    /**
     * There are two launch modes. Without a chat room, an entity is built only when id, name,
     * picture and type are all non-empty; otherwise mBaseEntity stays null. With a chat room, its
     * partner becomes the entity.
     */
    public ChatConversationPresenter(IChatConversationView view, Bundle bundle) {
        super(view);
        mTimeStringsProvider = getView().getTimeStringsProviderInstance();
        mStartFromChatList = bundle.getBoolean("extra_start_from_chat_list");
        mHasChatRoom = bundle.getBoolean("extra_has_chat_room");
        if (!mHasChatRoom) {
            String userId = bundle.getString("extra_entity_id");
            String entityName = bundle.getString("extra_entity_name");
            String entityProfilePic = bundle.getString("extra_entity_profile_pic");
            String type = bundle.getString("extra_entity_type");
            if (JavaUtils.isNotEmpty(userId) && JavaUtils.isNotEmpty(entityName)
                    && JavaUtils.isNotEmpty(entityProfilePic) && JavaUtils.isNotEmpty(type)) {
                mBaseEntity = new BaseEntity(userId);
                mBaseEntity.setName(entityName);
                mBaseEntity.setProfileImageUrl(entityProfilePic);
                mBaseEntity.setType(type);
            }
        } else {
            // If the extra is absent, mChatRoom is null while mHasChatRoom stays true.
            mChatRoom = (ChatRoom) bundle.getSerializable("extra_chat_room");
            if (mChatRoom != null) {
                mBaseEntity = mChatRoom.getPartner();
            }
        }
    }

    /**
     * The title and image come from the room when one is known, else from the entity. With
     * neither, the view model gets nulls and onChatRoomLoaderCompleted fills them later.
     */
    private void initViewModel() {
        String title = null, imageUrl = null;
        if (mHasChatRoom) {
            title = mChatRoom.getChatName();
            imageUrl = mChatRoom.getChatPicture();
        } else if (mBaseEntity != null) {
            title = mBaseEntity.getName();
            imageUrl = mBaseEntity.getProfileImageUrl();
        }
        mActivityVM = new ChatConversationActivityVM(title, imageUrl, this, getView());
        getView().setViewModel(mActivityVM);
    }

    /**
     * A group entity's id is passed as a chat id, while a user entity is looked up by partner id.
     * Any other type starts no loader, yet the progress bar and loading flag are still set.
     */
    private void initChatRoomLoader() {
        mIsLoadingChatRoom = true;
        getView().showProgressBar();
        if (mHasChatRoom) {
            getView().initChatRoomLoaderByChatId(mChatRoom.getChatId());
        } else if ("group".equals(mBaseEntity.getType())) {
            getView().initChatRoomLoaderByChatId(mBaseEntity.getId());
        } else if ("user".equals(mBaseEntity.getType())) {
            getView().initChatRoomLoaderByPartnerId(mBaseEntity.getId());
        }
    }

    /**
     * Needs mChatRoom, so it is reached only after the room is known.
     */
    private void initOlderMessagesLoader() {
        mIsLoadingOlderMessages = true;
        getView().showProgressBar();
        if (mHasMessagesLoaderByRecipientId) {
            getView().destroyLoader(Constant.Loaders.OLDER_MESSAGES_LOADER_ID);
        }
        getView().initOlderMessagesLoaderByChatId(mChatRoom.getChatId());
    }

    /**
     * There are three outcomes. A found room starts the message loaders, flushes the queue and
     * marks messages read. A miss with an entity asks the server once more. Otherwise loading
     * ends, and the empty page shows if no rows exist.
     */
    @Override
    public void onChatRoomLoaderCompleted(ChatRoom chatRoom) {
        mIsChatRoomLoaderFinished = true;
        if (chatRoom != null) {
            mIsLoadingChatRoom = false;
            mHasChatRoom = true;
            mChatRoom = chatRoom;
            // update title and image after get response
            mActivityVM.setTitle(mChatRoom.getChatName());
            mActivityVM.setImageUrl(mChatRoom.getChatPicture());

            initOlderMessagesLoader();
            getView().initNewerMessagesLoaderByChatId(mChatRoom.getChatId());
            // Flushed here because the loader flag just became true; sendPendingMessages still
            // waits for the service.
            sendPendingMessages();

            getView().initMenu();
            if (!mMessagesMarkedAsRead) {
                // Lowers the badge by this room's unread count, for example 3 unread takes 3 off
                // the badge.
                BaseApplication.getInstance().decreaseShortcutBadger(mChatRoom.getUnReadMessages());
                mMessagesMarkedAsRead = true;
            }
            // Marks the partner's messages read locally and pushes an unread count of 0 for this
            // chat.
            getView().markMessagesOfPartnerAsRead(mChatRoom.getChatId(), null);
            ChatRoom.API.update_unread(null, mChatRoom.getChatId(), 0);
        } else if (mNeedRequestChatRoomsFromServer && mBaseEntity != null) {
            // The progress bar and loading flag are left untouched in this branch. If the view
            // does not accept the request, the flag stays true and serviceConnected retries.
            mNeedRequestChatRoomsFromServer = !getView().requestChatRoomsFromServer(mBaseEntity.getId());
        } else {
            mIsLoadingChatRoom = false;
            getView().hideProgressBar();
            if (mAdapter.getItemCount() == 0) {
                getView().showEmptyPage();
            }
        }
    }

    /**
     * A non-empty page clears loading and sets the local-data flag by size. For example, 20
     * messages means more may exist, while 7 means the database is exhausted. An empty page with
     * no rows tries the server once from the current server time.
     */
    @Override
    public void onOlderMessagesLoaderCompleted(List<Message> messages) {
        if (JavaUtils.isNotNullNotEmpty(messages)) {
            mIsLoadingOlderMessages = false;
            mHasMoreLocalData = messages.size() >= OLDER_MESSAGES_LIMIT;
            List<ChatConversationMessageVM> viewModels = messagesToViewModels(messages);
            addOlderMessages(viewModels);

            getView().hideProgressBar();
            getView().hideEmptyPage();
        } else {
            mHasMoreLocalData = false;
            if (mAdapter.getItemCount() == 0) {
                // check load remote message
                if (!mIsLoadedOlderMessagesFromRemote) {
                    long time = JavaUtils.getCurrentServerTimeInMillis();
                    getView().getPrevMessagesForChatRoom(mChatRoom, time);
                    mIsLoadedOlderMessagesFromRemote = true;
                } else {
                    mIsLoadingOlderMessages = false;
                    getView().hideProgressBar();
                    getView().showEmptyPage();
                }
            } else {
                mIsLoadingOlderMessages = false;
                getView().hideProgressBar();
            }
        }
    }

    /**
     * New messages are merged at the top, then marked read because the conversation is open.
     */
    @Override
    public void onNewerMessagesLoaderCompleted(List<Message> messages) {
        if (JavaUtils.isNotNullNotEmpty(messages)) {
            getView().hideEmptyPage();
            List<ChatConversationMessageVM> viewModels = messagesToViewModels(messages);
            addNewerMessages(viewModels);
            // Called with a null second argument, the same way as in onChatRoomLoaderCompleted.
            getView().markMessagesOfPartnerAsRead(mChatRoom.getChatId(), null);
        }
    }

    /**
     * Index 0 holds the newest row. An empty list falls back to the current server time as the
     * cursor.
     */
    @Override
    public Long getNewestMessageTimestamp() {
        return isAdapterNotNullNotEmpty() ? mAdapter.getItemAt(0).getMessage().getCreatedTime()
                : Long.valueOf(JavaUtils.getCurrentServerTimeInMillis());
    }

    @Override
    public Long getOldestMessageTimestamp() {
        // The last index holds the oldest row, with the same fallback when the list is empty.
        return isAdapterNotNullNotEmpty() ? mAdapter.getItemAt(mAdapter.getItemCount() - 1).getMessage().getCreatedTime()
                : Long.valueOf(JavaUtils.getCurrentServerTimeInMillis());
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, Bundle initialState) {
        // Registered before the chat-room loader starts; the matching unregister is in
        // onViewDestroyed.
        AppInstance.sharedInstance().getBus().register(this);
        super.onViewCreated(savedInstanceState, initialState);
        initChatRoomLoader();
        initViewModel();
    }

    @Override
    public void onViewPaused() {
        // Stops the progress animation of the tracked upload row while the screen is paused.
        if (mCurrentUploadingVideoMessage != null)
            mCurrentUploadingVideoMessage.releaseAnimation();
        super.onViewPaused();
    }

    @Override
    public void onViewDestroyed() {
        AppInstance.sharedInstance().getBus().unregister(this);
        super.onViewDestroyed();
    }

    @Override
    public void onShareGridTitleClicked(Bundle bundle) {
        // Marks the share as a message share before the view opens the selection sheet.
        bundle.putString("share_type", "message");
        getView().showShareWithSelection(bundle);
    }

    @Override
    public void onShareInfiContactClicked(Bundle bundle) {
        bundle.putBoolean("is_chat_message", true);
        getView().shareWithContact(bundle);
    }

    /**
     * which is an index into the minutes array resource. For example, which = 1 sends the second
     * value. The local flag flips before the remote call, and setResult hands the updated room
     * back to the caller.
     */
    @Override
    public void muteChatRoom(int which) {
        mChatRoom.setMute(true);
        int[] muteNotificationsOptionValues = getView().getIntArraysOf(R.array.chat_mute_notifications_options_values_in_minutes);
        InfiLogger.d("lioe", "ChatListFragmentPresenterBase - muteChatRoom() called with: mChatRoom = [" + mChatRoom
                + "], which = [" + which + "]");
        Repo.getChatRepository().getRemoteDataSource().
                muteChatRoom(mChatRoom.getChatId(), muteNotificationsOptionValues[which]);
        getView().setResult(mChatRoom);
    }

    @Override
    public void unmuteChatRoom() {
        mChatRoom.setMute(false);
        Repo.getChatRepository().getRemoteDataSource().unmuteChatRoom(mChatRoom.getChatId());
        getView().setResult(mChatRoom);
    }

    /**
     * Same pattern as muting: local flag, remote call, then the room is returned through
     * setResult.
     */
    @Override
    public void blockChatRoom() {
        mChatRoom.setBlock(true);
        Repo.getChatRepository().getRemoteDataSource().blockChatRoom(mChatRoom.getChatId());
        getView().setResult(mChatRoom);
    }

    @Override
    public void unblockChatRoom() {
        mChatRoom.setBlock(false);
        Repo.getChatRepository().getRemoteDataSource().unblockChatRoom(mChatRoom.getChatId());
        getView().setResult(mChatRoom);
    }

    /**
     * Deletes remotely and closes the screen without setting a result.
     */
    @Override
    public void removeChat() {
        Repo.getChatRepository().getRemoteDataSource().deleteChatRoom(mChatRoom.getChatId());
        getView().finish();
    }

    /**
     * With no room, the entity type picks group or friend timeline. With a room, a partner id
     * equal to the chat id marks a group, the same rule as in messagesToViewModels.
     */
    @Override
    public void onToolbarClick() {
        if (mChatRoom == null) {
            if (mBaseEntity.getType().equals("group")) {
                getView().startGroupTimeline(mBaseEntity);
            } else if (mBaseEntity.getType().equals("user")) {
                getView().startFriendTimeline(mBaseEntity);
            }
            return;
        }
        if (mChatRoom.getPartner().getId().equals(mChatRoom.getChatId())) {
            getView().startGroupTimeline(mChatRoom.getPartner());
        } else {
            getView().startFriendTimeline(mChatRoom.getPartner());
        }
    }

    @Override
    public void onAttachmentClick() {
        getView().showAttachmentPopupMenu();
    }

    /**
     * A blocked room only shows a toast and keeps the input. Otherwise a text message is built
     * from trimmed input, addressed to the room partner or the entity; its chat may be null at
     * this point.
     */
    @Override
    public void onSendClick() {
        if (mChatRoom != null && mChatRoom.isBlock()) {
            getView().showBlockedChatToast();
        } else {
            Message message = Message.buildMessage(mActivityVM.getMessage().trim(), "text",
                    AppInstance.sharedInstance().getSelf().getBaseEntity(),
                    mChatRoom != null ? mChatRoom.getPartner() : mBaseEntity, mChatRoom);
            // Sent at once only when both the loader flag and the service flag are set; otherwise
            // it is queued and later gets the room in sendPendingMessages.
            if (mIsChatRoomLoaderFinished && mIsServiceConnected)
                getView().sendMessageToChat(message);
            else
                mPendingMessages.add(message);
            // The input is cleared whether the message was sent or queued.
            getView().cleanInput();
        }
    }

    @Override
    public void onMessageEditTextClick() {
    }

    private void addNewMessage(ChatConversationMessageVM viewModel) {
        mAdapter.addItemAt(0, viewModel);
        getView().scrollTo(0, false);
    }

    @Override
    public boolean onMessageLongClick(ChatConversationMessageVM viewModel) {
        // Returns true so the long press is consumed and no click follows.
        if (viewModel.isSelf())
            getView().showSelfMessageOptions(viewModel);
        else
            getView().showPartnerMessageOptions(viewModel);
        return true;
    }

    @Override
    public void onMessageClick(ChatConversationMessageVM viewModel, View sharedContentImageView) {
        // Only image and video content open a viewer; other types do nothing.
        switch (viewModel.getMessage().getContentType()) {
            case "image":
                getView().startImageViewerActivity(viewModel.getMessage().getContent(), sharedContentImageView);
                break;
            case "video":
                getView().playVideo(viewModel.getMessage().getContent(), viewModel.getMessage().getExtension());
                break;
        }
    }

    @Override
    public void onInfiBottomMenuItemClicked(int menuItemResId, Bundle data) {
        ChatConversationMessageVM viewModel = data.getParcelable(EXTRA_BOTTOM_SHEET_ITEM_VIEW_MODEL);
        // Copy, share and story use the server copy when ChatMessageEvent recorded one for this
        // row's id, else the row's own message.
        Message message = getServerMessageIfExists(viewModel.getMessage());
        switch (menuItemResId) {
            case R.string.chat_message_option_copy_message_content:
                getView().copyMessageContentToClipboard(message.getTitle(), message.getContent());
                break;
            case R.string.chat_message_option_share_message_content:
                getView().shareMessageContent(message);
                break;
            case R.string.chat_message_option_create_story_from_message:
                getView().createStoryFromMessage(message);
                break;
            case R.string.chat_message_option_delete_message:
                // Delete uses the row's own message and removes the row right away, without
                // waiting for DeleteChatMessageEvent.
                getView().deleteMessage(viewModel.getMessage());
                mAdapter.removeItem(viewModel);
                break;
        }
    }

    /**
     * Walks from the reported message toward the end of the list, which holds older messages,
     * setting READ_BY_PARTNER until it meets a message already in that state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(ChatMessageReadByPartnerEvent messageReadByPartnerEvent) {
        InfiLogger.d(TAG, "New event arrived " + messageReadByPartnerEvent);
        if (JavaUtils.isNotEmpty(messageReadByPartnerEvent.getMessageId())) {
            // The probe carries only the message id, so the match depends on how
            // ChatConversationMessageVM compares rows.
            int messageIndex = mAdapter.getItems().indexOf(
                    new ChatConversationMessageVM(false, false, null, new Message(messageReadByPartnerEvent.getMessageId())));
            if (messageIndex >= 0) {
                // The walk stops at the first row already read, so only rows between the reported
                // message and the last read one change.
                for (int i = messageIndex; i < mAdapter.getItems().size(); i++) {
                    ChatConversationMessageVM viewModel = mAdapter.getItemAt(i);
                    if (viewModel != null && viewModel.getMessage() != null) {
                        // older messages are already marked as read
                        if (viewModel.getMessage().getState() == Constant.MessageState.READ_BY_PARTNER) {
                            return;
                        }
                        viewModel.setMessageState(Constant.MessageState.READ_BY_PARTNER);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(MessagesDeltaEvent messagesDeltaEvent) {
        InfiLogger.d(TAG, "New event arrived delta " + messagesDeltaEvent);
        // Null or empty lists become null view-model lists, which the guards below skip.
        List<ChatConversationMessageVM> created = messagesToViewModels(messagesDeltaEvent.getCreated());
        List<ChatConversationMessageVM> updated = messagesToViewModels(messagesDeltaEvent.getUpdated());
        List<String> deletedIds = messagesDeltaEvent.getDeletedIds();
        // Deletions run first, then updates, then created messages.
        if (JavaUtils.isNotNullNotEmpty(deletedIds)) {
            for (String deletedMessageId : deletedIds) {
                deleteMessageById(deletedMessageId);
            }
        }
        if (JavaUtils.isNotNullNotEmpty(updated)) {
            for (ChatConversationMessageVM viewModel : updated) {
                updateMessage(viewModel);
            }
        }
        if (JavaUtils.isNotNullNotEmpty(created)) {
            // Created messages take the same updateMessage path, which changes only rows already
            // present in the adapter.
            for (ChatConversationMessageVM viewModel : created) {
                updateMessage(viewModel);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(ChatMessageEvent chatMessageEvent) {
        InfiLogger.d(TAG, "New event arrived " + chatMessageEvent);
        // On an error, a generic error shows and the progress bar is hidden; nothing else changes.
        if (chatMessageEvent.hasError()) {
            if (getView() != null) {
                getView().showGenericError();
                getView().hideProgressBar();
            }
            return;
        }
        if (JavaUtils.isNotEmpty(chatMessageEvent.getOrigMessageId())) {
            // Remembered even when the row is not found, for later bottom-menu actions.
            mServerMessages.put(chatMessageEvent.getOrigMessageId(), chatMessageEvent.getMessage());
        }
        ChatConversationMessageVM searchViewModel;
        // When the server assigned a new id, the row is found by the original local id, for
        // example local id a and server id b. Otherwise it is found by the message itself.
        if (JavaUtils.isNotEmpty(chatMessageEvent.getOrigMessageId())
                && !JavaUtils.equals(chatMessageEvent.getOrigMessageId(), chatMessageEvent.getMessage().getMessageId())) {
            searchViewModel = new ChatConversationMessageVM(true, false, null, new Message(chatMessageEvent.getOrigMessageId()));
        } else {
            searchViewModel = new ChatConversationMessageVM(true, false, null, chatMessageEvent.getMessage());
        }
        int messageIndex = mAdapter.getItems().indexOf(searchViewModel);
        if (messageIndex >= 0) {
            ChatConversationMessageVM viewModel = mAdapter.getItemAt(messageIndex);
            // The row takes the server message; a video row also drops its upload progress bar.
            viewModel.setMessage(chatMessageEvent.getMessage());
            if ("video".equals(chatMessageEvent.getMessage().getContentType())) {
                viewModel.setShowProgressBar(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(DeleteChatMessageEvent deleteChatMessageEvent) {
        if (deleteChatMessageEvent.hasError()) {
            if (getView() != null) {
                getView().showGenericError();
            }
            return;
        }
        // The row is removed by id through the same probe lookup used for deltas.
        String messageId = deleteChatMessageEvent.getMessageId();
        deleteMessageById(messageId);
    }

    /**
     * A row not found clears the tracked upload. START_UPLOAD and UPLOAD_FINISHED_SUCCESSFULLY show
     * a looping bar, UPLOADING animates to the given progress, and UPLOAD_FAILED and
     * UPLOAD_CANCELED hide the bar and stop tracking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(ChatMessageVideoUploadEvent chatMessageVideoUploadEvent) {
        // A probe holding only the event's message id locates the row.
        ChatConversationMessageVM searchViewModel = new ChatConversationMessageVM(true, false,
                getView().getTimeStringsProviderInstance(), new Message(chatMessageVideoUploadEvent.getMessageId()));
        int pos = mAdapter.getItems().indexOf(searchViewModel);
        if (pos >= 0) {
            mCurrentUploadingVideoMessage = mAdapter.getItemAt(pos);
        } else {
            mCurrentUploadingVideoMessage = null;
        }
        if (mCurrentUploadingVideoMessage != null) {
            mCurrentUploadingVideoMessage = mAdapter.getItemAt(pos);
            switch (chatMessageVideoUploadEvent.getState()) {
                case ChatMessageVideoUploadEvent.ChatMessageVideoUploadState.START_UPLOAD:
                    mCurrentUploadingVideoMessage.setShowProgressBar(true);
                    mCurrentUploadingVideoMessage.setProgressBarLoop(true);
                    // Records when looping started for the row's own progress handling.
                    mCurrentUploadingVideoMessage.setLastProgressBarUpdateTimestamp(System.currentTimeMillis());
                    break;
                case ChatMessageVideoUploadEvent.ChatMessageVideoUploadState.UPLOADING:
                    mCurrentUploadingVideoMessage.setShowProgressBar(true);
                    mCurrentUploadingVideoMessage.setProgressBarLoop(false);
                    // Moves the bar to the reported progress value without looping.
                    mCurrentUploadingVideoMessage.animateProgressBar(chatMessageVideoUploadEvent.getProgress());
                    break;
                case ChatMessageVideoUploadEvent.ChatMessageVideoUploadState.UPLOAD_FINISHED_SUCCESSFULLY:
                    mCurrentUploadingVideoMessage.setShowProgressBar(true);
                    mCurrentUploadingVideoMessage.setProgressBarLoop(true);
                    mCurrentUploadingVideoMessage.releaseAnimation();
                    break;
                case ChatMessageVideoUploadEvent.ChatMessageVideoUploadState.UPLOAD_FAILED:
                    mCurrentUploadingVideoMessage.setShowProgressBar(false);
                    mCurrentUploadingVideoMessage.releaseAnimation();
                    mCurrentUploadingVideoMessage = null;
                    break;
                case ChatMessageVideoUploadEvent.ChatMessageVideoUploadState.UPLOAD_CANCELED:
                    mCurrentUploadingVideoMessage.setShowProgressBar(false);
                    mCurrentUploadingVideoMessage.releaseAnimation();
                    mCurrentUploadingVideoMessage = null;
                    break;
            }

        }
    }

    @Override
    public void attachPhotosOrVideos(ArrayList<PublishItem> publishItems) {
        // Each item gets a random UUID as its local id and is sent at once, unlike onSendClick:
        // there is no queue and no check of the loader or service flags.
        for (PublishItem item : publishItems) {
            Message message = new Message(UUID.randomUUID().toString());
            message.setLocalResId(item.getLocalId());
            message.setThumbnail(item.getThumbnailPath());
            message.setContentType(item.getContentType());
            message.setLocalUri(item.getContent());
            message.setContent(item.getContent());
            message.setCreatedTime(Utility.getCurrentUtcTimestamp());
            // The recipient is the room partner when known, else the launch entity; the chat may
            // still be null.
            if (mChatRoom != null) {
                message.setRecipient(mChatRoom.getPartner());
            } else {
                message.setRecipient(mBaseEntity);
            }
            message.setChat(mChatRoom);
            message.setSender(AppInstance.sharedInstance().getSelf().getBaseEntity());
            // send Message
            getView().sendMessageToChat(message);
        }
    }

    @Override
    public boolean isStartFromChatList() {
        return mStartFromChatList;
    }

    @Override
    public ChatConversationActivityVM getActivityVM() {
        return mActivityVM;
    }

    private boolean isAdapterNotNullNotEmpty() {
        // Returns false before initAdapter has run.
        return getAdapter() != null && JavaUtils.isNotNullNotEmpty(mAdapter.getItems());
    }

    @Override
    public DataBindingAdapter<ChatConversationMessageVM> getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean isChatRoomMuted() {
        // Reports not muted while no room is known.
        return mChatRoom != null ? mChatRoom.isMute() : false;
    }

    @Override
    public boolean hasChatRoom() {
        return mHasChatRoom;
    }

    @Override
    public boolean isLoading() {
        // True while either the chat room or a page of older messages is loading.
        return mIsLoadingOlderMessages || mIsLoadingChatRoom;
    }

    @Override
    public ChatRoom getChatRoom() {
        return mChatRoom;
    }

    @Override
    public boolean isGroupChatRoom() {
        // True for a room flagged as group, or for a group entity when no room is set.
        return mChatRoom != null && mChatRoom.isGroupRoom() ||
                mBaseEntity != null && JavaUtils.equals(mBaseEntity.getType(), "group");
    }

    @Override
    public void initAdapter() {
        mAdapter = new DataBindingAdapter<>(new LinkedList<>());
    }

    private void addOlderMessages(List<ChatConversationMessageVM> viewModels) {
        // Older rows are appended after the current last, oldest, row.
        mAdapter.addItems(viewModels);
        // Scrolls to the top only while the list fits in the first page. For example, after the
        // first 20 it scrolls; at 40 the position is kept.
        if (mAdapter.getItemCount() <= OLDER_MESSAGES_LIMIT) {
            getView().scrollTo(0, false);
        }
    }

    /**
     * Walks the input backwards, inserting each new row at index 0, so input [x, y, z] ends up as
     * x, y, z at the top in that order. Rows already present get the new message in place.
     */
    private void addNewerMessages(List<ChatConversationMessageVM> viewModels) {
        for (int i = viewModels.size() - 1; i >= 0; i--) {
            ChatConversationMessageVM viewModel = viewModels.get(i);
            int pos = mAdapter.getItems().indexOf(viewModel);
            if (pos >= 0) {
                mAdapter.getItemAt(pos).setMessage(viewModel.getMessage());
            } else {
                mAdapter.addItemAt(0, viewModel);
            }
        }
        getView().scrollTo(0, false);
    }

    private void deleteMessageById(String messageId) {
        // The probe holds only the id; removal relies on the adapter matching it to the real row.
        ChatConversationMessageVM lookupViewModel = new ChatConversationMessageVM(false, false,
                getView().getTimeStringsProviderInstance(), new Message(messageId));
        mAdapter.removeItem(lookupViewModel);
    }

    /**
     * Only refreshes a row already in the list and never inserts one; a video row's progress bar
     * is hidden.
     */
    private void updateMessage(ChatConversationMessageVM viewModel) {
        int pos = mAdapter.getItems().indexOf(viewModel);
        if (pos >= 0) {
            ChatConversationMessageVM updatedViewModel = mAdapter.getItemAt(pos);
            updatedViewModel.setMessage(viewModel.getMessage());
            if ("video".equals(viewModel.getMessage().getContentType())) {
                updatedViewModel.setShowProgressBar(false);
            }
        }
    }

    @Override
    public void serviceConnected() {
        // Flushes queued messages now that the service is up; they still wait if the chat-room
        // loader has not finished.
        mIsServiceConnected = true;
        sendPendingMessages();
        // Retries the server chat-room request if the loader finished but no request was accepted
        // yet. It prefers the entity id and falls back to the room partner's id.
        if (mIsChatRoomLoaderFinished && mNeedRequestChatRoomsFromServer) {
            String pid;
            if (mBaseEntity != null && JavaUtils.isNotEmpty(mBaseEntity.getId()))
                pid = mBaseEntity.getId();
            else
                pid = mChatRoom.getPartner().getId();

            if (JavaUtils.isNotEmpty(pid)) {
                mNeedRequestChatRoomsFromServer = !getView().requestChatRoomsFromServer(pid);
            }
        }
    }

    @Override
    public void fetchOlderMessages(Long oldestMessageTimestamp) {
        // Ignored while a page is loading, so scrolling cannot stack requests.
        if (!mIsLoadingOlderMessages) {
            // try load from local database
            if (mHasMoreLocalData) {
                mIsLoadingOlderMessages = true;
                // With a room, it loads by chat id. Without one, it loads by recipient id and
                // flags that loader to be replaced once the room is known.
                if (mChatRoom != null) {
                    initOlderMessagesLoader();
                } else {
                    mHasMessagesLoaderByRecipientId = true;
                    getView().initOlderMessagesLoaderByRecipientId(mBaseEntity.getId());
                }
            } else if (mHasMoreRemoteData) {
                // try load from remote server
                mIsLoadingOlderMessages = true;
                // Asks the server for messages older than the given timestamp, then disables this
                // remote path.
                getView().getPrevMessagesForChatRoom(mChatRoom, oldestMessageTimestamp);
                mHasMoreRemoteData = false;
            }
        }
    }

    private void sendPendingMessages() {
        if (mIsChatRoomLoaderFinished && mIsServiceConnected && JavaUtils.isNotNullNotEmpty(mPendingMessages)) {
            // Iterates over a copy so removing from mPendingMessages does not skip entries.
            List<Message> tempList = new ArrayList<>(mPendingMessages);
            for (int i = 0; i < tempList.size(); i++) {
                Message message = tempList.get(i);
                // Attaches the room now known, since queued messages may have been built with a
                // null chat.
                message.setChat(mChatRoom);
                getView().sendMessageToChat(message);
                mPendingMessages.remove(message);
            }
        }
    }

    private Message getServerMessageIfExists(Message message) {
        Message messageToAction;
        // Looked up by the row's id, which is the original local id for messages the server has
        // confirmed.
        messageToAction = mServerMessages.get(message.getMessageId());
        if (messageToAction == null) {
            messageToAction = message;
        }
        return messageToAction;
    }

    /**
     * Returns null for a null or empty list. A room whose chat id equals its partner's id is
     * treated as a group; with no room, the entity type decides. A message is marked self when its
     * sender id matches the local user id.
     */
    private List<ChatConversationMessageVM> messagesToViewModels(List<Message> messages) {
        List<ChatConversationMessageVM> viewModels = null;
        if (JavaUtils.isNotNullNotEmpty(messages)) {
            viewModels = new LinkedList<>();
            String selfUID = AppInstance.sharedInstance().getSelfUID();
            boolean isGroupChatRoom = mChatRoom != null
                    ? mChatRoom.getChatId().equals(mChatRoom.getPartner().getId())
                    : mBaseEntity != null && JavaUtils.equals(mBaseEntity.getType(), "group");
            for (Message aMessage : messages) {
                // Compares the sender id with the local user id to mark the row as self.
                boolean isSelfMessage = aMessage.getSender().getId().equals(selfUID);
                ChatConversationMessageVM viewModel = new ChatConversationMessageVM(isSelfMessage, isGroupChatRoom,
                        mTimeStringsProvider, aMessage);
                // Routes this row's clicks and long clicks back to the presenter.
                viewModel.setClicksCallbacks(this);
                viewModels.add(viewModel);
            }
        }
        return viewModels;
    }

}
