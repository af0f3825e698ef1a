/*
 * Contract for the chat's local store: queries, updates, deletes and saves of chat rooms and
 * messages. Reads come in two forms: fetch methods return a DBFlow FlowCursor, and get methods
 * return ChatRoom or Message models. Every write except saveChatRooms takes a
 * RepoCallParam.BaseCallParam, so the caller picks sync or async, whether observers are notified,
 * and a finish callback. Message paging is by timestamp: the older-message queries take a page
 * size and a starting time, and the newer-message query takes the last loaded timestamp.
 */
package com.lanlalor.infi.database.reposetories.chat.local;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.database.reposetories.base.IBaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public interface IChatLocalRepo extends IBaseLocalRepository {

    // GET

    FlowCursor fetchAllChatRoomMessages(String chatId);

    List<Message> getAllChatRoomMessages(String chatId);

    FlowCursor fetchChatRoomById(String chatId);

    ChatRoom getChatRoomById(String chatRoomId);

    FlowCursor fetchChatRoomByPartnerId(String partnerId);

    ChatRoom getChatRoomByPartnerId(String partnerId);

    FlowCursor fetchChatRooms(String headId);

    FlowCursor fetchChatGroups(String headId, String type);

    /**
     * Query local database for chat rooms of a particular type
     */
    FlowCursor fetchChatRoomsByType(@ChatRoom.ChatRoomType int type);

    FlowCursor fetchAllChatRoomMessagesByRecipientId(String recipientId);

    /**
     * Query the local chat database and load older messages from a particular point of time
     *
     * @param loadLimit page size, it means how many messages to load on each call
     */
    FlowCursor fetchChatRoomOlderMessagesByChatId(String chatId, int loadLimit, long fromTimestamp);

    /**
     * Same paging as fetchChatRoomOlderMessagesByChatId, keyed by recipient id instead of chat id.
     */
    FlowCursor fetchChatRoomOlderMessagesByRecipientId(String recipientId, int loadLimit, long fromTimestamp);

    FlowCursor fetchChatRoomNewerMessages(String chatId, long lastLoadedTimestamp);

    // UPDATE

    void changeStateOfMessage(RepoCallParam.BaseCallParam callParam, String chatId, String messageType, @Constant.MessageState int messageState);

    void markMessagesAsReadUntilTimestamp(RepoCallParam.BaseCallParam callParam, String chatId, String messageType, long timestamp);

    void markMessageAsDeleted(RepoCallParam.BaseCallParam callParam, String chatId, String messageType);

    /**
     * Both ids are needed because the room is looked up by its old id and then given the new one.
     */
    void updateChatRoomId(RepoCallParam.BaseCallParam callParam, String oldChatId, String newChatId);

    void updateMessageId(RepoCallParam.BaseCallParam callParam, String oldMessageId, String newMessageId);

    void updateChatRoomLastMessage(RepoCallParam.BaseCallParam callParam, String chatId, Message lastMessage);

    // DELETE

    void deleteChatRoom(RepoCallParam.BaseCallParam<?> callParam, String chatId);

    /**
     * Picks the message by chat id and message type, the same pair that changeStateOfMessage and
     * markMessageAsDeleted take.
     */
    void deleteMessage(RepoCallParam.BaseCallParam callParam, String chatId, String messageType);

    // SAVE

    /**
     * save queried server chat room response to local database.
     */
    void saveChatRooms(List<com.lanlalor.infi.network.models.ChatRoom> chatRooms);

    void saveChatRoom(RepoCallParam.BaseCallParam callParam, ChatRoom chatRoom, @Nullable String messageId);

    void saveMessage(RepoCallParam.BaseCallParam callParam, Message message, String chatRoomId);

    /**
     * Takes no chat room id, unlike saveMessage, so any room link has to come from the messages
     * themselves.
     */
    void saveMessages(RepoCallParam.BaseCallParam callParam, List<Message> messages);
}
