/*
 * Stores a chat room as a DBFlow row in InfiDatabase and converts it to and from the network
 * ChatRoom model and a BaseEntity partner. The partner decides the room kind: when the partner id
 * equals the chat id the room is a group, otherwise it is a one-to-one user chat. Network data
 * comes in through the NetworkChatRoomToDbChatRoom converters, is written with API.insert_row or
 * the column-level update methods, and is read back by chat id or partner id. The nested API class
 * holds no state; its public methods run queries or model-adapter calls on the DatabaseWrapper
 * they are given.
 */
package com.lanlalor.infi.database.models;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.custom.TableAPI;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.io.Serializable;
import java.util.Collection;
import java.util.UUID;

/**
 * Rows are keyed by chatId alone, so insert_row skips a second room with the same id instead of
 * adding a duplicate.
 */
@Table(database = InfiDatabase.class)
public class ChatRoom extends BaseModel implements Serializable {

    public static final String TABLE_NAME = "chats";

    public interface Columns {
        String CHAT_ID = "chatId";
        String IS_DELETED = "isDeleted";
        String CHAT_NAME = "chatName";
        String CHAT_PICTURE = "chatPicture";
        String IS_BLOCK = "isBlock";
        String IS_MUTE = "isMute";
        String PARTNER = "partner";
        String UNREAD = "unread";
        String LM_CREATED_TIME = "lastMessageCreatedTime";
        String LM_CONTENT = "lastMessageContent";
        String LM_CONTENT_TYPE = "lastMessageContentType";
    }

    /**
     * Values returned by getType: 1 for a one-to-one user room and 2 for a group room.
     */
    public static @interface ChatRoomType {
        int USER = 1;
        int GROUP = 2;
    }

    @ChatRoomType
    public int getType() {
        // Rooms built here always get a partner, group rooms included. A group room's partner id
        // equals its chat id, and a room whose partner was never set also counts as a group.
        if (partner == null || JavaUtils.equals(getChatId(), partner.getId())) return ChatRoomType.GROUP;
        else return ChatRoomType.USER;
    }


    @PrimaryKey
    @Column(name = Columns.CHAT_ID)
    String chatId;

    /**
     * Uses the same id test as getType but has no null guard, so the room needs both a chat id and
     * a partner before this is called.
     */
    public boolean isGroupRoom() {
        return getChatId().equals(getPartner().getId());
    }

    public ChatRoom() {
    }

    /**
     * Sets only the primary key; every other column keeps its Java default (false, 0 or null)
     * until it is set.
     */
    public ChatRoom(String chatId) {
        this.chatId = chatId;
    }


    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    @Column(name = Columns.IS_DELETED)
    boolean isDeleted;

    @Column(name = Columns.CHAT_NAME)
    String chatName;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getChatPicture() {
        return chatPicture;
    }

    public void setChatPicture(String chatPicture) {
        this.chatPicture = chatPicture;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    @Column(name = Columns.CHAT_PICTURE)
    String chatPicture;

    @Column(name = Columns.IS_BLOCK)
    boolean isBlock;

    @Column(name = Columns.IS_MUTE)
    boolean isMute;

    /**
     * Kept in one column through BaseEntity.BaseEntityConverter; its id is compared with chatId to
     * tell group rooms from user rooms.
     */
    @Column(name = Columns.PARTNER, typeConverter = BaseEntity.BaseEntityConverter.class)
    BaseEntity partner;

    public BaseEntity getPartner() {
        return partner;
    }

    public void setPartner(BaseEntity partner) {
        this.partner = partner;
    }

    /**
     * API.update_unread writes an absolute count into this column rather than adding to it.
     */
    @Column(name = Columns.UNREAD)
    int unReadMessages;

    public int getUnReadMessages() {
        return unReadMessages;
    }

    public void setUnReadMessages(int unReadMessages) {
        this.unReadMessages = unReadMessages;
    }

    /**
     * Copied from Message.getCreatedTime by API.updateLastMessage; it stays 0 until a last message
     * is recorded.
     */
    @Column(name = Columns.LM_CREATED_TIME)
    long lastMessageCreatedTime;

    public long getLastMessageCreatedTime() {
        return lastMessageCreatedTime;
    }

    public void setLastMessageCreatedTime(long lastMessageCreatedTime) {
        this.lastMessageCreatedTime = lastMessageCreatedTime;
    }

    @Column(name = Columns.LM_CONTENT)
    String lastMessageContent;

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }


    @Column(name = Columns.LM_CONTENT_TYPE)
    @Constant.Moment.ContentType
    String lastMessageContentType;


    @Constant.Moment.ContentType
    public String getLastMessageContentType() {
        return lastMessageContentType;
    }

    public void setLastMessageContentType(@Constant.Moment.ContentType String lastMessageContentType) {
        this.lastMessageContentType = lastMessageContentType;
    }

    /**
     * Returns false whatever the table holds; insert_row does not use this and asks the
     * ModelAdapter instead.
     */
    @Override
    public boolean exists() {
        return false;
    }

    /**
     * The chat id depends on the recipient's type. For "user" a fresh random UUID is made, for
     * "group" the group's own id is reused, and for any other type chatId stays null. Example: a
     * group recipient with id "g5" gives chatId "g5" and partner id "g5", so getType reports
     * GROUP.
     */
    public static ChatRoom generateEmptyChatRoom(BaseEntity me, BaseEntity recipient) {

        ChatRoom newChatRoom = new ChatRoom();

        if (JavaUtils.equals(recipient.getType(), "user")) {
            newChatRoom.setChatId(UUID.randomUUID().toString());
        } else if (JavaUtils.equals(recipient.getType(), "group")){
            newChatRoom.setChatId(recipient.getId());
        }

        newChatRoom.setPartner(recipient);
        newChatRoom.setChatPicture(recipient.getProfileImageUrl());
        newChatRoom.setChatName(recipient.getName());
        return newChatRoom;
    }



    /**
     * Static helpers that each target the ChatRoom table; several pass the wrapper through
     * TableAPI.getWrapper before querying.
     */
    public static class API extends TableAPI {
        @NonNull
        private static Class<ChatRoom> getTable() {
            return ChatRoom.class;
        }

        /**
         * Returns the row whose primary key matches, or null when none exists.
         */
        public static ChatRoom select_byChatId(DatabaseWrapper wrapper, String chatRoomId) {
            wrapper = getWrapper(wrapper);
            return SQLite.select()
                    .from(ChatRoom.class)
                    .where(ChatRoom_Table.chatId.eq(chatRoomId))
                    .querySingle(wrapper);
        }
        /**
         * Compares the stored partner column directly with the given string and returns at most
         * one room.
         */
        public static ChatRoom select_byPartnerId(DatabaseWrapper wrapper, String partnerId) {
            wrapper = getWrapper(wrapper);
            return SQLite.select()
                    .from(ChatRoom.class)
                    .where(ChatRoom_Table.partner.eq(partnerId))
                    .querySingle(wrapper);
        }

        /**
         * The caller owns the returned cursor and should close it after reading.
         */
        public static FlowCursor select_byChatId_cursor(DatabaseWrapper wrapper, String chatRoomId) {
            wrapper = getWrapper(wrapper);
            return SQLite.select()
                    .from(ChatRoom.class)
                    .where(ChatRoom_Table.chatId.eq(chatRoomId))
                    .query(wrapper);
        }

        /**
         * Reports whether any row with this chat id is present, without loading the row.
         */
        public static boolean isIexist_byChatId(DatabaseWrapper wrapper, String chatId) {
            return SQLite.selectCountOf()
                    .from(getTable())
                    .where(ChatRoom_Table.chatId.eq(chatId))
                    .hasData(wrapper);
        }

        /**
         * The adapter's existence check runs first, so an existing row is left untouched; use
         * update to change one.
         */
        public static void insert_row(DatabaseWrapper wrapper, ChatRoom newChatRoom) {
            ModelAdapter<ChatRoom> chatDBAdapter = FlowManager.getModelAdapter(getTable());
            if (!chatDBAdapter.exists(newChatRoom)) {
                chatDBAdapter.insert(newChatRoom, wrapper);
            }
        }
        /**
         * A null message is a no-op. Only the three last-message columns change; the unread count,
         * name and flags stay as they are. If no row has this chat id, nothing is written.
         */
        public static void updateLastMessage(DatabaseWrapper wrapper, String chatRoomId, Message responseMessage) {
            if (responseMessage != null) {
                SQLOperator whereCondition = ChatRoom_Table.chatId.is(chatRoomId);
                SQLOperator[] setConditions = {
                        ChatRoom_Table.lastMessageCreatedTime.is(responseMessage.getCreatedTime()),
                        ChatRoom_Table.lastMessageContent.is(responseMessage.getContent()),
                        ChatRoom_Table.lastMessageContentType.is(responseMessage.getContentType())
                };
                update(wrapper, getTable(), setConditions, whereCondition);
            }
        }

        /**
         * Overwrites every column of the row whose chatId matches the object's, using the object's
         * current field values.
         */
        public static void update(DatabaseWrapper wrapper, ChatRoom chatRoom) {
            ModelAdapter<ChatRoom> chatDBAdapter = FlowManager.getModelAdapter(getTable());
            chatDBAdapter.update(chatRoom, wrapper);
        }

        /**
         * Moves a row to a new primary key. The partner column is left unchanged, so a group room
         * whose partner id equalled oldId no longer matches its new chat id and getType will then
         * report USER.
         */
        public static void update_chatId(DatabaseWrapper wrapper, String oldId, String newId) {
            SQLOperator whereCondition = ChatRoom_Table.chatId.is(oldId);
            SQLOperator[] setConditions = {
                    ChatRoom_Table.chatId.is(newId)
            };
            update(wrapper, getTable(), setConditions, whereCondition);
        }
        /**
         * Changes only the mute flag of the matching row.
         */
        public static void update_mute(DatabaseWrapper wrapper, String chatId, boolean isMute) {
            SQLOperator whereCondition = ChatRoom_Table.chatId.is(chatId);
            SQLOperator[] setConditions = {
                    ChatRoom_Table.isMute.is(isMute)
            };
            update(wrapper, getTable(), setConditions, whereCondition);
        }
        public static void update_unread(DatabaseWrapper wrapper, String chatId, int unread) {
            SQLOperator whereCondition = ChatRoom_Table.chatId.is(chatId);
            SQLOperator[] setConditions = {
                    ChatRoom_Table.unread.is(unread)
            };
            update(wrapper, getTable(), setConditions, whereCondition);
        }
        /**
         * Changes only the isDeleted flag and keeps the row; delete_byId is what removes it.
         */
        public static void update_markRoomAsDeleted(DatabaseWrapper wrapper, String chatId, boolean delete) {
            SQLOperator whereCondition = ChatRoom_Table.chatId.is(chatId);
            SQLOperator[] setConditions = {
                    ChatRoom_Table.isDeleted.is(delete)
            };
            update(wrapper, getTable(), setConditions, whereCondition);
        }

        /**
         * Changes only the block flag of the matching row.
         */
        public static void update_blockChat(DatabaseWrapper wrapper, String chatId, boolean isBlock) {
            SQLOperator whereCondition = ChatRoom_Table.chatId.is(chatId);
            SQLOperator[] setConditions = {
                    ChatRoom_Table.isBlock.is(isBlock)
            };
            update(wrapper, getTable(), setConditions, whereCondition);
        }

        /**
         * Deletes the row outright, unlike update_markRoomAsDeleted.
         */
        public static void delete_byId(DatabaseWrapper wrapper, String chatId) {
            wrapper = getWrapper(wrapper);
            SQLOperator[] condition = {
                    ChatRoom_Table.chatId.eq(chatId)
            };
            delete(wrapper, getTable(), condition);
        }

        public static void delete_byIds(DatabaseWrapper wrapper, Collection<String> chatIds) {
            // Returning early on a null or empty collection means an IN clause with no values is
            // never built.
            if (chatIds == null || chatIds.isEmpty()) return;
            wrapper = getWrapper(wrapper);
            SQLOperator[] condition = {
                    ChatRoom_Table.chatId.in(chatIds)
            };
            delete(wrapper, getTable(), condition);
        }


    }


    /**
     * Fills an existing instance in place. The last message content is written only when the
     * network model has one, so otherwise the instance keeps its previous value.
     */
    public static void NetworkChatRoomToDbChatRoom(ChatRoom dbChatRoom, com.lanlalor.infi.network.models.ChatRoom netwModel) {
        dbChatRoom.setChatId(netwModel.getChatId());
        dbChatRoom.setChatName(netwModel.getChatName());
        dbChatRoom.setBlock(netwModel.isBlock());
        dbChatRoom.setMute(netwModel.isMute());
        dbChatRoom.setChatPicture(netwModel.getChatPicture());
        dbChatRoom.setDeleted(netwModel.isDeleted());

        // This partner carries only an id. Name, type and picture stay unset, and a group room
        // gets an entity whose id is the chat id.
        dbChatRoom.setPartner(new BaseEntity((netwModel.getPartnerId() != null) ? netwModel.getPartnerId() : netwModel.getChatId()));

        dbChatRoom.setUnReadMessages(netwModel.getUnread());
        dbChatRoom.setLastMessageContentType(netwModel.getLastMessageContentType());
        dbChatRoom.setLastMessageCreatedTime(netwModel.getLastMessageCreatedTime());
        Message.ChatContent lastChatContent = netwModel.getLastMessageContent();
        if (lastChatContent != null)
            dbChatRoom.setLastMessageContent(lastChatContent.mContent);
    }

    //decoding a network-like ChatRoom to a database-like chat
    public static ChatRoom NetworkChatRoomToDbChatRoom(com.lanlalor.infi.network.models.ChatRoom netwModel) {
        // The partner is built first through NetworkChatRoomToPartner, so unlike the two-argument
        // overload it carries a type, name and picture.
        ChatRoom dbChatRoom = new ChatRoom(netwModel.getChatId());

        dbChatRoom.setPartner(NetworkChatRoomToPartner(netwModel));

        dbChatRoom.setChatName(netwModel.getChatName());
        dbChatRoom.setBlock(netwModel.isBlock());
        dbChatRoom.setMute(netwModel.isMute());
        dbChatRoom.setChatPicture(netwModel.getChatPicture());
        dbChatRoom.setDeleted(netwModel.isDeleted());

        dbChatRoom.setUnReadMessages(netwModel.getUnread());
        dbChatRoom.setLastMessageCreatedTime(netwModel.getLastMessageCreatedTime());
        dbChatRoom.setLastMessageContentType(netwModel.getLastMessageContentType());
        Message.ChatContent lastChatContent = netwModel.getLastMessageContent();
        if (lastChatContent != null)
            dbChatRoom.setLastMessageContent(lastChatContent.mContent);
        return dbChatRoom;
    }

    //decoding a network-like ChatRoom into a database-like recipient (user or group)
    public static BaseEntity NetworkChatRoomToPartner(com.lanlalor.infi.network.models.ChatRoom netwModel) {
        // Example: partnerId "u7" with chatId "c1" gives a "user" entity with id "u7"; with
        // partnerId null it gives a "group" entity with id "c1".
        BaseEntity recipient = new BaseEntity( (netwModel.getPartnerId() != null)? netwModel.getPartnerId() : netwModel.getChatId()  );
        // A null partner id is the only sign of a group room here.
        boolean isUserChatRoom = (netwModel.getPartnerId() != null);
        if (isUserChatRoom) recipient.setType("user");
        else recipient.setType("group");
        recipient.setName(netwModel.getChatName());
        recipient.setProfileImageUrl(netwModel.getChatPicture());
        return recipient;
    }

    //decoding a database-like ChatRoom into a database-like recipient
    public static BaseEntity LocalChatRoomToPartner(ChatRoom netwModel) {
        // Changes and returns the room's own partner object instead of a copy, so the type, name
        // and picture set here stay on the room. The room needs a partner with a non-null id.
        BaseEntity recipient = netwModel.getPartner();
        if (recipient.getId().equals(netwModel.getChatId()))
            recipient.setType("group");
        else
            recipient.setType("user");
        // Fills in only the blanks, so a name or picture the partner already has is kept over the
        // room's values.
        if (recipient.getName() == null) recipient.setName(netwModel.getChatName());
        if (recipient.getProfileImageUrl() == null) recipient.setProfileImageUrl(netwModel.getChatPicture());
        return recipient;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only the chat id, the unread count and the last message content. Rooms
        // that differ only in name, flags or partner compare equal.
        ChatRoom chatRoom = (ChatRoom)obj;
        return JavaUtils.equals(getChatId(), chatRoom.getChatId())
                && getUnReadMessages() == chatRoom.getUnReadMessages()
                &&  JavaUtils.equals(getLastMessageContent(), chatRoom.getLastMessageContent());
    }

    /**
     * Restores only chatId from the parcel; all other fields keep their defaults.
     */
    protected ChatRoom(Parcel in) {
        chatId = in.readString();
    }


}
