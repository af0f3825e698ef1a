/*
 * Declares the presenter contract for the chat conversation screen. It supplies the message
 * adapter and the screen's ChatConversationActivityVM, and receives chat-room and older and newer
 * message loader results, bottom-sheet menu clicks and share-grid clicks. It also exposes
 * chat-room actions such as mute, block, remove and older-message paging.
 */
package com.lanlalor.infi.chat.ui.conversation;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.chat.loader.ChatLoaderProvider;
import com.lanlalor.infi.chat.ui.base.IChatActivityBasePresenter;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.publish.model.PublishItem;
import com.lanlalor.infi.thirdparty.bottomsheet.InfiMenuBS;
import com.lanlalor.infi.thirdparty.bottomsheet.share_grid.ShareGridBS;

import java.util.ArrayList;

public interface IChatConversationPresenter extends IChatActivityBasePresenter<IChatConversationView>,
        InfiMenuBS.OnBottomSheetClickListener,
        ChatLoaderProvider.IChatRoomLoaderCallback,
        ChatLoaderProvider.IOlderMessagesLoaderCallback,
        ChatLoaderProvider.INewerMessagesLoaderCallback,
        ShareGridBS.OnShareItemClickListener {

    DataBindingAdapter<ChatConversationMessageVM> getAdapter();

    void initAdapter();

    void serviceConnected();

    ChatConversationActivityVM getActivityVM();

    ChatRoom getChatRoom();

    boolean isStartFromChatList();

    boolean hasChatRoom();

    void unmuteChatRoom();

    void muteChatRoom(final int muteInterval);

    boolean isChatRoomMuted();

    boolean isGroupChatRoom();

    void removeChat();

    void blockChatRoom();

    void unblockChatRoom();


    /**
     * lastMessageId is a boxed Long, so callers can pass null; how null is handled is left to the
     * implementation.
     */
    void fetchOlderMessages(final Long lastMessageId);

    void attachPhotosOrVideos(ArrayList<PublishItem> publishItems);

    boolean isLoading();
}
