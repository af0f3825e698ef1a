/*
 * Gson model of one chat room as the server sends it: identity, display name and picture, per-user
 * flags, a summary of the last message, and unread state. Every JSON key comes from a private
 * constant, so renaming a key means editing one constant. Two static getters expose a table name
 * and a video file suffix to other code. Only the unread count has a setter.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Message;

import java.util.List;

public class ChatRoom {
    /**
     * Exposed through getChatRoomTableName and not used as a JSON key.
     */
    private static final String CHAT_ROOM_TABLE_NAME = "ChatRoom";
    private static final String CHAT_ID_KEY_FIELD = "chat_id";
    private static final String USER_ID_FIELD = "user_id";
    /**
     * Not a JSON key; other code reads it only through getVideoSuffix.
     */
    private static final String VIDEO_SUFFIX = ".mp4";
    private static final String CHAT_NAME_FIELD = "chat_name";
    private static final String CHAT_PICTURE_FIELD = "chat_picture";
    private static final String IS_DELETED_FIELD = "is_deleted";
    private static final String UNREAD_FIELD = "unread";
    private static final String UNREAD_MESSAGES_FIELD = "unread_messages";
    private static final String IS_BLOCK_FIELD = "is_block";
    private static final String IS_MUTED_FIELD = "is_muted";
    private static final String PARTNER_ID_FIELD = "partner_id";
    private static final String LAST_MESSAGE_CREATED_TIME_FIELD = "last_message_created_time";
    private static final String LAST_MESSAGE_ID_FIELD = "last_message_id";
    private static final String LAST_MESSAGE_CONTENT_TYPE_FIELD = "last_message_content_type";
    private static final String LAST_MESSAGE_SENDER_FIELD = "last_message_sender";
    private static final String LAST_MESSAGE_CONTENT_FIELD = "last_message_content";

    @SerializedName(CHAT_ID_KEY_FIELD)
    private String mChatId;
    @SerializedName(USER_ID_FIELD)
    private String mUserId;
    @SerializedName(CHAT_NAME_FIELD)
    private String mChatName;
    @SerializedName(CHAT_PICTURE_FIELD)
    private String mChatPicture;
    /**
     * Primitive booleans default to false when the JSON omits the key, so an absent flag and a
     * false flag look the same.
     */
    @SerializedName(IS_DELETED_FIELD)
    private boolean mIsDeleted;
    @SerializedName(IS_BLOCK_FIELD)
    private boolean mIsBlock;
    @SerializedName(IS_MUTED_FIELD)
    private boolean mIsMute;
    @SerializedName(PARTNER_ID_FIELD)
    private String mPartnerId;
    /**
     * Primitive long, so a missing key reads as 0.
     */
    @SerializedName(LAST_MESSAGE_CREATED_TIME_FIELD)
    private long mLastMessageCreatedTime;
    @SerializedName(LAST_MESSAGE_ID_FIELD)
    private String mLastMessageId;
    @SerializedName(LAST_MESSAGE_CONTENT_TYPE_FIELD)
    private String mLastMessageContentType;
    /**
     * Mapped as a nested object rather than a string; the separate content type field describes
     * it.
     */
    @SerializedName(LAST_MESSAGE_CONTENT_FIELD)
    private Message.ChatContent mLastMessageContent;
    @SerializedName(LAST_MESSAGE_SENDER_FIELD)
    private BaseEntity mLastMessageSender;
    /**
     * The one field with a setter, so local code can change the count after parsing; nothing ties
     * it to mUnreadMessagesIds.
     */
    @SerializedName(UNREAD_FIELD)
    private int mUnread;
    /**
     * No getter reads this list, so it appears only in toString; it stays null when the key is
     * absent.
     */
    @SerializedName(UNREAD_MESSAGES_FIELD)
    private List<String> mUnreadMessagesIds;

    public static String getVideoSuffix() {
        return VIDEO_SUFFIX;
    }

    public static String getChatRoomTableName() {
        return CHAT_ROOM_TABLE_NAME;
    }

    public String getChatId() {
        return mChatId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getChatName() {
        return mChatName;
    }

    public String getChatPicture() {
        return mChatPicture;
    }

    public boolean isBlock() {
        return mIsBlock;
    }

    public boolean isMute() {
        return mIsMute;
    }

    public String getPartnerId() {
        return mPartnerId;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    public long getLastMessageCreatedTime() {
        return mLastMessageCreatedTime;
    }

    public Message.ChatContent getLastMessageContent() {
        return mLastMessageContent;
    }

    public String getLastMessageId() {
        return mLastMessageId;
    }

    public String getLastMessageContentType() {
        return mLastMessageContentType;
    }

    public BaseEntity getLastMessageSender() {
        return mLastMessageSender;
    }

    public int getUnread() {
        return mUnread;
    }

    /**
     * Leaves mUnreadMessagesIds untouched, so after a call the count and the id list can disagree.
     */
    public void setUnread(int unread) {
        mUnread = unread;
    }

    @Override
    public String toString() {
        // Multi-line dump for logs; the field order differs from the declarations, and nested
        // objects print through their own toString.
        return "ChatRoom{" +
                "\n\tmChatId='" + mChatId + '\'' +
                "\n\t mIsDeleted=" + mIsDeleted +
                "\n\t mUserId='" + mUserId + '\'' +
                "\n\t mLastMessageCreatedTime=" + mLastMessageCreatedTime +
                "\n\t mChatName='" + mChatName + '\'' +
                "\n\t mChatPicture='" + mChatPicture + '\'' +
                "\n\t mIsBlock=" + mIsBlock +
                "\n\t mIsMute=" + mIsMute +
                "\n\t mLastMessageContent=" + mLastMessageContent +
                "\n\t mLastMessageId='" + mLastMessageId + '\'' +
                "\n\t mLastMessageContentType='" + mLastMessageContentType + '\'' +
                "\n\t mLastMessageSender=" + mLastMessageSender +
                "\n\t mPartnerId='" + mPartnerId + '\'' +
                "\n\t mUnread=" + mUnread +
                "\n\t mUnreadMessagesIds=" + mUnreadMessagesIds +
                '}';
    }
}
