/*
 * Gson model of an event payload that can refer to a user, moment, story, chat or message, with a
 * title, timestamps and a nested content object. It is Serializable so that Content can write it
 * into a Parcel. Boxed types keep a missing timestamp or fail flag distinct from zero or false,
 * while count and is_group default to 0 and false.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.notification.util.NotificationsUtils;

import java.io.Serializable;

public class Data implements Serializable {
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("moment_id")
    private String mMomentId;
    @SerializedName("story_id")
    private String mStoryId;
    @SerializedName("vendor")
    private String mVendor;

    @SerializedName("operationToken")
    private String operationToken;
    @SerializedName("count")
    private int mCount;

    @SerializedName("timestamp")
    private Long mTimestamp;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("created_time")
    private Long mCreatedTime;

    @SerializedName("message_id")
    private String mMessageId;

    /**
     * The content key maps to a whole Moment, read through getContent and getThumbnail; when set,
     * Moment must be Serializable too, or writing Data into a Parcel fails.
     */
    @SerializedName("content")
    private Moment mContent;

    @SerializedName("content_type")
    private String mContentType;

    @SerializedName("chat_id")
    private String mChatId;

    @SerializedName("chat_name")
    private String mChatName;

    @SerializedName("chat_picture")
    private String mChatPicture;
    @SerializedName("is_group")
    private boolean mIsGroup;

    @SerializedName("fail")
    private Boolean mFail;

    public String getUserId() {
        return mUserId;
    }

    public String getMomentId() {
        return mMomentId;
    }

    public String getStoryId() {
        return mStoryId;
    }

    public String getVendor() {
        return mVendor;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public int getCount() {
        return mCount;
    }

    public String getChatId() {
        return mChatId;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns null when no content object was parsed, instead of throwing.
     */
    public String getContent() {
        if (mContent != null) {
            return mContent.getContent();
        }
        return null;
    }

    public Object getThumbnail() {
        if (mContent != null) {
            return mContent.getThumbnail();
        }
        return null;
    }


    /**
     * The ContentType annotation marks which string constants the value may hold; the parsed value
     * is not checked against them.
     */
    @NotificationsUtils.ContentType
    public String getContentType() {
        return mContentType;
    }

    public Long getCreatedTime() {
        return mCreatedTime;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getChatName() {
        return mChatName;
    }

    public String getChatPicture() {
        return mChatPicture;
    }

    public boolean isGroup() {
        return mIsGroup;
    }

    /**
     * Returns the boxed value, so null means the key was absent; unboxing that null throws.
     */
    public Boolean getFail() {
        return mFail;
    }

    public String getOperationToken() {
        return operationToken;
    }
}
