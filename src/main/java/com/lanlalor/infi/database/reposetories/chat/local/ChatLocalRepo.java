/*
 * Stores chat rooms and messages in InfiDatabase through DBFlow and returns rows or cursors to the
 * chat screens. Each write runs inside one DBFlow transaction whose body inserts or updates rows.
 * On success a write may send ContentResolver change notifications on InfiContentProvider chat
 * URIs, and on failure it mostly reports false through the caller's RepoCallParam callback. Most
 * writes read isSyncCall from that param to decide between running on the calling thread with
 * callbacks inline, or queueing the transaction for DBFlow's background thread. Reads either
 * return model objects directly or return a FlowCursor bound to a notification URI, so the
 * notifications sent by the writes reach cursors watching the matching URI.
 */
package com.lanlalor.infi.database.reposetories.chat.local;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.events.ChatMessageReadByPartnerEvent;
import com.lanlalor.infi.chat.ui.lists.groups.GroupChat;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom_Table;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.database.reposetories.base.BaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.lanlalor.infi.network.models.ChatRoom;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

/**
 * Implements IChatLocalRepo on top of BaseLocalRepository, whose getContentResolver supplies the
 * resolver for every notifyChange and setNotificationUri call here; the class has no instance
 * fields of its own.
 */
public class ChatLocalRepo extends BaseLocalRepository implements IChatLocalRepo {


    /**
     * Log tag used by the error log in saveChatRooms and the debug log in fetchChatRoomsByType.
     */
    private static final String TAG = "ChatLocalRepo";

    /**
     * The resolver is handed up to BaseLocalRepository and reached later only through
     * getContentResolver.
     */
    public ChatLocalRepo(ContentResolver contentResolver) {
        super(contentResolver);


    }


    /**
     * Upserts a batch of chat rooms received from the network, converting each one into a database
     * ChatRoom. Unlike the other writes it takes no RepoCallParam. It always runs synchronously on
     * the calling thread and notifies the all-chats URI on success. Failures are only logged, so
     * the caller gets no result either way.
     */
    @Override
    public void saveChatRooms(List<ChatRoom> networkChatRooms) {

        // A null or empty list returns before any transaction is built, so no change notification
        // is sent.
        if (networkChatRooms == null || networkChatRooms.isEmpty()) {
            return;
        }

        // beginTransactionAsync only builds the transaction. executeSync at the end runs the whole
        // loop as one database transaction on the calling thread. runCallbacksOnSameThread(true)
        // makes the success or error callback run right there, before this method returns.
        FlowManager.getDatabase(
                InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // The adapter is looked up once per transaction and reused for every
                        // existence check in the loop.
                        ModelAdapter<com.lanlalor.infi.database.models.ChatRoom> chatRoomModelAdapter = FlowManager.getModelAdapter(com.lanlalor.infi.database.models.ChatRoom.class);
                        for (ChatRoom networkChatRoom : networkChatRooms) {
                            com.lanlalor.infi.database.models.ChatRoom dbChatRoom = com.lanlalor.infi.database.models.ChatRoom.NetworkChatRoomToDbChatRoom(networkChatRoom);

                            // exists checks by the model's primary key. A room already stored is
                            // updated in place and keeps its existing partner row, while only
                            // rooms not yet stored get a partner row written.
                            if (!chatRoomModelAdapter.exists(dbChatRoom, databaseWrapper)) {
                                // The partner is inserted before the room, so the room row's
                                // partner reference points at a row that already exists when the
                                // room goes in.
                                BaseEntity partner = com.lanlalor.infi.database.models.ChatRoom.NetworkChatRoomToPartner(networkChatRoom);
                                partner.insert(databaseWrapper);
                                dbChatRoom.insert(databaseWrapper);
                            } else {
                                dbChatRoom.update(databaseWrapper);
                            }

                        }


                    }
                }).success(new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {
                // Runs only after the whole batch has committed, so observers of the all-chats
                // URI, such as cursors from fetchChatRooms, re-query against the complete batch.
                getContentResolver().notifyChange(InfiContentProvider.ChatProvider.all(), null);
            }
        }).error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                // Because an error callback is set, DBFlow hands the failure here instead of
                // throwing it, so the caller of saveChatRooms sees no exception.
                InfiLogger.d(TAG, "ChatLocalRepo - onError() called with: transaction = [" + transaction + "], error = [" + error + "]");
            }
        }).runCallbacksOnSameThread(true).build().executeSync();

    }

    /**
     * Writes a message as the last message of a chat room through ChatRoom.API. The callback is
     * reached only on failure, with false, and success sends no change notification.
     */
    @Override
    public void updateChatRoomLastMessage(final RepoCallParam.BaseCallParam param, final String chatRoomId, final Message responseMessage) {

        // runCallbacksOnSameThread follows isSyncCall. A synchronous call runs the callbacks
        // inline on the calling thread, while an asynchronous one lets DBFlow post them to the
        // main thread.
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        com.lanlalor.infi.database.models.ChatRoom.API.updateLastMessage(databaseWrapper, chatRoomId, responseMessage);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {

                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        // A null callback just means the failure is not reported anywhere.
                        RepoCallParam.Callback<Object> callback = param.getCallback();
                        if (callback != null) {
                            callback.onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();

        // A sync call blocks until the transaction commits and its callback has run. An async call
        // queues it on DBFlow's transaction queue and returns at once, so the row may not be
        // written yet when this method returns. The same switch ends every param-driven write
        // below.
        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Deletes one chat room by id through ChatRoom.API. On success it first reports true to the
     * callback, then notifies observers if asked. On failure it reports false.
     */
    @Override
    public void deleteChatRoom(final RepoCallParam.BaseCallParam<?> param, final String chatId) {
        Transaction transaction = FlowManager.getDatabase(InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        com.lanlalor.infi.database.models.ChatRoom.API.delete_byId(databaseWrapper, chatId);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull Transaction transaction) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                        // Both URIs are notified: cursors from fetchChatRoomById listen on the
                        // per-room URI, and list cursors from fetchChatRooms listen on the
                        // all-chats URI.
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.ChatProvider.withChatRoomId(chatId), null);
                            getContentResolver().notifyChange(InfiContentProvider.ChatProvider.all(), null);
                        }
                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Upserts a list of messages in one transaction, keyed by message id. Success only notifies
     * the all-chats URI when requested and does not call the callback; failure reports false.
     */
    @Override
    public void saveMessages(RepoCallParam.BaseCallParam param, List<Message> messages) {

        // Null or empty input returns without touching the database, the callback or any
        // observers.
        if (messages == null || messages.isEmpty()) {
            return;
        }

        Transaction transaction = FlowManager.getDatabase(
                InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {


                        // Each message is checked by id inside the same transaction. A list
                        // holding the same id twice therefore inserts the first copy and then
                        // updates that row with the second.
                        for (Message message : messages) {
                            boolean isMessageExist = Message.API.isExist_byMessageId(databaseWrapper, message.getMessageId());
                            if (!isMessageExist) {
                                // For a new message the recipient row is written before the
                                // message row, so the message's recipient reference has a row to
                                // point at. Existing messages skip this step and keep their stored
                                // recipient.
                                message.getRecipient().insert(databaseWrapper);
                                Message.API.insert_row(databaseWrapper, message);
                            } else {
                                Message.API.update(databaseWrapper, message);
                            }
                        }
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.ChatProvider.all(), null);
                        }
                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Upserts one database ChatRoom and can then move it to a new chat id, all in one transaction.
     * For example, with chatId "A" and replaceId "B" the room is first saved as "A" and then its
     * id is changed from "A" to "B". On success it notifies the all-chats URI when asked and
     * reports true; on failure it reports false.
     */
    @Override
    public void saveChatRoom(RepoCallParam.BaseCallParam param, final com.lanlalor.infi.database.models.ChatRoom chatroom, @Nullable final String replaceId) {
        Transaction transaction = FlowManager.getDatabase(
                InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {

                        ModelAdapter<com.lanlalor.infi.database.models.ChatRoom> modelAdapter = FlowManager.getModelAdapter(com.lanlalor.infi.database.models.ChatRoom.class);

                        // A room with no partner, or with a partner that has no id, gets a partner
                        // entity built from its own chat id, so the partner is never null when the
                        // room is written. fetchChatRoomsByType leaves out rooms whose partner
                        // column equals their chat id.
                        if (chatroom.getPartner() == null || chatroom.getPartner().getId() == null) {
                            chatroom.setPartner(new BaseEntity(chatroom.getChatId()));
                        }

                        // An existing room is updated without touching its partner; only a new
                        // room may need a partner row.
                        if (modelAdapter.exists(chatroom, databaseWrapper)) {
                            modelAdapter.update(chatroom, databaseWrapper);
                        } else {
                            // The partner is inserted only if missing, so several rooms can share
                            // one partner row. It goes in before the room row that refers to it.
                            ModelAdapter<BaseEntity> baseEntityModelAdapter = FlowManager.getModelAdapter(BaseEntity.class);
                            if (!baseEntityModelAdapter.exists(chatroom.getPartner(), databaseWrapper)) {
                                baseEntityModelAdapter.insert(chatroom.getPartner(), databaseWrapper);
                            }
                            modelAdapter.insert(chatroom, databaseWrapper);
                        }

                        // A null or empty replaceId skips the rename, since TextUtils.isEmpty
                        // treats both alike. The rename runs after the save in the same
                        // transaction, so a failure in either step rolls both back.
                        if (!TextUtils.isEmpty(replaceId)) {
                            com.lanlalor.infi.database.models.ChatRoom.API.update_chatId(databaseWrapper, chatroom.getChatId(), replaceId);
                        }
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.ChatProvider.all(), null);
                        }
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(true, null);
                        }
                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }

    }

    /**
     * Renames a chat room's id from oldId to newId through ChatRoom.API in its own transaction.
     * saveChatRoom does the same rename after a save when it is given a replaceId. Only failure
     * reaches the callback, with false.
     */
    @Override
    public void updateChatRoomId(RepoCallParam.BaseCallParam param, final String oldId, final String newId) {

        Transaction transaction = FlowManager.getDatabase(
                InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        com.lanlalor.infi.database.models.ChatRoom.API.update_chatId(databaseWrapper, oldId, newId);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                        }
                        if (param.getCallback() != null) {
                        }
                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Reads one room by chat id straight from the writable database on the calling thread, outside
     * any transaction; no callback or notification is involved.
     */
    public com.lanlalor.infi.database.models.ChatRoom getChatRoom(RepoCallParam.BaseCallParam param, String chatId) {
        DatabaseWrapper databaseWrapper = FlowManager.getWritableDatabase(InfiDatabase.class);
        return com.lanlalor.infi.database.models.ChatRoom.API.select_byChatId(databaseWrapper, chatId);
    }

    /**
     * Upserts one message by id and can then change its id to replaceIdToThis in the same
     * transaction, as saveChatRoom does for rooms. For example, with message id "m1" and
     * replaceIdToThis "m2", the row is written as "m1" and then renamed to "m2".
     */
    @Override
    public void saveMessage(RepoCallParam.BaseCallParam param, final Message message, final String replaceIdToThis) {

        Transaction transaction = FlowManager.getDatabase(
                InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {

                        // A new message gets its recipient row inserted first, as in saveMessages;
                        // an existing one is only updated.
                        boolean isMessageExist = Message.API.isExist_byMessageId(databaseWrapper, message.getMessageId());
                        if (isMessageExist) {
                            Message.API.update(databaseWrapper, message);
                        } else {
                            message.getRecipient().insert(databaseWrapper);
                            Message.API.insert_row(databaseWrapper, message);
                        }

                        // The rename runs after the upsert inside the same transaction, so a
                        // failure in either step rolls both back.
                        if (!TextUtils.isEmpty(replaceIdToThis)) {
                            Message.API.update_messageId(databaseWrapper, message.getMessageId(), replaceIdToThis);
                        }
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        // The all-chats URI refreshes room lists. The newer-messages URI of the
                        // message's room is the one set on cursors from
                        // fetchChatRoomNewerMessages. The room id is read from message.getChat(),
                        // so the message must carry its chat here.
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.ChatProvider.all(), null);
                            getContentResolver().notifyChange(
                                    InfiContentProvider.ChatProvider.newerMessagesOfRoom(message.getChat().getChatId()), null);
                        }
                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Changes a message's id from oldMsgId to newMsgId in its own transaction; only failure
     * reaches the callback, with false.
     */
    @Override
    public void updateMessageId(RepoCallParam.BaseCallParam param, final String oldMsgId, final String newMsgId) {
        Transaction transaction = FlowManager.getDatabase(
                InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Message.API.update_messageId(databaseWrapper, oldMsgId, newMsgId);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                        }
                        if (param.getCallback() != null) {
                        }
                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }

    }

    /**
     * Returns all messages of a room as a list, queried on the calling thread. Unlike
     * fetchAllChatRoomMessages, it gives a snapshot that no change notification refreshes.
     */
    @Override
    public List<Message> getAllChatRoomMessages(String chatRoomId) {
        DatabaseWrapper databaseWrapper = FlowManager.getWritableDatabase(InfiDatabase.class);
        return Message.API.select_byChatId(databaseWrapper, chatRoomId);
    }

    /**
     * Returns a cursor over a room's messages, queried on the calling thread without a
     * transaction.
     */
    @Override
    public FlowCursor fetchAllChatRoomMessages(String chatRoomId) {

        DatabaseWrapper databaseWrapper = FlowManager.getWritableDatabase(InfiDatabase.class);
        FlowCursor flowCursor = Message.API.select_byChatId_cursor(databaseWrapper, chatRoomId);
        if (flowCursor != null) {
            // getCount makes the underlying SQLite cursor run its query and fill its window now,
            // on the calling thread, rather than on the caller's first access. The other fetchers
            // that set a notification URI repeat this step.
            flowCursor.getCount();
            // Binding the cursor to the room's messages URI means a notifyChange on that URI tells
            // the cursor's observers that its data changed, so a loader can re-query.
            flowCursor.setNotificationUri(getContentResolver(), InfiContentProvider.ChatProvider.messagesOfRoom(chatRoomId));
        }
        return flowCursor;
    }

    /**
     * Pages through a room's older messages. limit caps the page size, and timestamp is the paging
     * cut-off passed to select_older_byChatId_pagination. The cursor listens on the room's
     * older-messages URI.
     */
    @Override
    public FlowCursor fetchChatRoomOlderMessagesByChatId(String chatRoomId, int limit, long timestamp) {
        DatabaseWrapper databaseWrapper = FlowManager.getWritableDatabase(InfiDatabase.class);
        FlowCursor flowCursor = Message.API.select_older_byChatId_pagination(databaseWrapper, chatRoomId, limit, timestamp);
        if (flowCursor != null) {
            flowCursor.getCount();
            flowCursor.setNotificationUri(getContentResolver(), InfiContentProvider.ChatProvider.olderMessagesOfRoom(chatRoomId));
        }
        return flowCursor;
    }

    /**
     * Same paging as fetchChatRoomOlderMessagesByChatId, but messages are selected by recipient
     * id, and the cursor listens on the older-messages URI keyed by that recipient.
     */
    @Override
    public FlowCursor fetchChatRoomOlderMessagesByRecipientId(String recipientId, int limit, long timestamp) {
        DatabaseWrapper databaseWrapper = FlowManager.getWritableDatabase(InfiDatabase.class);
        FlowCursor flowCursor = Message.API.select_older_byRecipientId_pagination(databaseWrapper, recipientId, limit, timestamp);
        if (flowCursor != null) {
            flowCursor.getCount();
            flowCursor.setNotificationUri(getContentResolver(), InfiContentProvider.ChatProvider.olderMessagesOfRoomByRecipientId(recipientId));
        }
        return flowCursor;
    }

    /**
     * Fetches a room's messages relative to timestamp and binds the cursor to the newer-messages
     * URI that saveMessage notifies. Saving a message into this room therefore tells the cursor to
     * re-query.
     */
    @Override
    public FlowCursor fetchChatRoomNewerMessages(final String chatRoomId, long timestamp) {

        FlowCursor cursor = Message.API.select_newer_byChatId(null, chatRoomId, timestamp);
        if (cursor != null) {
            cursor.getCount();
            cursor.setNotificationUri(getContentResolver(), InfiContentProvider.ChatProvider.newerMessagesOfRoom(chatRoomId));
        }
        return cursor;
    }

    /**
     * Returns the recipient's message cursor as given, with no eager getCount and no notification
     * URI attached.
     */
    @Override
    public FlowCursor fetchAllChatRoomMessagesByRecipientId(String recipientId) {
        return Message.API.select_byRecipientId_cursor(null, recipientId);
    }

    /**
     * Selects chat rooms whose partner column equals partnerId with DBFlow's query builder, and
     * binds the cursor to the per-partner URI.
     */
    @Override
    public FlowCursor fetchChatRoomByPartnerId(String partnerId) {

        FlowCursor flowCursor = SQLite.select()
                .from(com.lanlalor.infi.database.models.ChatRoom.class)
                .where(ChatRoom_Table.partner.eq(partnerId))
                .query();

        if (flowCursor != null) {
            flowCursor.getCount();
            flowCursor.setNotificationUri(getContentResolver(), InfiContentProvider.ChatProvider.withPartnerId(partnerId));
        }

        return flowCursor;
    }

    /**
     * Lists chat rooms not marked deleted, most recent last message first; orderBy with false
     * sorts descending.
     */
    @Override
    public FlowCursor fetchChatRooms(String query) {
        FlowCursor flowCursor;
        // With a search term, a room matches when its name starts with the term or has a word
        // starting with it after a space. For "jo", "John" and "Mary Jones" match but "Bjorn" does
        // not. SQLite's LIKE ignores case for ASCII letters, and a % or _ inside the term acts as
        // a wildcard.
        if (JavaUtils.isNotEmpty(query)) {
            flowCursor = SQLite.select()
                    .from(com.lanlalor.infi.database.models.ChatRoom.class)
                    .where(ChatRoom_Table.isDeleted.withTable().eq(false),
                            OperatorGroup.clause(ChatRoom_Table.chatName.like(query + "%"))
                            .or(ChatRoom_Table.chatName.like("% " + query + "%")))
                    .orderBy(ChatRoom_Table.lastMessageCreatedTime, false)
                    .query();
        } else {

            // Without a search term only rooms that have a last message content are listed, so
            // rooms with none stay out of the list.
            flowCursor = SQLite.select()
                    .from(com.lanlalor.infi.database.models.ChatRoom.class)
                    .where(ChatRoom_Table.isDeleted.withTable().eq(false),
                            ChatRoom_Table.lastMessageContent.isNotNull())
                    .orderBy(ChatRoom_Table.lastMessageCreatedTime, false)
                    .query();


        }

        // Both branches share the all-chats URI, which saveChatRooms, saveChatRoom, saveMessages,
        // saveMessage, deleteChatRoom and deleteMessage notify on success.
        if (flowCursor != null) {
            flowCursor.getCount();
            flowCursor.setNotificationUri(getContentResolver(), InfiContentProvider.ChatProvider.all());
        }

        return flowCursor;
    }

    /**
     * Delegates the group query to GroupChat.getQuery and binds the cursor to the user-groups URI
     * for myEntityId from InfiContentProvider.UserProvider, not to a chat URI. None of the writes
     * in this class notify that URI.
     */
    @Override
    public FlowCursor fetchChatGroups(String myEntityId, String query) {

        FlowCursor flowCursor = GroupChat.getQuery(myEntityId, query);
        if (flowCursor != null) {
            flowCursor.getCount();
            flowCursor.setNotificationUri(getContentResolver(), InfiContentProvider.UserProvider.groupsOfUser(myEntityId));
        }

        return flowCursor;
    }

    /**
     * The type only picks the notification URI and the log line. The query itself returns every
     * non-deleted room whose partner column differs from its chat id, one row per chat id through
     * groupBy, newest last message first.
     */
    @Override
    public FlowCursor fetchChatRoomsByType(@com.lanlalor.infi.database.models.ChatRoom.ChatRoomType int type) {

        Uri notificationUri = InfiContentProvider.ChatProvider.withType(type);
        InfiLogger.d(TAG, "fetchChatRoomsByType() called with: type = [" + type + "]");

        FlowCursor flowCursor = SQLite.select()
                .from(com.lanlalor.infi.database.models.ChatRoom.class)
                .where(ChatRoom_Table.isDeleted.withTable().eq(false),
                        ChatRoom_Table.partner.withTable().notEq(ChatRoom_Table.chatId.withTable()))
                .groupBy(ChatRoom_Table.chatId)
                .orderBy(ChatRoom_Table.lastMessageCreatedTime, false)
                .query();
        if (flowCursor != null) {
            flowCursor.getCount();
            flowCursor.setNotificationUri(getContentResolver(), notificationUri);
        }

        return flowCursor;
    }

    /**
     * Reads one room by chat id synchronously on the calling thread. getChatRoom does the same
     * lookup but passes the writable database wrapper instead of null.
     */
    @Override
    public com.lanlalor.infi.database.models.ChatRoom getChatRoomById(String chatId) {
        return com.lanlalor.infi.database.models.ChatRoom.API.select_byChatId(null, chatId);
    }

    /**
     * Object form of fetchChatRoomByPartnerId, read on the calling thread with no notification
     * URI.
     */
    @Override
    public com.lanlalor.infi.database.models.ChatRoom getChatRoomByPartnerId(String partnerId) {
        return com.lanlalor.infi.database.models.ChatRoom.API.select_byPartnerId(null, partnerId);
    }

    /**
     * Cursor form of getChatRoomById, bound to the per-room URI that deleteChatRoom notifies.
     */
    @Override
    public FlowCursor fetchChatRoomById(String chatId) {
        FlowCursor flowCursor = com.lanlalor.infi.database.models.ChatRoom.API.select_byChatId_cursor(null, chatId);
        if (flowCursor != null) {
            flowCursor.getCount();
            flowCursor.setNotificationUri(getContentResolver(), InfiContentProvider.ChatProvider.withChatRoomId(chatId));
        }
        return flowCursor;
    }

    /**
     * Updates the deleted flag of one message in a room through Message.API's update helper, while
     * deleteMessage calls the delete helper. Only failure reaches the callback, with false.
     */
    @Override
    public void markMessageAsDeleted(RepoCallParam.BaseCallParam param, final String chatId, final String messageId) {
        Transaction transaction = FlowManager.getDatabase(
                InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Message.API.update_isDeletedById(databaseWrapper, chatId, messageId);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                        }
                        if (param.getCallback() != null) {
                        }
                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Removes one message of a room through Message.API.delete_ById. On success it notifies the
     * all-chats URI when asked; on failure it reports false.
     */
    @Override
    public void deleteMessage(RepoCallParam.BaseCallParam param, final String chatId, final String messageId) {
        Transaction transaction = FlowManager.getDatabase(
                InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        Message.API.delete_ById(databaseWrapper, chatId, messageId);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                            getContentResolver().notifyChange(InfiContentProvider.ChatProvider.all(), null);
                        }
                        if (param.getCallback() != null) {
                        }
                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Marks a room's messages as read up to timestamp through Message.API in one transaction.
     * messageId is passed to that update and is also carried by the event sent on success.
     */
    @Override
    public void markMessagesAsReadUntilTimestamp(RepoCallParam.BaseCallParam param, final String chatId, final String messageId, final long timestamp) {
        Transaction transaction = FlowManager.getDatabase(
                InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {

                        //mark Messages as READ
                        Message.API.update_markAsReadUntilTimestamp(databaseWrapper, chatId, messageId, timestamp);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        // Instead of a ContentResolver notification, success posts a
                        // ChatMessageReadByPartnerEvent carrying messageId on the bus from
                        // AppInstance. Subscribers to that event learn of the change; cursor
                        // observers are not told.
                        if (param.isCallNotifyObserver()) {
                            AppInstance.sharedInstance().getBus().post(new ChatMessageReadByPartnerEvent(messageId));
                        }
                        if (param.getCallback() != null) {
                        }
                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

    /**
     * Sets the state of one message, found by chat id and message id, to a Constant.MessageState
     * value in its own transaction. Only failure reaches the callback, with false.
     */
    @Override
    public void changeStateOfMessage(RepoCallParam.BaseCallParam param, final String chatId, final String messageId, @Constant.MessageState final int state) {

        Transaction transaction = FlowManager.getDatabase(
                InfiDatabase.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {

                        Message.API.update_StateByChatIdMessageId(databaseWrapper, chatId, messageId, state);
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        if (param.isCallNotifyObserver()) {
                        }
                        if (param.getCallback() != null) {
                        }
                    }
                }).error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        if (param.getCallback() != null) {
                            param.getCallback().onRepoCallFinish(false, null);
                        }
                    }
                }).runCallbacksOnSameThread(param.isSyncCall())
                .build();

        if (param.isSyncCall()) {
            transaction.executeSync();
        } else {
            transaction.execute();
        }
    }

}
