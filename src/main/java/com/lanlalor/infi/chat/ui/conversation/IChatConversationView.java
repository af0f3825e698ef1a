/*
 * Declares what the chat conversation screen does for its presenter. It binds the
 * ChatConversationActivityVM, starts chat-room and message loaders by chat, partner or recipient
 * id, reports visible positions and scrolls, and shows message option menus. It also opens video,
 * image, timeline, story and share flows and toggles the progress, error and empty states. Through
 * SendButtonEnabledListener it also receives send-button enable changes.
 */
package com.lanlalor.infi.chat.ui.conversation;

import android.os.Bundle;
import android.view.View;

import com.lanlalor.infi.chat.ui.TimeStringsProvider;
import com.lanlalor.infi.chat.ui.base.IChatActivityBaseView;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.Message;

public interface IChatConversationView extends IChatActivityBaseView<IChatConversationPresenter>,
        ChatConversationActivityVM.SendButtonEnabledListener {

    void setViewModel(ChatConversationActivityVM viewModel);

    void initMenu();

    void shareMessageContent(Message message);

    int getFirstVisibleItem();

    int getLastVisibleItem();

    /**
     * There are two ways to start the chat-room loader, by chat id or by partner id; the message
     * loaders are likewise keyed by chat id or recipient id.
     */
    void initChatRoomLoaderByChatId(String chatId);

    void initChatRoomLoaderByPartnerId(String partnerId);

    void initOlderMessagesLoaderByChatId(String chatId);

    void initOlderMessagesLoaderByRecipientId(String recipientId);

    void initNewerMessagesLoaderByChatId(String chatId);

    /**
     * These three redeclare methods inherited through IChatActivityBaseView, since
     * SendButtonEnabledListener declares only sendButtonEnabledChanged.
     */
    @Override
    boolean getNextMessagesForChatRoom(ChatRoom chatRoom);

    @Override
    boolean getPrevMessagesForChatRoom(ChatRoom chatRoom, long lastMessageId);

    @Override
    boolean sendMessageToChat(Message message);

    TimeStringsProvider getTimeStringsProviderInstance();

    /**
     * Takes a start position and an item count, not an end position.
     */
    void notifyItemsRangeChanged(int startPosition, int itemCount);

    void copyMessageContentToClipboard(String name, String content);

    /**
     * Separate option menus are offered for the user's own messages and for the partner's
     * messages.
     */
    void showSelfMessageOptions(ChatConversationMessageVM chatConversationMessageVM);

    void showPartnerMessageOptions(ChatConversationMessageVM chatConversationMessageVM);

    void playVideo(String title, String videoId);

    void startImageViewerActivity(String imageUrl, View transitionView);

    void createStoryFromMessage(Message message);

    void startGroupTimeline(BaseEntity chatRoom);

    void startFriendTimeline(BaseEntity contact);

    void showBlockedChatToast();

    void scrollTo(int position, boolean isSmooth);

    void scrollToStartIfLastItem();

    void showAttachmentPopupMenu();

    void cleanInput();

    void setResult(ChatRoom chatRoom);


    void shareWithContact(Bundle args);

    void showShareWithSelection(Bundle args);

    void showProgressBar();

    void hideProgressBar();

    void showGenericError();

    void showEmptyPage();

    void hideEmptyPage();
}
