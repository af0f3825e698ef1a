/*
 * Connects Android support-library loaders to the chat repository's local data source. The loaders
 * yield lists of chat rooms, single chat rooms, lists of messages and lists of group chats. Each
 * nested callback class has a static initLoader that packs its arguments into a Bundle and starts
 * or restarts a loader under a fixed id from Constant.Loaders. The LoaderManager then calls
 * onCreateLoader, which reads the Bundle back and delegates to a private create… factory; that
 * factory returns an anonymous CustomQueryBaseLoader or FlowQueryCursorLoader whose prepareCursor
 * runs the query. onLoadFinished unwraps the result and passes it to a listener interface. Several
 * callback classes share one loader id, so starting one replaces a loader of another kind running
 * under that id.
 */
package com.lanlalor.infi.chat.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.ui.lists.groups.GroupChat;
import com.lanlalor.infi.database.InfiContentProvider;
import com.lanlalor.infi.database.custom.CustomQueryBaseLoader;
import com.lanlalor.infi.database.custom.FlowQueryCursorLoader;
import com.lanlalor.infi.database.custom.IQueryResult;
import com.lanlalor.infi.database.custom.InfiLoaderCallback;
import com.lanlalor.infi.database.custom.QueryListResult;
import com.lanlalor.infi.database.custom.QuerySingleResult;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.ChatRoom_Table;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.database.reposetories.Repo;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static nested types, static factories and a log tag, with no instance state. Each
 * loader's inputs therefore travel through its Bundle or through variables captured by the
 * anonymous loader subclasses.
 */
public class ChatLoaderProvider {

    /**
     * Log tag for the onLoaderReset debug lines of the named callback classes.
     */
    private static final String TAG = "ChatLoaderProvider";

    /**
     * Loads all chat rooms under CHAT_ROOMS_LOADER_ID, optionally narrowed by a search string, and
     * reports the list to an IChatRoomsLoaderCallback. The InfiLoaderCallback base supplies
     * getContext() and getCallback(), which onCreateLoader and onLoadFinished read.
     * ChatRoomLoaderCallback, ChatRoomByPartnerIdLoaderCallback and ChatRoomsByTypeLoaderCallback
     * use the same id, so starting any of them in the same LoaderManager replaces this loader.
     */
    public static class ChatRoomsLoaderCallback
            extends InfiLoaderCallback<IChatRoomsLoaderCallback>
            implements LoaderManager.LoaderCallbacks<QueryListResult<ChatRoom>> {

        /**
         * Bundle key for the search text. A null query is stored as a null string and read back as
         * null in onCreateLoader.
         */
        private static final String ARG_QUERY = "query";

        /**
         * Hands the listener and the activity to InfiLoaderCallback, which later supplies them
         * through getCallback() and getContext().
         */
        public ChatRoomsLoaderCallback(@NonNull IChatRoomsLoaderCallback callback,
                                       @NonNull ActivityBase context) {
            super(callback, context);
        }

        /**
         * Starts the chat-room loader with no search text by passing a null query to the
         * four-argument overload.
         */
        public static void initLoader(ActivityBase context,
                                      IChatRoomsLoaderCallback callback,
                                      LoaderManager loaderManager) {
            initLoader(context, callback, loaderManager, null);
        }

        /**
         * Builds a fresh callback object on every call. The LoaderManager therefore reports to the
         * listener and activity from the most recent call, whether this call creates the loader or
         * restarts it.
         */
        public static void initLoader(ActivityBase context,
                                      IChatRoomsLoaderCallback callback,
                                      LoaderManager loaderManager,
                                      String query) {
            ChatRoomsLoaderCallback maybeLoaderCallback =
                    new ChatRoomsLoaderCallback(callback, context);

            // The capacity argument is only a size hint; a Bundle grows when more entries are put
            // in.
            Bundle bundle = new Bundle(1);
            bundle.putString(ARG_QUERY, query);
            // A loader found under this id may have been created by any class that uses
            // CHAT_ROOMS_LOADER_ID, not only by this one.
            Loader mayBeLoader = loaderManager.getLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID);
            if (mayBeLoader == null) {
                // No loader exists yet, so initLoader creates one through onCreateLoader using
                // this Bundle.
                loaderManager.initLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID, bundle, maybeLoaderCallback);
            } else {
                // A loader already exists. initLoader would keep it and ignore the new Bundle, so
                // restartLoader is used to discard it and build a new one with the new query. For
                // example, typing a search after an unfiltered load goes through this branch and
                // reruns fetchChatRooms with the typed text.
                loaderManager.restartLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID, bundle, maybeLoaderCallback);
            }
        }

        /**
         * Called by the LoaderManager with the Bundle passed to initLoader or restartLoader.
         * Returns null when the id is not CHAT_ROOMS_LOADER_ID or when getContext() yields null,
         * so a loader is built only while a context is available.
         */
        @Override
        public Loader<QueryListResult<ChatRoom>> onCreateLoader(int id, Bundle args) {
            CustomQueryBaseLoader loader = null;

            if (id == Constant.Loaders.CHAT_ROOMS_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    // args is read without a null check and relies on initLoader having passed its
                    // Bundle. The query may be null.
                    String query = args.getString(ARG_QUERY);
                    loader = createChatRoomsLoader(context, query);
                }
            }
            // Null under either condition above; otherwise the CustomQueryBaseLoader built for the
            // query.
            return loader;
        }

        /**
         * Unwraps the list from the QueryListResult and forwards it. When getCallback() returns
         * null, the result is dropped and nothing else happens.
         */
        @Override
        public void onLoadFinished(Loader<QueryListResult<ChatRoom>> loader,
                                   QueryListResult<ChatRoom> data) {
            IChatRoomsLoaderCallback chatRoomsLoaderCallback = getCallback();
            if (chatRoomsLoaderCallback != null) {
                // The forwarded list can be null, because the row mapper leaves it null when the
                // cursor is null or has no rows.
                chatRoomsLoaderCallback.onChatRoomsLoaderCompleted(data.getQueryResult());
            }
        }

        /**
         * Only logs. This class keeps no reference to delivered lists, so nothing is released
         * here.
         */
        @Override
        public void onLoaderReset(Loader<QueryListResult<ChatRoom>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: " + "loader = [" + loader + "]");
        }
    }

    /**
     * Builds a CustomQueryBaseLoader for the chat-room list and maps each cursor row to a ChatRoom
     * by hand. The anonymous TypeToken subclass keeps the generic List<ChatRoom> type at runtime,
     * which erasure would remove from a plain class literal. The model class, the result class and
     * the InfiContentProvider value for all chat rooms go to the base constructor. The query is
     * captured by the anonymous subclass and may be null.
     */
    private static CustomQueryBaseLoader createChatRoomsLoader(Context context, String query) {
        return new CustomQueryBaseLoader<List<ChatRoom>, QueryListResult>
                        (context,
                                new TypeToken<List<ChatRoom>>() {
                                }.getType(),
                                ChatRoom.class,
                                QueryListResult.class,
                                InfiContentProvider.ChatProvider.all()) {

                    // Passes the captured query unchanged to fetchChatRooms; the local data source
                    // decides how a null query is treated.
                    @Override
                    protected FlowCursor prepareCursor() {
                        // The repository is fetched through the application component on every
                        // query.
                        return BaseApplication
                                .getInstance()
                                .getAppComponent()
                                .getChatRepository()
                                .getLocalDataSource()
                                .fetchChatRooms(query);
                    }

                    // Turns the cursor into a QueryListResult holding both the cursor and the
                    // mapped list. For a null cursor or zero rows the list stays null, so
                    // listeners receive null rather than an empty list.
                    @NonNull
                    @Override
                    protected IQueryResult<List<ChatRoom>> processQueryResult(final FlowCursor flowCursor) {
                        List<ChatRoom> chatRooms = null;
                        // moveToFirst both moves to row 0 and reports whether any row exists. The
                        // do-while below therefore runs once per row and never runs on an empty
                        // cursor.
                        if (flowCursor != null && flowCursor.moveToFirst()) {
                            // Sized from the row count so the list does not grow while filling;
                            // for example, 12 rows reserve room for 12 rooms up front.
                            chatRooms = new ArrayList<>(flowCursor.getCount());

                            // Column indexes are resolved once from the generated ChatRoom_Table
                            // names instead of once per row. getColumnIndex returns -1 for a
                            // column the query did not select, so fetchChatRooms has to return all
                            // ten columns read here.
                            final int indexChatId = flowCursor.getColumnIndex(ChatRoom_Table.chatId.getNameAlias().getNameAsKey());
                            final int indexChatName = flowCursor.getColumnIndex(ChatRoom_Table.chatName.getNameAlias().getNameAsKey());
                            final int indexChatPicture = flowCursor.getColumnIndex(ChatRoom_Table.chatPicture.getNameAlias().getNameAsKey());
                            final int indexIsBlock = flowCursor.getColumnIndex(ChatRoom_Table.isBlock.getNameAlias().getNameAsKey());
                            final int indexIsMuted = flowCursor.getColumnIndex(ChatRoom_Table.isMute.getNameAlias().getNameAsKey());
                            final int indexPartner = flowCursor.getColumnIndex(ChatRoom_Table.partner.getNameAlias().getNameAsKey());
                            final int indexUnread = flowCursor.getColumnIndex(ChatRoom_Table.unread.getNameAlias().getNameAsKey());
                            final int indexMessageContent = flowCursor.getColumnIndex(ChatRoom_Table.lastMessageContent.getNameAlias().getNameAsKey());
                            final int indexMessageContentType = flowCursor.getColumnIndex(ChatRoom_Table.lastMessageContentType.getNameAlias().getNameAsKey());
                            final int indexMessageCreatedTime = flowCursor.getColumnIndex(ChatRoom_Table.lastMessageCreatedTime.getNameAlias().getNameAsKey());

                            // Entered only with the cursor on a valid row, since moveToFirst
                            // succeeded; moveToNext advances and ends the loop after the last row.
                            do {
                                // A new ChatRoom for each row, with every field copied explicitly
                                // from the cursor rather than through a model adapter.
                                final ChatRoom chatRoom = new ChatRoom();
                                chatRoom.setChatId(flowCursor.getString(indexChatId));
                                chatRoom.setChatName(flowCursor.getString(indexChatName));
                                chatRoom.setChatPicture(flowCursor.getString(indexChatPicture));
                                // Flags are stored as integers and any non-zero value counts as
                                // true. A stored 1 gives a blocked room, a 0 an unblocked one; the
                                // mute flag on the next line works the same way.
                                chatRoom.setBlock(flowCursor.getInt(indexIsBlock) != 0);
                                chatRoom.setMute(flowCursor.getInt(indexIsMuted) != 0);
                                // The partner column is read as a string and wrapped in a new
                                // BaseEntity through its String constructor; no other partner data
                                // is read here.
                                chatRoom.setPartner(new BaseEntity(flowCursor.getString(indexPartner)));
                                // The unread count is copied as an int straight from its column.
                                chatRoom.setUnReadMessages(flowCursor.getInt(indexUnread));
                                chatRoom.setLastMessageContentType(flowCursor.getString(indexMessageContentType));
                                chatRoom.setLastMessageContent(flowCursor.getString(indexMessageContent));
                                // The three last-message columns are copied as read: content type
                                // and content as strings, created time as a long.
                                chatRoom.setLastMessageCreatedTime(flowCursor.getLong(indexMessageCreatedTime));

                                chatRooms.add(chatRoom);
                            } while (flowCursor.moveToNext());
                        }
                        // The cursor goes into the result even when it had no rows, together with
                        // the possibly null list.
                        return new QueryListResult<>(flowCursor, chatRooms);
                    }
                };
    }

    /**
     * Loads every message of one chat, selected by chat id, under MESSAGES_LOADER_ID and forwards
     * the list to an IMessagesLoaderCallback. MessagesByRecipientIdLoaderCallback uses the same
     * id, so starting either one replaces whichever message loader is running in that
     * LoaderManager.
     */
    public static class MessagesByChatIdLoaderCallback
            extends InfiLoaderCallback<IMessagesLoaderCallback>
            implements LoaderManager.LoaderCallbacks<QueryListResult<Message>> {

        /**
         * Bundle key holding the chat id that onCreateLoader reads back.
         */
        public static final String CHAT_ID = "chatId";

        /**
         * Stores the listener and activity in InfiLoaderCallback for getCallback() and
         * getContext().
         */
        public MessagesByChatIdLoaderCallback(@NonNull IMessagesLoaderCallback callback,
                                              @NonNull ActivityBase context) {
            super(callback, context);
        }

        /**
         * Packs the chat id, then starts or restarts MESSAGES_LOADER_ID. Opening a different chat
         * takes the restart branch, so the new chat id is queried instead of the old loader being
         * kept.
         */
        public static void initLoader(ActivityBase context,
                                      IMessagesLoaderCallback callback,
                                      LoaderManager loaderManager,
                                      String chatId) {
            MessagesByChatIdLoaderCallback messagesLoaderCallback =
                    new MessagesByChatIdLoaderCallback(callback, context);
            Bundle bundle = new Bundle(1);
            bundle.putString(CHAT_ID, chatId);
            // A loader here may also have been built by MessagesByRecipientIdLoaderCallback, since
            // both classes use this id.
            Loader loader = loaderManager.getLoader(Constant.Loaders.MESSAGES_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(Constant.Loaders.MESSAGES_LOADER_ID, bundle, messagesLoaderCallback);
            } else {
                loaderManager.restartLoader(Constant.Loaders.MESSAGES_LOADER_ID, bundle, messagesLoaderCallback);
            }
        }

        /**
         * Returns null for any id other than MESSAGES_LOADER_ID or when no context is available. A
         * null chat id from initLoader is passed on unchanged.
         */
        @Override
        public Loader<QueryListResult<Message>> onCreateLoader(int id, Bundle args) {
            FlowQueryCursorLoader loader = null;

            if (id == Constant.Loaders.MESSAGES_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    String chatId = args.getString(CHAT_ID);
                    // The factory gets no listener because, unlike the paged loaders, its query
                    // takes no timestamp boundary.
                    loader = createMessagesLoaderByChatId(context, chatId);
                }
            }
            return loader;
        }

        /**
         * Forwards the list in the order fetchAllChatRoomMessages returned it, and drops it when
         * no listener is attached.
         */
        @Override
        public void onLoadFinished(Loader<QueryListResult<Message>> loader,
                                   QueryListResult<Message> data) {
            IMessagesLoaderCallback messagesLoaderCallback = getCallback();
            if (messagesLoaderCallback != null) {
                messagesLoaderCallback.onMessagesLoaderCompleted(data.getQueryResult());
            }
        }

        /**
         * Only logs; no delivered data is held here.
         */
        @Override
        public void onLoaderReset(Loader<QueryListResult<Message>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: " + "loader = [" + loader + "]");
        }
    }

    /**
     * Loads the messages of a chat that are newer than the newest one the listener already has,
     * under NEWER_MESSAGES_LOADER_ID. Unlike the plain message callback, it passes its listener to
     * the factory, because each query asks that listener for its newest timestamp.
     */
    public static class NewerMessagesByChatIdLoaderCallback
            extends InfiLoaderCallback<INewerMessagesLoaderCallback>
            implements LoaderManager.LoaderCallbacks<QueryListResult<Message>> {

        /**
         * Package-private key with the same string as the other chat-id keys. Each class reads
         * only the Bundle it built, so the shared value does not clash.
         */
        static final String CHAT_ID = "chatId";

        public NewerMessagesByChatIdLoaderCallback(
                @NonNull INewerMessagesLoaderCallback callback,
                @NonNull ActivityBase context) {
            super(callback, context);
        }

        /**
         * Only the chat id goes into the Bundle. The timestamp boundary is not stored there; it is
         * read from the listener when the cursor is prepared.
         */
        public static void initLoader(ActivityBase context,
                                      INewerMessagesLoaderCallback callback,
                                      LoaderManager loaderManager,
                                      String chatId) {
            NewerMessagesByChatIdLoaderCallback messagesLoaderCallback =
                    new NewerMessagesByChatIdLoaderCallback(callback, context);

            Bundle bundle = new Bundle(1);
            bundle.putString(CHAT_ID, chatId);

            // This id is used by no other class shown, so a loader found here was built by this
            // class.
            Loader loader = loaderManager.getLoader(Constant.Loaders.NEWER_MESSAGES_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(Constant.Loaders.NEWER_MESSAGES_LOADER_ID, bundle, messagesLoaderCallback);
            } else {
                loaderManager.restartLoader(Constant.Loaders.NEWER_MESSAGES_LOADER_ID, bundle, messagesLoaderCallback);
            }
        }

        /**
         * Returns null for a different id or a missing context; otherwise a loader bound to this
         * chat id and to the current listener.
         */
        @Override
        public Loader<QueryListResult<Message>> onCreateLoader(int id, Bundle args) {

            FlowQueryCursorLoader loader = null;

            if (id == Constant.Loaders.NEWER_MESSAGES_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    String chatId = args.getString(CHAT_ID);
                    // The listener must be non-null here, because the loader captures it and calls
                    // getNewestMessageTimestamp on it whenever it prepares a cursor.
                    loader = createNewerMessagesLoaderByChatId(context, chatId, getCallback());
                }
            }
            return loader;
        }

        /**
         * Forwards only the messages past the boundary; they are not merged with earlier results
         * here.
         */
        @Override
        public void onLoadFinished(Loader<QueryListResult<Message>> loader,
                                   QueryListResult<Message> data) {

            INewerMessagesLoaderCallback messagesLoaderCallback = getCallback();
            if (messagesLoaderCallback != null) {
                messagesLoaderCallback.onNewerMessagesLoaderCompleted(data.getQueryResult());
            }
        }

        /**
         * Only logs; the listener captured by the loader is released together with the loader.
         */
        @Override
        public void onLoaderReset(Loader<QueryListResult<Message>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: " + "loader = [" + loader + "]");
        }
    }

    /**
     * Listener for newer-message loads. getNewestMessageTimestamp is called every time the loader
     * prepares a cursor, so it has to return the current boundary. The boxed Long goes unchanged
     * to fetchChatRoomNewerMessages, which decides what a null boundary means.
     */
    public interface INewerMessagesLoaderCallback {
        void onNewerMessagesLoaderCompleted(List<Message> messages);

        Long getNewestMessageTimestamp();
    }

    /**
     * Receives chat-room lists from both ChatRoomsLoaderCallback and
     * ChatRoomsByTypeLoaderCallback. The list is null when the cursor was null or had no rows.
     */
    public interface IChatRoomsLoaderCallback {
        void onChatRoomsLoaderCompleted(List<ChatRoom> chatRooms);
    }

    /**
     * Receives message lists from both the chat-id and the recipient-id message loaders.
     */
    public interface IMessagesLoaderCallback {
        void onMessagesLoaderCompleted(List<Message> messages);
    }

    /**
     * Follows the same flow as MessagesByChatIdLoaderCallback but is keyed by recipient id and
     * queries fetchAllChatRoomMessagesByRecipientId. It shares MESSAGES_LOADER_ID with that class,
     * so only one of the two message loaders is active in a LoaderManager at a time.
     */
    public static class MessagesByRecipientIdLoaderCallback
            extends InfiLoaderCallback<IMessagesLoaderCallback>
            implements LoaderManager.LoaderCallbacks<QueryListResult<Message>> {

        /**
         * Bundle key holding the recipient id.
         */
        public static final String RECIPIENT_ID = "recipientId";

        public MessagesByRecipientIdLoaderCallback(@NonNull IMessagesLoaderCallback callback,
                                                   @NonNull ActivityBase context) {
            super(callback, context);
        }

        /**
         * If a loader already exists under MESSAGES_LOADER_ID, even one built by the chat-id
         * class, restartLoader replaces it with a recipient-id loader.
         */
        public static void initLoader(ActivityBase context,
                                      IMessagesLoaderCallback callback,
                                      LoaderManager loaderManager,
                                      String recipientId) {
            MessagesByRecipientIdLoaderCallback messagesLoaderCallback =
                    new MessagesByRecipientIdLoaderCallback(callback, context);
            Bundle bundle = new Bundle(1);
            bundle.putString(RECIPIENT_ID, recipientId);
            Loader loader = loaderManager.getLoader(Constant.Loaders.MESSAGES_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(Constant.Loaders.MESSAGES_LOADER_ID, bundle, messagesLoaderCallback);
            } else {
                loaderManager.restartLoader(Constant.Loaders.MESSAGES_LOADER_ID, bundle, messagesLoaderCallback);
            }
        }

        /**
         * Returns null for a different id or a missing context; otherwise builds the recipient-id
         * loader from the Bundle value.
         */
        @Override
        public Loader<QueryListResult<Message>> onCreateLoader(int id, Bundle args) {
            FlowQueryCursorLoader loader = null;

            if (id == Constant.Loaders.MESSAGES_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    String recipientId = args.getString(RECIPIENT_ID);
                    loader = createMessagesLoaderByRecipientId(context, recipientId);
                }
            }
            return loader;
        }

        /**
         * Forwards the message list to the same listener type the chat-id variant uses, and drops
         * it when no listener is attached.
         */
        @Override
        public void onLoadFinished(Loader<QueryListResult<Message>> loader,
                                   QueryListResult<Message> data) {
            IMessagesLoaderCallback messagesLoaderCallback = getCallback();
            if (messagesLoaderCallback != null) {
                messagesLoaderCallback.onMessagesLoaderCompleted(data.getQueryResult());
            }
        }

        /**
         * Only logs; no delivered data is held here.
         */
        @Override
        public void onLoaderReset(Loader<QueryListResult<Message>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: " + "loader = [" + loader + "]");
        }
    }

    /**
     * Pages backwards through a chat's history by loading up to limit messages older than the
     * listener's oldest timestamp, under OLDER_MESSAGES_LOADER_ID. The limit travels in the
     * Bundle; the timestamp is read from the listener when the query runs.
     */
    public static class OlderMessagesByChatIdLoaderCallback
            extends InfiLoaderCallback<IOlderMessagesLoaderCallback>
            implements LoaderManager.LoaderCallbacks<QueryListResult<Message>> {

        static final String CHAT_ID = "chatId";
        /**
         * Bundle key for the page size.
         */
        private static final String LIMIT = "limit";

        public OlderMessagesByChatIdLoaderCallback(
                @NonNull IOlderMessagesLoaderCallback callback,
                @NonNull ActivityBase context) {
            super(callback, context);
        }

        /**
         * Each page request goes through restartLoader once a loader exists. For example, calling
         * this twice with limit 20 runs two queries of up to 20 rows; each is bounded by the
         * oldest timestamp the listener reports when that cursor is prepared.
         */
        public static void initLoader(ActivityBase context,
                                      IOlderMessagesLoaderCallback callback,
                                      LoaderManager loaderManager,
                                      String chatId,
                                      int limit) {
            OlderMessagesByChatIdLoaderCallback messagesLoaderCallback =
                    new OlderMessagesByChatIdLoaderCallback(callback, context);

            // The capacity is only a hint; the chat id and the limit both fit because a Bundle
            // grows as needed.
            Bundle bundle = new Bundle(1);
            bundle.putString(CHAT_ID, chatId);
            bundle.putInt(LIMIT, limit);

            // OlderMessagesByRecipientIdLoaderCallback uses the same id, so a loader found here
            // may be a recipient-id pager.
            Loader loader = loaderManager.getLoader(Constant.Loaders.OLDER_MESSAGES_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(Constant.Loaders.OLDER_MESSAGES_LOADER_ID, bundle, messagesLoaderCallback);
            } else {
                loaderManager.restartLoader(Constant.Loaders.OLDER_MESSAGES_LOADER_ID, bundle, messagesLoaderCallback);
            }
        }

        @Override
        public Loader<QueryListResult<Message>> onCreateLoader(int id, Bundle args) {
            FlowQueryCursorLoader loader = null;

            if (id == Constant.Loaders.OLDER_MESSAGES_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    String chatRoomId = args.getString(CHAT_ID);
                    // getInt returns 0 for a missing key. initLoader in this class always writes
                    // the key, so this is the caller's limit.
                    int limit = args.getInt(LIMIT);
                    // The listener is captured by the loader and must be non-null, since
                    // prepareCursor calls getOldestMessageTimestamp on it.
                    loader = createOlderMessagesLoaderByChatId(context, chatRoomId, limit, getCallback());
                }
            }
            return loader;
        }

        /**
         * Forwards only the page just loaded; combining pages is left to the listener.
         */
        @Override
        public void onLoadFinished(Loader<QueryListResult<Message>> loader,
                                   QueryListResult<Message> data) {

            IOlderMessagesLoaderCallback messagesLoaderCallback = getCallback();
            if (messagesLoaderCallback != null) {
                messagesLoaderCallback.onOlderMessagesLoaderCompleted(data.getQueryResult());
            }
        }

        /**
         * Only logs; no delivered data is held here.
         */
        @Override
        public void onLoaderReset(Loader<QueryListResult<Message>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: " + "loader = [" + loader + "]");
        }
    }

    /**
     * The recipient-id version of OlderMessagesByChatIdLoaderCallback. Because both use
     * OLDER_MESSAGES_LOADER_ID, starting one replaces the other's loader.
     */
    public static class OlderMessagesByRecipientIdLoaderCallback
            extends InfiLoaderCallback<IOlderMessagesLoaderCallback>
            implements LoaderManager.LoaderCallbacks<QueryListResult<Message>> {


        /**
         * Bundle key for the recipient id; the limit key below has the same string as in the
         * chat-id pager.
         */
        static final String RECIPIENT_ID = "recipientId";
        private static final String LIMIT = "limit";

        public OlderMessagesByRecipientIdLoaderCallback(
                @NonNull IOlderMessagesLoaderCallback callback,
                @NonNull ActivityBase context) {
            super(callback, context);
        }

        /**
         * Packs the recipient id and page size, then starts or restarts OLDER_MESSAGES_LOADER_ID,
         * so each page request rebuilds the loader with the new limit.
         */
        public static void initLoader(ActivityBase context,
                                      IOlderMessagesLoaderCallback callback,
                                      LoaderManager loaderManager,
                                      String recipientId,
                                      int limit) {
            OlderMessagesByRecipientIdLoaderCallback messagesLoaderCallback =
                    new OlderMessagesByRecipientIdLoaderCallback(callback, context);

            Bundle bundle = new Bundle(1);
            bundle.putString(RECIPIENT_ID, recipientId);
            bundle.putInt(LIMIT, limit);

            Loader loader = loaderManager.getLoader(Constant.Loaders.OLDER_MESSAGES_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(Constant.Loaders.OLDER_MESSAGES_LOADER_ID, bundle, messagesLoaderCallback);
            } else {
                loaderManager.restartLoader(Constant.Loaders.OLDER_MESSAGES_LOADER_ID, bundle, messagesLoaderCallback);
            }
        }

        @Override
        public Loader<QueryListResult<Message>> onCreateLoader(int id, Bundle args) {
            FlowQueryCursorLoader loader = null;

            if (id == Constant.Loaders.OLDER_MESSAGES_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    String recipientId = args.getString(RECIPIENT_ID);
                    // Reads the limit that initLoader wrote; 0 would come back only if the key
                    // were missing.
                    int limit = args.getInt(LIMIT);
                    // The listener must be non-null, since the loader asks it for the oldest
                    // timestamp on every query.
                    loader = createOlderMessagesLoaderByRecipientId(context, recipientId, limit, getCallback());
                }
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<QueryListResult<Message>> loader,
                                   QueryListResult<Message> data) {

            // Forwards the page to onOlderMessagesLoaderCompleted, and drops it when no listener
            // is attached.
            IOlderMessagesLoaderCallback messagesLoaderCallback = getCallback();
            if (messagesLoaderCallback != null) {
                messagesLoaderCallback.onOlderMessagesLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<Message>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: " + "loader = [" + loader + "]");
        }
    }

    /**
     * Listener for older-message pages. getOldestMessageTimestamp is read each time the cursor is
     * prepared and passed, together with the limit, to the chat-id or recipient-id older-message
     * query.
     */
    public interface IOlderMessagesLoaderCallback {
        void onOlderMessagesLoaderCompleted(List<Message> messages);

        Long getOldestMessageTimestamp();
    }

    /**
     * Loads one ChatRoom by chat id and reports it through IChatRoomLoaderCallback. It reuses
     * CHAT_ROOMS_LOADER_ID, the id of the chat-room list loaders, so starting it in the same
     * LoaderManager replaces a running list loader with a single-room one.
     */
    public static class ChatRoomLoaderCallback
            extends InfiLoaderCallback<IChatRoomLoaderCallback>
            implements LoaderManager.LoaderCallbacks<QuerySingleResult<ChatRoom>> {

        /**
         * Bundle key holding the chat id of the room to load.
         */
        public static final String CHAT_ID = "chatId";

        public ChatRoomLoaderCallback(@NonNull IChatRoomLoaderCallback callback,
                                      @NonNull ActivityBase context) {
            super(callback, context);
        }

        /**
         * Takes the restart branch whenever any loader exists under CHAT_ROOMS_LOADER_ID,
         * including a list loader from another class.
         */
        public static void initLoader(ActivityBase context,
                                      IChatRoomLoaderCallback callback,
                                      LoaderManager loaderManager,
                                      String chatId) {
            ChatRoomLoaderCallback roomsLoaderCallback =
                    new ChatRoomLoaderCallback(callback, context);
            Bundle bundle = new Bundle(1);
            bundle.putString(CHAT_ID, chatId);
            Loader loader = loaderManager.getLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID, bundle, roomsLoaderCallback);
            } else {
                loaderManager.restartLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID, bundle, roomsLoaderCallback);
            }
        }

        /**
         * Returns null for a different id or a missing context; otherwise a loader typed for
         * QuerySingleResult, which matches this class's declared Loader type.
         */
        @Override
        public Loader<QuerySingleResult<ChatRoom>> onCreateLoader(int id, Bundle args) {
            FlowQueryCursorLoader loader = null;

            if (id == Constant.Loaders.CHAT_ROOMS_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    String chatId = args.getString(CHAT_ID);
                    loader = createChatRoomLoaderById(context, chatId);
                }
            }
            return loader;
        }

        /**
         * Forwards the single room held by the QuerySingleResult, and drops it when no listener is
         * attached.
         */
        @Override
        public void onLoadFinished(Loader<QuerySingleResult<ChatRoom>> loader,
                                   QuerySingleResult<ChatRoom> data) {
            IChatRoomLoaderCallback chatRoomLoaderCallback = getCallback();
            if (chatRoomLoaderCallback != null) {
                chatRoomLoaderCallback.onChatRoomLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<ChatRoom>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: " + "loader = [" + loader + "]");
        }
    }

    /**
     * Loads the single chat room matched by partner id, also under CHAT_ROOMS_LOADER_ID, and
     * reports it through the same IChatRoomLoaderCallback as the chat-id lookup.
     */
    public static class ChatRoomByPartnerIdLoaderCallback
            extends InfiLoaderCallback<IChatRoomLoaderCallback>
            implements LoaderManager.LoaderCallbacks<QuerySingleResult<ChatRoom>> {

        /**
         * Bundle key holding the partner id.
         */
        public static final String PARTNER_ID = "partnerId";

        public ChatRoomByPartnerIdLoaderCallback(@NonNull IChatRoomLoaderCallback callback,
                                                 @NonNull ActivityBase context) {
            super(callback, context);
        }

        /**
         * Packs the partner id and starts or restarts CHAT_ROOMS_LOADER_ID, replacing any
         * chat-room loader already running under it.
         */
        public static void initLoader(ActivityBase context,
                                      IChatRoomLoaderCallback callback,
                                      LoaderManager loaderManager,
                                      String partnerId) {
            ChatRoomByPartnerIdLoaderCallback roomsLoaderCallback =
                    new ChatRoomByPartnerIdLoaderCallback(callback, context);
            Bundle bundle = new Bundle(1);
            bundle.putString(PARTNER_ID, partnerId);
            Loader loader = loaderManager.getLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID, bundle, roomsLoaderCallback);
            } else {
                loaderManager.restartLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID, bundle, roomsLoaderCallback);
            }
        }

        @Override
        public Loader<QuerySingleResult<ChatRoom>> onCreateLoader(int id, Bundle args) {
            FlowQueryCursorLoader loader = null;

            if (id == Constant.Loaders.CHAT_ROOMS_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    String partnerId = args.getString(PARTNER_ID);
                    // Both single-room lookups report through IChatRoomLoaderCallback; only the
                    // factory and its query differ.
                    loader = createChatRoomLoaderByPartnerId(context, partnerId);
                }
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<QuerySingleResult<ChatRoom>> loader,
                                   QuerySingleResult<ChatRoom> data) {
            IChatRoomLoaderCallback chatRoomLoaderCallback = getCallback();
            if (chatRoomLoaderCallback != null) {
                chatRoomLoaderCallback.onChatRoomLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QuerySingleResult<ChatRoom>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: " + "loader = [" + loader + "]");
        }
    }

    /**
     * Loads the chat rooms of one ChatRoomType under CHAT_ROOMS_LOADER_ID and reports the list
     * through IChatRoomsLoaderCallback, like the unfiltered list loader.
     */
    public static class ChatRoomsByTypeLoaderCallback
            extends InfiLoaderCallback<IChatRoomsLoaderCallback>
            implements LoaderManager.LoaderCallbacks<QueryListResult<ChatRoom>> {

        /**
         * Bundle key for the int room type.
         */
        public static final String CHAT_ROOM_TYPE = "chatRoomType";

        public ChatRoomsByTypeLoaderCallback(@NonNull IChatRoomsLoaderCallback callback,
                                             @NonNull ActivityBase context) {
            super(callback, context);
        }

        public static void initLoader(ActivityBase context,
                                      IChatRoomsLoaderCallback callback,
                                      LoaderManager loaderManager,
                                      @ChatRoom.ChatRoomType int type) {
            ChatRoomsByTypeLoaderCallback roomsLoaderCallback =
                    new ChatRoomsByTypeLoaderCallback(callback, context);
            Bundle bundle = new Bundle(1);
            bundle.putInt(CHAT_ROOM_TYPE, type);
            Loader loader = loaderManager.getLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID);
            if (loader == null) {
                loaderManager.initLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID, bundle, roomsLoaderCallback);
            } else {
                loaderManager.restartLoader(Constant.Loaders.CHAT_ROOMS_LOADER_ID, bundle, roomsLoaderCallback);
            }
        }

        @Override
        public Loader<QueryListResult<ChatRoom>> onCreateLoader(int id, Bundle args) {
            CustomQueryBaseLoader loader = null;

            if (id == Constant.Loaders.CHAT_ROOMS_LOADER_ID) {
                Context context = getContext();
                if (context != null) {
                    // Falls back to 0 if the key is missing. initLoader always writes it, so the
                    // fallback applies only to a Bundle from elsewhere.
                    int type = args.getInt(CHAT_ROOM_TYPE, 0);
                    loader = createChatRoomsLoaderByType(context, type);
                }
            }
            return loader;
        }

        /**
         * The list may be null when no room of the type exists, because the row mapper leaves it
         * null for zero rows.
         */
        @Override
        public void onLoadFinished(Loader<QueryListResult<ChatRoom>> loader,
                                   QueryListResult<ChatRoom> data) {
            IChatRoomsLoaderCallback chatRoomsLoaderCallback = getCallback();
            if (chatRoomsLoaderCallback != null) {
                chatRoomsLoaderCallback.onChatRoomsLoaderCompleted(data.getQueryResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<QueryListResult<ChatRoom>> loader) {
            InfiLogger.d(TAG, "onLoaderReset() called with: " + "loader = [" + loader + "]");
        }
    }

    /**
     * Builds a FlowQueryCursorLoader of message lists. There is no processQueryResult override, so
     * turning rows into Message objects is left to FlowQueryCursorLoader, which receives the
     * TypeToken type, Message.class and QueryListResult.class. The InfiContentProvider value for
     * newer messages of this chat is passed as the last argument.
     */
    private static FlowQueryCursorLoader createNewerMessagesLoaderByChatId(Context context,
                                                                           String chatId,
                                                                           INewerMessagesLoaderCallback callback) {
        return new FlowQueryCursorLoader<List<Message>, QueryListResult>
                        (context,
                                new TypeToken<List<Message>>() {
                                }.getType(),
                                Message.class,
                                QueryListResult.class,
                                InfiContentProvider.ChatProvider.newerMessagesOfRoom(chatId)) {

                    @Override
                    protected FlowCursor prepareCursor() {
                        // The boundary is fetched from the listener when the query runs, not when
                        // the loader is built. A reload after new messages arrive therefore asks
                        // for rows after the updated newest timestamp.
                        return BaseApplication
                                .getInstance()
                                .getAppComponent()
                                .getChatRepository()
                                .getLocalDataSource()
                                .fetchChatRoomNewerMessages(chatId, callback.getNewestMessageTimestamp());
                    }
                };
    }

    /**
     * Same shape as the newer-message factory, but the query also takes the page size and the
     * listener's oldest timestamp. chatRoomId, limit and callback are all captured by the
     * anonymous subclass.
     */
    private static FlowQueryCursorLoader createOlderMessagesLoaderByChatId(Context context, String chatRoomId,
                                                                           int limit,
                                                                           IOlderMessagesLoaderCallback callback) {
        return new FlowQueryCursorLoader<List<Message>, QueryListResult>
                        (context,
                                new TypeToken<List<Message>>() {
                                }.getType(),
                                Message.class,
                                QueryListResult.class,
                                InfiContentProvider.ChatProvider.olderMessagesOfRoom(chatRoomId)) {

                    @Override
                    protected FlowCursor prepareCursor() {
                        // limit is fixed when the loader is built, while the oldest timestamp is
                        // asked of the listener on every cursor preparation.
                        return BaseApplication
                                .getInstance()
                                .getAppComponent()
                                .getChatRepository()
                                .getLocalDataSource()
                                .fetchChatRoomOlderMessagesByChatId(chatRoomId,
                                        limit,
                                        callback.getOldestMessageTimestamp());
                    }
                };
    }

    /**
     * Recipient-id version of the older-message factory, with the matching InfiContentProvider
     * value for that recipient passed to the base loader.
     */
    private static FlowQueryCursorLoader createOlderMessagesLoaderByRecipientId(Context context, String recipientId,
                                                                                int limit,
                                                                                IOlderMessagesLoaderCallback callback) {
        return new FlowQueryCursorLoader<List<Message>, QueryListResult>
                        (context,
                                new TypeToken<List<Message>>() {
                                }.getType(),
                                Message.class,
                                QueryListResult.class,
                                InfiContentProvider.ChatProvider.olderMessagesOfRoomByRecipientId(recipientId)) {

                    @Override
                    protected FlowCursor prepareCursor() {
                        // Passes the recipient id, the captured page size and the listener's
                        // current oldest timestamp to the recipient-id older-message query.
                        return BaseApplication
                                .getInstance()
                                .getAppComponent()
                                .getChatRepository()
                                .getLocalDataSource()
                                .fetchChatRoomOlderMessagesByRecipientId(recipientId,
                                        limit,
                                        callback.getOldestMessageTimestamp());
                    }
                };
    }

    /**
     * Passes null where the other factories pass an InfiContentProvider value, and queries every
     * message for the recipient id with no limit or timestamp argument.
     */
    private static FlowQueryCursorLoader createMessagesLoaderByRecipientId(Context context, String receipentId) {
        return new FlowQueryCursorLoader<List<Message>, QueryListResult>
                        (context,
                                new TypeToken<List<Message>>() {
                                }.getType(),
                                Message.class,
                                QueryListResult.class,
                                null) {

                    @Override
                    protected FlowCursor prepareCursor() {
                        return BaseApplication
                                .getInstance()
                                .getAppComponent()
                                .getChatRepository()
                                .getLocalDataSource()
                                .fetchAllChatRoomMessagesByRecipientId(receipentId);
                    }
                };
    }

    /**
     * Like the recipient-id factory, passes null as the last constructor argument and fetches
     * every message of the chat, with the chat id as the only query argument.
     */
    private static FlowQueryCursorLoader createMessagesLoaderByChatId(Context context, String chatId) {
        return new FlowQueryCursorLoader<List<Message>, QueryListResult>
                        (context,
                                new TypeToken<List<Message>>() {
                                }.getType(),
                                Message.class,
                                QueryListResult.class,
                                null) {

                    @Override
                    protected FlowCursor prepareCursor() {
                        return BaseApplication
                                .getInstance()
                                .getAppComponent()
                                .getChatRepository()
                                .getLocalDataSource()
                                .fetchAllChatRoomMessages(chatId);
                    }
                };
    }

    /**
     * Builds a single-result loader: the TypeToken is for ChatRoom itself rather than a list, and
     * the result class is QuerySingleResult.class. Row conversion is left to
     * FlowQueryCursorLoader.
     */
    private static FlowQueryCursorLoader createChatRoomLoaderByPartnerId(Context context, String partnerId) {
        return new FlowQueryCursorLoader<ChatRoom, QuerySingleResult>
                        (context,
                                new TypeToken<ChatRoom>() {
                                }.getType(),
                                ChatRoom.class,
                                QuerySingleResult.class,
                                InfiContentProvider.ChatProvider.withPartnerId(partnerId)) {

                    @Override
                    protected FlowCursor prepareCursor() {
                        // Queries the room by the captured partner id each time the cursor is
                        // prepared.
                        return BaseApplication
                                .getInstance()
                                .getAppComponent()
                                .getChatRepository()
                                .getLocalDataSource().fetchChatRoomByPartnerId(partnerId);
                    }
                };
    }

    /**
     * Chat-id version of the single-room factory, using the InfiContentProvider value for this
     * room id.
     */
    private static FlowQueryCursorLoader createChatRoomLoaderById(Context context, String chatId) {
        return new FlowQueryCursorLoader<ChatRoom, QuerySingleResult>
                        (context,
                                new TypeToken<ChatRoom>() {
                                }.getType(),
                                ChatRoom.class,
                                QuerySingleResult.class,
                                InfiContentProvider.ChatProvider.withChatRoomId(chatId)) {

                    @Override
                    protected FlowCursor prepareCursor() {
                        // Queries the room by the captured chat id each time the cursor is
                        // prepared.
                        return BaseApplication
                                .getInstance()
                                .getAppComponent()
                                .getChatRepository()
                                .getLocalDataSource().fetchChatRoomById(chatId);
                    }
                };
    }

    /**
     * Overrides both processQueryResult and prepareCursor. The row mapping matches
     * createChatRoomsLoader column for column, so a change to the ChatRoom columns read here needs
     * the same change there.
     */
    private static CustomQueryBaseLoader createChatRoomsLoaderByType(Context context, @ChatRoom.ChatRoomType int type) {
        return new CustomQueryBaseLoader<List<ChatRoom>, QueryListResult>
                        (context,
                                new TypeToken<List<ChatRoom>>() {
                                }.getType(),
                                ChatRoom.class,
                                QueryListResult.class,
                                InfiContentProvider.ChatProvider.withType(type)) {


                    @NonNull
                    @Override
                    protected IQueryResult<List<ChatRoom>> processQueryResult(final FlowCursor flowCursor) {
                        List<ChatRoom> chatRooms = null;
                        // moveToFirst guards the loop. A null or empty cursor leaves the list
                        // null, and that null is what onChatRoomsLoaderCompleted receives.
                        if (flowCursor != null && flowCursor.moveToFirst()) {
                            chatRooms = new ArrayList<>(flowCursor.getCount());

                            // fetchChatRoomsByType has to return all ten columns resolved here,
                            // since getColumnIndex returns -1 for one it did not select.
                            final int indexChatId = flowCursor.getColumnIndex(ChatRoom_Table.chatId.getNameAlias().getNameAsKey());
                            final int indexChatName = flowCursor.getColumnIndex(ChatRoom_Table.chatName.getNameAlias().getNameAsKey());
                            final int indexChatPicture = flowCursor.getColumnIndex(ChatRoom_Table.chatPicture.getNameAlias().getNameAsKey());
                            final int indexIsBlock = flowCursor.getColumnIndex(ChatRoom_Table.isBlock.getNameAlias().getNameAsKey());
                            final int indexIsMuted = flowCursor.getColumnIndex(ChatRoom_Table.isMute.getNameAlias().getNameAsKey());
                            final int indexPartner = flowCursor.getColumnIndex(ChatRoom_Table.partner.getNameAlias().getNameAsKey());
                            final int indexUnread = flowCursor.getColumnIndex(ChatRoom_Table.unread.getNameAlias().getNameAsKey());
                            final int indexMessageContent = flowCursor.getColumnIndex(ChatRoom_Table.lastMessageContent.getNameAlias().getNameAsKey());
                            final int indexMessageContentType = flowCursor.getColumnIndex(ChatRoom_Table.lastMessageContentType.getNameAlias().getNameAsKey());
                            final int indexMessageCreatedTime = flowCursor.getColumnIndex(ChatRoom_Table.lastMessageCreatedTime.getNameAlias().getNameAsKey());

                            do {
                                final ChatRoom chatRoom = new ChatRoom();
                                chatRoom.setChatId(flowCursor.getString(indexChatId));
                                chatRoom.setChatName(flowCursor.getString(indexChatName));
                                chatRoom.setChatPicture(flowCursor.getString(indexChatPicture));
                                // Non-zero integers become true: a stored 1 marks the room blocked
                                // or muted, a 0 does not.
                                chatRoom.setBlock(flowCursor.getInt(indexIsBlock) != 0);
                                chatRoom.setMute(flowCursor.getInt(indexIsMuted) != 0);
                                // Only the partner's string column is read and wrapped in a new
                                // BaseEntity.
                                chatRoom.setPartner(new BaseEntity(flowCursor.getString(indexPartner)));
                                chatRoom.setUnReadMessages(flowCursor.getInt(indexUnread));
                                chatRoom.setLastMessageContentType(flowCursor.getString(indexMessageContentType));
                                chatRoom.setLastMessageContent(flowCursor.getString(indexMessageContent));
                                chatRoom.setLastMessageCreatedTime(flowCursor.getLong(indexMessageCreatedTime));

                                chatRooms.add(chatRoom);
                            } while (flowCursor.moveToNext());
                        }
                        // Returns the cursor together with the list, which is null for zero rows.
                        return new QueryListResult<>(flowCursor, chatRooms);
                    }

                    @Override
                    protected FlowCursor prepareCursor() {
                        // Passes the captured type int straight to fetchChatRoomsByType.
                        return BaseApplication
                                .getInstance()
                                .getAppComponent()
                                .getChatRepository()
                                .getLocalDataSource().fetchChatRoomsByType(type);
                    }
                };
    }

    /**
     * Shared by the chat-id and partner-id single-room loaders.
     */
    public interface IChatRoomLoaderCallback {
        void onChatRoomLoaderCompleted(ChatRoom chatRoom);
    }

    /**
     * Unlike the other callback classes, it does not extend InfiLoaderCallback. initLoader builds
     * an anonymous LoaderCallbacks that captures the activity and listener directly, and the
     * loader maps each row to a GroupChat with DBFlow model adapters under CHATS_GROUPS_LOADER.
     */
    public static class ChatGroupsLoaderCallback {

        /**
         * Bundle key for the optional search text.
         */
        private static final String QUERY_PARAM = "query";
        /**
         * Bundle key for the user whose groups are loaded.
         */
        private static final String USER_ID_PARAM = "user";

        /**
         * Starts the groups loader for a user with no search filter.
         */
        public static void initLoader(ActivityBase context,
                                      IGroupsLoaderCallback callback,
                                      LoaderManager loaderManager,
                                      String userId) {
            initLoader(context, callback, loaderManager, userId, null);
        }

        /**
         * Puts both the user id and the optional query into the Bundle, then starts or restarts
         * CHATS_GROUPS_LOADER.
         */
        public static void initLoader(ActivityBase context,
                                      IGroupsLoaderCallback callback,
                                      LoaderManager loaderManager,
                                      String userId,
                                      String query) {
            Bundle bundle = new Bundle(1);
            bundle.putString(USER_ID_PARAM, userId);
            bundle.putString(QUERY_PARAM, query);

            // The anonymous class captures context and callback from this call, so each call
            // creates callbacks bound to its own arguments, and a restart switches to them.
            LoaderManager.LoaderCallbacks<QueryListResult<GroupChat>> loaderCallbacks =
                    new LoaderManager.LoaderCallbacks<QueryListResult<GroupChat>>() {

                        @Override
                        public Loader<QueryListResult<GroupChat>> onCreateLoader(int id, Bundle args) {
                            // Returns null unless the id matches, args exist and the captured
                            // activity is non-null. context here is the initLoader argument, not a
                            // value looked up later.
                            if (id == Constant.Loaders.CHATS_GROUPS_LOADER && args != null && context != null) {
                                String entityId = args.getString(USER_ID_PARAM);
                                String query = args.getString(QUERY_PARAM);
                                // JavaUtils.isNotEmpty gates creation; when it is false, no loader
                                // is built and the method falls through to return null.
                                if (JavaUtils.isNotEmpty(entityId)) {
                                    return createChatGroupsLoader(context, entityId, query);
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onLoadFinished(Loader<QueryListResult<GroupChat>> loader,
                                                   QueryListResult<GroupChat> data) {
                            // callback is the captured listener; when it is null, the result is
                            // dropped.
                            if (callback != null) {
                                callback.onChatGroupsLoaderCompleted(data.getQueryResult());
                            }
                        }

                        // Empty, because nothing from the delivered result is kept here.
                        @Override
                        public void onLoaderReset(Loader<QueryListResult<GroupChat>> loader) {
                        }
                    };

            // No other class shown uses CHATS_GROUPS_LOADER, so an existing loader here is a
            // previous groups loader.
            Loader loader = loaderManager.getLoader(Constant.Loaders.CHATS_GROUPS_LOADER);
            if (loader == null) {
                loaderManager.initLoader(Constant.Loaders.CHATS_GROUPS_LOADER, bundle, loaderCallbacks);
            } else {
                loaderManager.restartLoader(Constant.Loaders.CHATS_GROUPS_LOADER, bundle, loaderCallbacks);
            }
        }

        /**
         * Builds a loader of GroupChat lists for one user. The entity id and the optional search
         * text are captured, and the InfiContentProvider value for that user's groups is passed to
         * the base loader.
         */
        private static CustomQueryBaseLoader createChatGroupsLoader(ActivityBase context,
                                                                    String entityId,
                                                                    String query) {
            return new CustomQueryBaseLoader<List<GroupChat>, QueryListResult>
                            (context,
                                    new TypeToken<List<GroupChat>>() {
                                    }.getType(),
                                    GroupChat.class,
                                    QueryListResult.class,
                                    InfiContentProvider.UserProvider.groupsOfUser(entityId)) {

                        // The captured entity id and query go to fetchChatGroups each time the
                        // cursor is prepared.
                        @Override
                        protected FlowCursor prepareCursor() {
                            // The repository is reached through Repo here, rather than through the
                            // application component as in the other loaders.
                            return Repo
                                    .getChatRepository()
                                    .getLocalDataSource()
                                    .fetchChatGroups(entityId, query);
                        }

                        // For a non-null cursor the list starts empty and stays empty when there
                        // are no rows. This differs from the chat-room mappers above, which hand
                        // back null for zero rows.
                        @NonNull
                        @Override
                        protected IQueryResult<List<GroupChat>> processQueryResult(final FlowCursor flowCursor) {
                            QueryListResult result;
                            if (flowCursor == null) {
                                result = null;
                            } else {
                                List<GroupChat> groupChatList = new ArrayList<>(flowCursor.getCount());
                                // On a fresh cursor, moveToNext from the position before the first
                                // row lands on row 0, so this acts like moveToFirst as long as
                                // nothing has moved the cursor before this point.
                                if (flowCursor.moveToNext()) {
                                    // Adapters are looked up once per result rather than once per
                                    // row, and only when at least one row exists.
                                    ModelAdapter<BaseEntity> baseEntityModelAdapter =
                                            FlowManager.getModelAdapter(BaseEntity.class);
                                    ModelAdapter<ChatRoom> chatRoomModelAdapter =
                                            FlowManager.getModelAdapter(ChatRoom.class);
                                    // each row holds both the group entity and its chat room columns
                                    do {
                                        GroupChat groupChat = new GroupChat();
                                        // loadFromCursor fills the object it is given in place, so
                                        // GroupChat must already hold non-null BaseEntity and
                                        // ChatRoom instances for the two calls to work.
                                        baseEntityModelAdapter.loadFromCursor(flowCursor, groupChat.getBaseEntity());
                                        chatRoomModelAdapter.loadFromCursor(flowCursor, groupChat.getChatRoom());
                                        groupChatList.add(groupChat);
                                    } while (flowCursor.moveToNext());
                                }
                                // Wraps the cursor and the list, which may be empty but is not
                                // null on this branch.
                                result = new QueryListResult<>(flowCursor, groupChatList);
                            }
                            return result;
                        }
                    };
        }

        /**
         * Listener for group lists. It is nested in ChatGroupsLoaderCallback, unlike the other
         * listener interfaces, which sit directly in ChatLoaderProvider.
         */
        public interface IGroupsLoaderCallback {
            void onChatGroupsLoaderCompleted(List<GroupChat> groupChats);
        }
    }
}
