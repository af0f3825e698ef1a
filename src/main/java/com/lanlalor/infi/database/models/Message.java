/*
 * Chat message model used three ways: as Gson data from the server, as a DBFlow row read and
 * written by the nested API, and as a Serializable value passed between components. Server JSON is
 * read by the hand-written deserializer from getJsonDeserializer, which sets each field through
 * the setters. Local messages come from buildMessage, fromChatRoom or pushDataPayloadToDbMessage.
 * Each API helper resolves its DatabaseWrapper through getWrapper before running a DBFlow
 * statement, except isExist_byMessageId and select_last_message_by_id. Every select except
 * isExist_byMessageId skips rows whose isDeleted flag is set, so update_isDeletedById hides a
 * message without removing it.
 */
package com.lanlalor.infi.database.models;

import android.support.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.TableAPI;
import com.lanlalor.infi.network.models.Data;
import com.lanlalor.infi.notification.util.PushDataPayload;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

public class Message implements Serializable {

    /**
     * Log tag used when the deserializer reports a JsonSyntaxException.
     */
    private static final String TAG = "Message";

    /**
     * Table name in database
     */
    public final static String TABLE_NAME = "messages";

    /**
     * JSON field names
     */
    public final static String USER_ID = "user_id";
    /**
     * Server JSON keys read by the deserializer. RECIPIENT and USER_ID share the value "user_id",
     * so both name the same key.
     */
    public final static String CONTENT_TYPE = "content_type";
    public final static String PREVIEW_IMAGE = "preview_image";
    public final static String EXTENSION = "ext";
    public final static String CONTENT = "content";
    public final static String INFO = "info";
    public final static String SENDER = "sender";
    public final static String RECIPIENT = "user_id";
    public final static String CHATROOM_ID = "chat_id";
    public static final String CREATED_TIME = "created_time";
    public static final String IS_DELETED = "is_deleted";
    public final static String MESSAGE_ID_KEY_FIELD = "message_id";
    public final static String TITLE = "title";


    /**
     * Column-name strings for the stored message, separate from the JSON keys above. For example,
     * the id column is "messageId" here but the JSON key is "message_id".
     */
    public interface Columns {
        String MESSAGE_ID = "messageId";
        String SENDER = "sender";
        String RECIPIENT = "recipient";
        String IS_DELETED = "isDeleted";
        String CHAT = "chat";
        String CONTENT = "content";
        String CONTENT_TYPE = "content_type";
        String TITLE = "title";
        String LOCAL_URI = "localUri";
        String THUMBNAIL = "thumbnail";
        String MESSAGE_STATE = "state";
        String CREATED_TIME = "createdTime";
        String PREVIEW_IMAGE = "previewImage";
        String EXTENSION = "extension";
        String LOCAL_RES_ID = "localResId";
    }
    @Expose(serialize = false)
    @SerializedName(MESSAGE_ID_KEY_FIELD)
    String messageId;

    @Expose(serialize = false)
    @SerializedName(CREATED_TIME)
    Long createdTime;

    @Expose(deserialize = false, serialize = false)
    @SerializedName(SENDER)
    BaseEntity sender;

    @Expose(serialize = false)
    @SerializedName(RECIPIENT)
    BaseEntity recipient;

    /**
     * Accepts either "content" or "msg" as the key. The value is a nested object whose own
     * "content" string lands in ChatContent.mContent.
     */
    @Expose
    @SerializedName(value = CONTENT, alternate = "msg")
    ChatContent content;

    @Expose
    @SerializedName("content_type")
    String contentType;

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    String localUri;

    @Expose
    Long localResId;

    /**
     * Delivery state limited to Constant.MessageState values. It stays at the int default 0 unless
     * a setter, the deserializer or update_StateByChatIdMessageId changes it.
     */
    @Expose
    @Constant.MessageState
    int state;

    String previewImage;

    String extension;

    /**
     * Flag kept only on the object through these accessors; nothing in this class reads it except
     * toString.
     */
    boolean mFakeRoomId = false;

    public Message() {
    }

    /**
     * Sets only the id; every other field keeps its default until set.
     */
    public Message(String id) {
        setMessageId(id);
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    public boolean isFakeRoomId() {
        return mFakeRoomId;
    }

    public void setFakeRoomId(boolean fakeRoomId) {
        mFakeRoomId = fakeRoomId;
    }

    @Expose(serialize = false)
    @SerializedName(CHATROOM_ID)
    ChatRoom chat;

    public ChatRoom getChat() {
        return chat;
    }

    /**
     * Ignores a null room or a room whose id fails JavaUtils.isNotEmpty, so the previous chat
     * stays. For example, deserialized JSON with an empty "chat_id" leaves chat null.
     */
    public void setChat(ChatRoom chatId) {
        if (chatId != null && JavaUtils.isNotEmpty(chatId.getChatId())) {
            this.chat = chatId;
        }
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Expose(serialize = false)
    @SerializedName(IS_DELETED)
    boolean isDeleted;

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public BaseEntity getSender() {
        return sender;
    }

    public void setSender(BaseEntity sender) {
        this.sender = sender;
    }

    public BaseEntity getRecipient() {
        return recipient;
    }

    public void setRecipient(BaseEntity recipientId) {
        this.recipient = recipientId;
    }

    /**
     * Thumbnail reference, filled by pushDataPayloadToDbMessage only when the payload's thumbnail
     * is a String.
     */
    String mThumbnail;

    /**
     * Unwraps the text from the ChatContent holder; returns null when no holder exists yet.
     */
    public String getContent() {
        return content == null ? null : content.mContent;
    }

    /**
     * Creates the holder lazily, then stores the text in it, so callers can pass a plain string.
     */
    public void setContent(String content) {
        if (this.content == null) {
            this.content = new ChatContent();
        }
        this.content.mContent = content;
    }

    /**
     * Replaces the whole holder. Passing null makes getContent return null.
     */
    public void setContent(ChatContent content) {
        this.content = content;
    }

    @Constant.Moment.ContentType
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    /**
     * Builds the deserializer that maps server message JSON onto Message by hand. Non-object input
     * yields an empty Message. Any exception while reading fields yields null, so callers must
     * handle both.
     */
    public static JsonDeserializer<Message> getJsonDeserializer() {
        return new JsonDeserializer<Message>() {
            @Override
            public Message deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // Created up front so that null, JSON null or non-object input still returns an
                // empty, non-null Message.
                Message message = new Message();

                try {
                    if (json == null || json.isJsonNull() || !json.isJsonObject())
                        return message;

                    JsonObject response = json.getAsJsonObject();
                    // The keys sender, is_deleted, message_id, content_type, created_time and
                    // chat_id are required. Reading any missing one throws, and the catch below
                    // turns the result into null.
                    try {
                        JsonObject senderJson = response.get(SENDER).getAsJsonObject();
                        // The sender object goes through the app's shared Gson, so BaseEntity uses
                        // whatever adapters that instance has.
                        BaseEntity sender = AppInstance.sharedInstance().getAppComponent().getGson().fromJson(senderJson, BaseEntity.class);

                        message.setSender(sender);

                        message.setDeleted(response.get(IS_DELETED).getAsBoolean());
                        message.setMessageId(response.get(MESSAGE_ID_KEY_FIELD).getAsString());
                        message.setContentType(response.get(CONTENT_TYPE).getAsString());

                        // Prefers "content" and falls back to "msg", matching the alternate name
                        // on the content field.
                        JsonElement contentElement = response.has(Message.CONTENT) ? response.get(Message.CONTENT) : response.get("msg");
                        // A missing or JSON null content leaves the content unset.
                        JsonObject content = contentElement != null && contentElement.isJsonObject() ? contentElement.getAsJsonObject() : null;
                        if (content != null) {
                            // The nested object must carry a string "content"; without it the call
                            // throws and the whole message becomes null.
                            message.setContent(content.get(Message.CONTENT).getAsString());

                            JsonElement infoElement = content.get(Message.INFO);
                            // Info is optional; a missing, null or non-object info leaves the
                            // preview image and extension unset.
                            if (infoElement != null && infoElement.isJsonObject()) {
                                JsonObject info = infoElement.getAsJsonObject();
                                if (info != null) {
                                    JsonElement previewElement = info.get(Message.PREVIEW_IMAGE);
                                    if (previewElement != null && !previewElement.isJsonNull())
                                        message.setPreviewImage(previewElement.getAsString());

                                    JsonElement extensionsElement = info.get(Message.EXTENSION);
                                    if (extensionsElement != null && !extensionsElement.isJsonNull()) {
                                        // Only an array sets the extension. A string or other form
                                        // leaves it null.
                                        if (extensionsElement.isJsonArray()) {
                                            JsonArray extensionsArr = extensionsElement.getAsJsonArray();
                                            // Defaults to "mp4" and switches to "m3u8" if any
                                            // entry equals it. For example, ["mp4","m3u8"] gives
                                            // "m3u8" and [] gives "mp4".
                                            String extension = "mp4";
                                            if (extensionsArr != null) {
                                                for (JsonElement jsonElement : extensionsArr) {
                                                    if (JavaUtils.equals(jsonElement.getAsString(), "m3u8"))
                                                        extension = "m3u8";
                                                }
                                            }
                                            message.setExtension(extension);
                                        }
                                    }
                                }
                            }
                        }

                        // own messages: read once the server reports a read status
                        if (message.getSender().getId().equals(AppInstance.sharedInstance().getSelfUID())) {
                            // Any non-null read_status value counts as read by the partner.
                            // Messages from other senders keep state 0, because this branch is
                            // skipped.
                            if (response.get("read_status") == null || response.get("read_status").isJsonNull())
                                message.setState(Constant.MessageState.SENT);
                            else
                                message.setState(Constant.MessageState.READ_BY_PARTNER);
                        }

                        // Read after the state logic, so a missing created_time still discards the
                        // whole message through the catch.
                        message.setCreatedTime(response.get(Message.CREATED_TIME).getAsLong());
                        // Wraps the id in a new ChatRoom; setChat drops it when the id is empty.
                        message.setChat(new ChatRoom(response.get(Message.CHATROOM_ID).getAsString()));
                        // Title is optional at the top level; a JSON null title is left unset
                        // like a missing one.
                        if (response.has(Message.TITLE) && !response.get(Message.TITLE).isJsonNull())
                            message.setTitle(response.get(Message.TITLE).getAsString());
                    } catch (Exception ex) {
                        // Catches every failure inside the field mapping and discards the partly
                        // built message, so the deserializer returns null rather than a
                        // half-filled object.
                        ex.printStackTrace();
                        message = null;
                    }
                } catch (JsonSyntaxException ex) {
                    // Logs and falls through to return the current message value.
                    InfiLogger.e(TAG, "deserialized for object: " + json + "failed", ex);
                }

                return message;
            }
        };
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setLocalResId(Long localResId) {
        this.localResId = localResId;
    }

    public Long getLocalResId() {
        return localResId;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    @Override
    public String toString() {
        // Multi-line debug dump of every field; nested objects print through their own toString.
        return "Message{" +
                "\n\tmessageId='" + messageId + '\'' +
                "\n\t isDeleted=" + isDeleted +
                "\n\t createdTime=" + createdTime +
                "\n\t mThumbnail='" + mThumbnail + '\'' +
                "\n\t chat=" + chat +
                "\n\t sender=" + sender +
                "\n\t recipient=" + recipient +
                "\n\t content=" + content +
                "\n\t contentType='" + contentType + '\'' +
                "\n\t title='" + title + '\'' +
                "\n\t localUri='" + localUri + '\'' +
                "\n\t localResId=" + localResId +
                "\n\t state=" + state +
                "\n\t previewImage='" + previewImage + '\'' +
                "\n\t extension='" + extension + '\'' +
                "\n\t mFakeRoomId=" + mFakeRoomId +
                '}';
    }

    /**
     * Static DBFlow helpers for message rows. Each one takes an optional wrapper and resolves it
     * through getWrapper, except the two noted below.
     */
    public static class API extends TableAPI {

        // UPDATE
        public static void update(DatabaseWrapper wrapper, Message message) {
            // Writes every column of the given object through the model adapter, matching the row
            // by its primary key.
            wrapper = getWrapper(wrapper);
            ModelAdapter<Message> messageDBAdapter
                    = FlowManager.getModelAdapter(Message.class);
            messageDBAdapter.update(message, wrapper);
        }

        /**
         * Rewrites the id column from originalID to newId across all matching rows. For example,
         * it can replace the random UUID that buildMessage assigns with another id.
         */
        public static void update_messageId(DatabaseWrapper wrapper, String originalID, String newId) {
            wrapper = getWrapper(wrapper);

            // update table messages
            // set message_id = newId
            // where message_id = originalID
            update(wrapper, getTable(),
                    new SQLOperator[]{
                            Message_Table.messageId.is(newId)
                    },
                    Message_Table.messageId.is(originalID));
        }

        // INSERT
        public static void insert_row(DatabaseWrapper wrapper, Message message) {
            // Plain insert through the model adapter; the caller must ensure the message is not
            // already stored.
            wrapper = getWrapper(wrapper);

            ModelAdapter<Message> messageDBAdapter
                    = FlowManager.getModelAdapter(Message.class);
            messageDBAdapter.insert(message, wrapper);
        }

        // SELECT

        public static boolean isExist_byMessageId(DatabaseWrapper wrapper, String messageId) {
            // Counts rows with the id and reports whether any exist. It passes the wrapper
            // straight to hasData without getWrapper, and it also counts rows flagged as deleted.
            return SQLite.selectCountOf().from(getTable()).where(
                    Message_Table.messageId.eq(messageId)
            ).hasData(wrapper);
        }

        /**
         * Get history and sort it by creation time
         */
        public static List<Message> select_byChatId(DatabaseWrapper pWrapper, String chatId) {
            // Returns all visible messages of the chat in ascending createdTime order, oldest
            // first.
            DatabaseWrapper wrapper = getWrapper(pWrapper);
            return SQLite.select().from(Message.class)
                    .where(Message_Table.chat.eq(chatId))
                    .and(Message_Table.isDeleted.eq(false))
                    .orderBy(Message_Table.createdTime, true)
                    .queryList(wrapper);
        }

        /**
         * Get the newest message in the chat room
         */
        public static Message select_last_message_by_id(String chatId) {
            // Sorting descending and taking a single row yields the newest visible message, or
            // null if the chat has none. With no wrapper given, it runs on DBFlow's default
            // database.
            return SQLite.select()
                    .from(Message.class)
                    .where(Message_Table.chat.eq(chatId))
                    .and(Message_Table.isDeleted.eq(false))
                    .orderBy(Message_Table.createdTime, false)
                    .querySingle();
        }

        /**
         * Get older messages comparing with parameter timestamp
         */
        public static FlowCursor select_older_byChatId_pagination(DatabaseWrapper pWrapper, String chatId, int count, long timestamp) {
            // Cursor page of up to count messages strictly older than timestamp, newest first. For
            // example, timestamp 1000 and count 20 give at most 20 rows with createdTime ≤ 999.
            // The caller owns and must close the cursor.
            DatabaseWrapper wrapper = getWrapper(pWrapper);

            return SQLite.select().from(Message.class)
                    .where(Message_Table.chat.eq(chatId))
                    .and(Message_Table.createdTime.lessThan(timestamp))
                    .and(Message_Table.isDeleted.eq(false))
                    .orderBy(Message_Table.createdTime, false)
                    .limit(count)
                    .query(wrapper);
        }

        /**
         * Same paging as the chat variant, but keyed on the recipient column instead of the chat.
         */
        public static FlowCursor select_older_byRecipientId_pagination(DatabaseWrapper pWrapper, String recipientId, int count, long timestamp) {
            DatabaseWrapper wrapper = getWrapper(pWrapper);
            return SQLite.select().from(Message.class)
                    .where(Message_Table.recipient.eq(recipientId))
                    .and(Message_Table.createdTime.lessThan(timestamp))
                    .and(Message_Table.isDeleted.eq(false))
                    .orderBy(Message_Table.createdTime, false)
                    .limit(count)
                    .query(wrapper);
        }

        /**
         * Get messages newer than the createdTime param, sorted by timestamp desc.
         */
        public static FlowCursor select_newer_byChatId(DatabaseWrapper pWrapper, String chatRoomId, long createdTime) {
            // Strictly newer than createdTime, newest first, with no limit; a message stamped
            // exactly createdTime is excluded.
            DatabaseWrapper wrapper = getWrapper(pWrapper);
            return SQLite.select().from(Message.class)
                    .where(Message_Table.chat.eq(chatRoomId))
                    .and(Message_Table.createdTime.greaterThan(createdTime))
                    .and(Message_Table.isDeleted.eq(false))
                    .orderBy(Message_Table.createdTime, false)
                    .query(wrapper);
        }

        /**
         * Ascending cursor over all visible messages with this recipient; the caller closes it.
         */
        public static FlowCursor select_byRecipientId_cursor(DatabaseWrapper pWrapper, String id) {
            DatabaseWrapper wrapper = getWrapper(pWrapper);
            return SQLite.select().from(Message.class)
                    .where(Message_Table.recipient.eq(id))
                    .and(Message_Table.isDeleted.eq(false))
                    .orderBy(Message_Table.createdTime, true)
                    .query(wrapper);
        }

        /**
         * Cursor form of select_byChatId, in the same oldest-first order; the caller closes it.
         */
        public static FlowCursor select_byChatId_cursor(DatabaseWrapper pWrapper, String chatId) {
            DatabaseWrapper wrapper = getWrapper(pWrapper);
            return SQLite.select().from(Message.class)
                    .where(Message_Table.chat.eq(chatId))
                    .and(Message_Table.isDeleted.eq(false))
                    .orderBy(Message_Table.createdTime, true)
                    .query(wrapper);
        }

        // DELETE
        public static void delete_ById(DatabaseWrapper pWrapper, String chatId, String id) {
            // Removes the row outright, matching both chat and message id, unlike
            // update_isDeletedById, which only flags it.
            DatabaseWrapper wrapper = getWrapper(pWrapper);
            SQLite.delete(getTable()).where(
                    Message_Table.chat.eq(chatId)
            ).and(Message_Table.messageId.eq(id))
                    .execute(wrapper);
        }

        /**
         * Update is delete column by id.
         */
        public static void update_isDeletedById(DatabaseWrapper pWrapper, String chatId, String currentMessageId) {
            // Soft delete: the row stays in the table but every select above filters it out
            // through isDeleted = false.
            DatabaseWrapper wrapper = getWrapper(pWrapper);
            SQLite.update(getTable())
                    .set(Message_Table.isDeleted.eq(true))
                    .where(Message_Table.chat.eq(chatId))
                    .and(Message_Table.messageId.eq(currentMessageId))
                    .execute(wrapper);
        }

        /**
         * Sets the state of the row matching both chat and message id; no row changes if either
         * differs.
         */
        public static void update_StateByChatIdMessageId(DatabaseWrapper pWrapper, String chatId, String messageId, @Constant.MessageState int messageState) {
            DatabaseWrapper wrapper = getWrapper(pWrapper);
            SQLite.update(getTable())
                    .set(Message_Table.state.eq(messageState))
                    .where(Message_Table.chat.eq(chatId))
                    .and(Message_Table.messageId.eq(messageId))
                    .execute(wrapper);
        }

        /**
         * Marks as read only the row with this message id, and only if it was created at or before
         * timestamp. For example, with timestamp 500 a message stamped 600 keeps its state.
         */
        public static void update_markAsReadUntilTimestamp(DatabaseWrapper pWrapper, String chatId, String messageId, long timestamp) {
            DatabaseWrapper wrapper = getWrapper(pWrapper);
            SQLite.update(getTable())
                    .set(Message_Table.state.eq(Constant.MessageState.READ_BY_PARTNER))
                    .where(Message_Table.chat.eq(chatId))
                    .and(Message_Table.messageId.eq(messageId))
                    .and(Message_Table.createdTime.lessThanOrEq(timestamp))
                    .execute(wrapper);
        }

        @NonNull
        private static Class<Message> getTable() {
            return Message.class;
        }
    }

    @Constant.MessageState
    public int getState() {
        return state;
    }

    public void setState(@Constant.MessageState int state) {
        this.state = state;
    }

    /**
     * Holder for the message text. Its field is keyed "content", matching the nested object the
     * deserializer reads.
     */
    public static class ChatContent implements Serializable {
        @SerializedName(CONTENT)
        public String mContent;

        @Override
        public String toString() {
            return "ChatContent{" +
                    "\n\tmContent='" + mContent + '\'' +
                    '}';
        }
    }

    /**
     * Builds an unsaved outgoing message with a fresh random UUID and the current server time. The
     * state stays 0, and a chat with an empty id is dropped by setChat.
     */
    public static Message buildMessage(String msg, @Constant.Moment.ContentType String contentType, BaseEntity sender, BaseEntity recipientId, ChatRoom chat) {
        Message sendMessageDbModel = new Message();
        sendMessageDbModel.setMessageId(UUID.randomUUID().toString());
        sendMessageDbModel.setCreatedTime(JavaUtils.getCurrentServerTimeInMillis());
        sendMessageDbModel.setContent(msg);
        sendMessageDbModel.setContentType(contentType);
        sendMessageDbModel.setSender(sender);
        sendMessageDbModel.setRecipient(recipientId);
        sendMessageDbModel.setChat(chat);
        return sendMessageDbModel;
    }

    /**
     * Copies the last-message fields of a network chat room. Chat, recipient and state stay unset,
     * so the result is a partial message.
     */
    public static Message fromChatRoom(com.lanlalor.infi.network.models.ChatRoom room) {
        Message msg = new Message(room.getLastMessageId());
        msg.setContent(room.getLastMessageContent());
        msg.setContentType(room.getLastMessageContentType());
        msg.setCreatedTime(room.getLastMessageCreatedTime());
        msg.setSender(room.getLastMessageSender());
        return msg;
    }

    /**
     * Fills an existing message from a push payload in place. The room, partner and recipient are
     * built from the payload data and the current user's id.
     */
    public static void pushDataPayloadToDbMessage(Message dbModel, PushDataPayload fromNet) {
        Data data = fromNet.getContent().getData();

        dbModel.setMessageId(data.getMessageId());

        // Constructs the database ChatRoom type explicitly; a network ChatRoom class of the same
        // simple name is also used in this file.
        com.lanlalor.infi.database.models.ChatRoom chat = new com.lanlalor.infi.database.models.ChatRoom(data.getChatId());
        chat.setChatName(data.getChatName());
        chat.setChatPicture(data.getChatPicture());

        // A group partner is synthesized from the room's own id, name and picture; a one-to-one
        // partner is the payload's invoker.
        if (data.isGroup()) {
            BaseEntity partner = new BaseEntity(chat.getChatId());
            partner.setType("group");
            partner.setName(chat.getChatName());
            partner.setProfileImageUrl(chat.getChatPicture());

            chat.setPartner(partner);
        } else {
            BaseEntity partner = fromNet.getInvoker();
            partner.setType("user");
            chat.setPartner(partner);
        }

        dbModel.setChat(chat);
        dbModel.setContent(data.getContent());
        dbModel.setContentType(data.getContentType());
        dbModel.setCreatedTime(data.getCreatedTime());
        // The current user is always the recipient, since a pushed message was sent to this
        // device's user.
        dbModel.setRecipient(new BaseEntity(AppInstance.sharedInstance().getSelfUID()));
        dbModel.setSender(fromNet.getInvoker());
        dbModel.setTitle(data.getTitle());

        // The thumbnail is an untyped Object, so it is stored only when it is actually a String;
        // otherwise the previous thumbnail stays.
        Object thumbnail = data.getThumbnail();
        if (thumbnail != null && (thumbnail instanceof String))
            dbModel.setThumbnail((String) thumbnail);
    }

}
