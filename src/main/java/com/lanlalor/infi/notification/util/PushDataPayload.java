/*
 * Holds the data of one push notification. It is filled from JSON through the Gson field names,
 * from a stored NotificationDB row, or from a Parcel. Several id getters combine a top-level field
 * with values nested in the content's data or entity, and which source wins differs per getter.
 * getCreatedTime, getMessageId and getChatId store what they derive back into their fields, so
 * later calls return the stored value. writeToParcel and the Parcel constructor share one field
 * order, and the two must be changed together.
 */
package com.lanlalor.infi.notification.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.NotificationDB;
import com.lanlalor.infi.network.models.Content;
import com.lanlalor.infi.network.models.Role;
import com.lanlalor.infi.network.models.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class PushDataPayload implements INotificationData, Parcelable {

    /**
     * Raw creation time as sent: either epoch milliseconds as digits or a UTC timestamp string;
     * getCreatedTime turns it into mCreatedTime.
     */
    @SerializedName("created_time")
    private String mCreatedTimeStr;
    /**
     * Parsed creation time in epoch milliseconds; null until getCreatedTime first runs or a Parcel
     * restores it.
     */
    private Long mCreatedTime;
    @SerializedName("full_name")
    private String mFullName;
    /**
     * Gson also accepts the key "imageUrl" for this field.
     */
    @SerializedName(value = "preview_image", alternate = "imageUrl")
    private String mImageUrl;
    @NotificationsUtils.ContentType
    @SerializedName("content_type")
    private String mContentType;
    @SerializedName("sub_type")
    private String mSubType;
    @SerializedName("count")
    private Integer mNotificationsCount;
    @SerializedName("action")
    private String mAction;
    @SerializedName(value = "is_silent", alternate = "isSilent")
    private boolean mIsSilent;
    @NotificationsUtils.NotificationType
    @SerializedName("type")
    private String mType;
    @SerializedName("invoker")
    private BaseEntity mInvoker;
    @SerializedName("content")
    private Content mContent;
    @SerializedName("story_id")
    private String mStoryId;
    @SerializedName("moment_id")
    private String mMomentId;
    @SerializedName("group_id")
    private String mGroupId;
    @SerializedName("feed_id")
    private String mFeedId;
    @SerializedName("message_id")
    private String mMessageId;
    @SerializedName("chat_id")
    private String mChatId;
    @SerializedName("new_build")
    private String mNewBuild;
    @SerializedName("isPromotion")
    private boolean mIsPromotion;
    @SerializedName("role")
    private Role mRole;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("members")
    private String[] mMembers;
    @SerializedName("user")
    private User mUser;
    @SerializedName("vendor")
    private String mVendorName;
    @SerializedName("is_force_upgrade")
    private boolean mIsForceUpgrade;

    /**
     * Copies only type, content type, invoker, content, sub type, action and preview image from
     * the stored row. The remaining fields keep null or false, so getCreatedTime returns 0 and the
     * id getters rely on the content.
     */
    public PushDataPayload(NotificationDB notificationDataDB) {
        this.mType = notificationDataDB.getType();
        this.mContentType = notificationDataDB.getContentType();
        this.mInvoker = notificationDataDB.getInvoker();
        this.mContent = notificationDataDB.getContent();
        this.mSubType = notificationDataDB.getSubType();
        this.mAction = notificationDataDB.getAction();
        this.mImageUrl = notificationDataDB.getPreviewImage();
        if (mInvoker != null) {
            // The display name is taken from the invoker only when one exists; otherwise it stays
            // null.
            this.mFullName = mInvoker.getName();
        }

    }

    @Override
    public String getVendorName() {
        // A top-level vendor wins; otherwise the vendor is read from the content data, and null is
        // returned if content or data is missing.
        return mVendorName != null ? mVendorName : (getContent() != null && getContent().getData() != null) ? getContent().getData().getVendor() : null;
    }

    @Override
    public User getUser() {
        return mUser;
    }

    public String[] getMembers() {
        return mMembers;
    }

    public boolean isSilent() {
        return mIsSilent;
    }

    public boolean getPromotion() {
        return mIsPromotion;
    }

    public String getNewBuild() {
        return mNewBuild;
    }

    @NotificationsUtils.NotificationType
    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getSubType() {
        return mSubType;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @NotificationsUtils.ContentType
    @Override
    public String getContentType() {
        return mContentType;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getUserId() {
        // The invoker's id is returned whenever an invoker is present, even if that id is null;
        // mUserId is used only when there is no invoker.
        return mInvoker != null ? mInvoker.getId() : mUserId;
    }

    public String getMomentId() {
        // When content data exists, its moment id is returned even if it is null, and mMomentId is
        // used only when content or data is missing.
        return mContent != null && mContent.getData() != null ? mContent.getData().getMomentId() : mMomentId;
    }


    public String getGroupId() {
        // A non-blank top-level group id wins. Otherwise the content entity id is used only when
        // the entity type is exactly "group"; an entity of type "user" gives null.
        return JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mGroupId) ? mGroupId :
                (mContent != null && mContent.getEntity() != null && "group".equals(mContent.getEntity().getType())) ? mContent.getEntity().getId() : null;
    }

    public String getStoryId() {
        // Same precedence as getMomentId: content data first, the top-level story id only when
        // content or data is missing.
        return mContent != null && mContent.getData() != null ? mContent.getData().getStoryId() : mStoryId;
    }

    public String getFeedId() {
        return mFeedId;
    }

    public Role getRole() {
        return mRole;
    }

    @Override
    public BaseEntity getInvoker() {
        return mInvoker;
    }

    @Override
    public Content getContent() {
        return mContent;
    }

    public String getMessageId() {
        // Falls back to the content data only while the field is null and stores the result. A
        // null from the data leaves it null, so the lookup repeats on the next call.
        if (mMessageId == null && getContent() != null && getContent().getData() != null) {
            mMessageId = getContent().getData().getMessageId();
        }
        return mMessageId;
    }

    public String getChatId() {
        // Same lazy fill as getMessageId, using the chat id from the content data.
        if (mChatId == null && getContent() != null && getContent().getData() != null) {
            mChatId = getContent().getData().getChatId();
        }

        return mChatId;
    }

    @Override
    public long getCreatedTime() {
        // Parsing runs once: on the first call with a non-empty string, or again only while the
        // field is still null.
        if (mCreatedTime == null && !TextUtils.isEmpty(mCreatedTimeStr)) {
            try {
                // Epoch-millisecond digits are tried first; for example, "1000" gives 1000.
                mCreatedTime = Long.parseLong(mCreatedTimeStr);
            } catch (NumberFormatException e) {
                // A non-numeric string falls through to the timestamp pattern below.
                e.printStackTrace();
                // The 'Z' is a quoted literal, so the parser is set to UTC explicitly rather
                // than reading a zone from the string.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    // On success this gives the epoch milliseconds of the UTC time in the string.
                    mCreatedTime = format.parse(mCreatedTimeStr).getTime();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (mCreatedTime == null) {
            // An empty string or a failed parse stores 0, so later calls return 0 without parsing
            // again.
            mCreatedTime = 0L;
        }

        return mCreatedTime;
    }

    public String getFullName() {
        return mFullName;
    }

    public Integer getNotificationsCount() {
        return mNotificationsCount;
    }

    @Override
    public int getChatCount() {
        // Returns 0 when content or its data is missing.
        return (mContent != null && mContent.getData() != null) ? mContent.getData().getCount() : 0;
    }

    public String getContentEntityId() {
        // Without a content entity, the current user's id from AppInstance is returned.
        return mContent != null && mContent.getEntity() != null ? mContent.getEntity().getId() : AppInstance.sharedInstance().getSelfUID();
    }

    @Constant.Timeline.EntityType
    public String getContentEntityType() {
        String entityType;
        // The content entity's type wins. Otherwise the data's isGroup flag picks "group" or
        // "user", and with no content at all the result is "user".
        if (mContent != null && mContent.getEntity() != null) {
            entityType = mContent.getEntity().getType();
        } else if (mContent != null && mContent.getData() != null) {
            entityType = mContent.getData().isGroup() ? "group" : "user";
        } else {
            entityType = "user";
        }

        return entityType;
    }

    public boolean isForceUpgrade() {
        return mIsForceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        mIsForceUpgrade = forceUpgrade;
    }

    @Override
    public String toString() {
        return "PushDataPayload{" +
                "mCreatedTimeStr='" + mCreatedTimeStr + '\'' +
                ", mCreatedTime=" + mCreatedTime +
                ", mFullName='" + mFullName + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mContentType='" + mContentType + '\'' +
                ", mSubType='" + mSubType + '\'' +
                ", mNotificationsCount=" + mNotificationsCount +
                ", mAction='" + mAction + '\'' +
                ", mIsSilent=" + mIsSilent +
                ", mType='" + mType + '\'' +
                ", mInvoker=" + mInvoker +
                ", mContent=" + mContent +
                ", mStoryId='" + mStoryId + '\'' +
                ", mMomentId='" + mMomentId + '\'' +
                ", mGroupId='" + mGroupId + '\'' +
                ", mFeedId='" + mFeedId + '\'' +
                ", mMessageId='" + mMessageId + '\'' +
                ", mChatId='" + mChatId + '\'' +
                ", mNewBuild='" + mNewBuild + '\'' +
                ", mIsPromotion=" + mIsPromotion +
                ", mRole=" + mRole +
                ", mUserId='" + mUserId + '\'' +
                ", mUser=" + mUser +
                ", mVendorName='" + mVendorName + '\'' +
                ", mIsForceUpgrade=" + mIsForceUpgrade +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must match the read at the same position in the Parcel constructor; a
        // mismatch shifts every later field.
        dest.writeString(this.mCreatedTimeStr);
        // writeValue is used for the boxed fields so that null survives the round trip; readValue
        // restores it.
        dest.writeValue(this.mCreatedTime);
        dest.writeString(this.mFullName);
        dest.writeString(this.mImageUrl);
        dest.writeString(this.mContentType);
        dest.writeString(this.mSubType);
        dest.writeValue(this.mNotificationsCount);
        dest.writeString(this.mAction);
        // Booleans are stored as one byte, 1 for true and 0 for false, and read back as nonzero
        // meaning true.
        dest.writeByte(this.mIsSilent ? (byte) 1 : (byte) 0);
        dest.writeString(this.mType);
        dest.writeParcelable(this.mInvoker, flags);
        dest.writeParcelable(this.mContent, flags);
        dest.writeString(this.mStoryId);
        dest.writeString(this.mMomentId);
        dest.writeString(this.mGroupId);
        dest.writeString(this.mFeedId);
        dest.writeString(this.mMessageId);
        dest.writeString(this.mChatId);
        dest.writeString(this.mNewBuild);
        dest.writeByte(this.mIsPromotion ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mRole, flags);
        dest.writeString(this.mUserId);
        dest.writeStringArray(this.mMembers);
        dest.writeParcelable(this.mUser, flags);
        dest.writeString(this.mVendorName);
        dest.writeByte(this.mIsForceUpgrade ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected PushDataPayload(Parcel in) {
        this.mCreatedTimeStr = in.readString();
        this.mCreatedTime = (Long) in.readValue(Long.class.getClassLoader());
        this.mFullName = in.readString();
        this.mImageUrl = in.readString();
        this.mContentType = in.readString();
        this.mSubType = in.readString();
        this.mNotificationsCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mAction = in.readString();
        this.mIsSilent = in.readByte() != 0;
        this.mType = in.readString();
        this.mInvoker = in.readParcelable(BaseEntity.class.getClassLoader());
        this.mContent = in.readParcelable(Content.class.getClassLoader());
        this.mStoryId = in.readString();
        this.mMomentId = in.readString();
        this.mGroupId = in.readString();
        this.mFeedId = in.readString();
        this.mMessageId = in.readString();
        this.mChatId = in.readString();
        this.mNewBuild = in.readString();
        this.mIsPromotion = in.readByte() != 0;
        this.mRole = in.readParcelable(Role.class.getClassLoader());
        this.mUserId = in.readString();
        // Pairs with writeStringArray and restores a null array as null.
        this.mMembers = in.createStringArray();
        this.mUser = in.readParcelable(User.class.getClassLoader());
        this.mVendorName = in.readString();
        this.mIsForceUpgrade = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PushDataPayload> CREATOR = new Parcelable.Creator<PushDataPayload>() {
        @Override
        public PushDataPayload createFromParcel(Parcel source) {
            return new PushDataPayload(source);
        }

        @Override
        public PushDataPayload[] newArray(int size) {
            return new PushDataPayload[size];
        }
    };

}
