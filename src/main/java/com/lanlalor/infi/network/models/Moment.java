/*
 * Gson model of one moment, also serializable with Java serialization. It implements GridItem so
 * that the grid view can show it directly. Its id serves as the item id, its info supplies the
 * layout size, and its image comes from MomentUtils using info, content and content type. Most
 * fields are @Expose, so a Gson built to honour @Expose writes them. Tagged users and system tags
 * are not @Expose, so such a Gson ignores them. Share rights combine two flags in isSharable. Java
 * serialization also writes the referenced owner, info, permission and tag objects.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Moment.Info;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;
import com.lanlalor.infi.timeline.agv.model.AGVDimen;
import com.lanlalor.infi.timeline.agv.model.GridItem;

import java.io.Serializable;
import java.util.List;

public class Moment implements GridItem, Serializable {

    public static final String REQUEST_FIELD_CALENDAR_ACCOUNT_NAME = "calendar_id";
    public static final String REQUEST_FIELD_TITLE = "title";
    public static final String REQUEST_FIELD_CONTENT = "content";
    public static final String REQUEST_FIELD_CONTENT_TYPE = "content_type";
    public static final String REQUEST_FIELD_MOMENT_ID = "momentId";
    public static final String REQUEST_FIELD_PERMISSION = "permission";
    public static final String REQUEST_FIELD_POSITION = "position";
    public static final String REQUEST_FIELD_DESCRIPTION = "description";
    public static final String REQUEST_FIELD_FACE_DETECTION = "face_detection";

    private static final String MOMENT_ID = "moment_id";
    private static final String ORIGINAL_OWNER = "original_owner";
    private static final String STORY_ID = "story_id";
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String VENDOR_NAME = "vendor_name";
    private static final String DESCRIPTION = "description";
    private static final String IS_SHARE_BLCOKED = "is_share_blocked";
    private static final String IS_SHAREABLE = "isShareable";
    private static final String IS_EDITABLE = "isEditable";
    private static final String INFO = "info";
    private static final String PERMISSIONS = "permissions";
    private static final String PERMISSION_TYPE = "permission_type";
    private static final String POSITION = "position";
    private static final String USER_TAGS = "user_tags";
    private static final String TAGGED_USERS = "tagged_users";
    private static final String SYSTEM_TAGS = "system_tags";
    private static final String CONTENT_TYPE = "content_type";
    /**
     * Public constant; nothing in this class reads it.
     */
    public static final String VIDEO_SUFFIX = "/o.mp4";

    @Expose
    @SerializedName(value = MOMENT_ID)
    private String mMomentId;

    @Expose
    @SerializedName(value = STORY_ID)
    private String mStoryId;

    @Expose
    @SerializedName(value = CONTENT)
    private String mContent;

    @Expose
    @Constant.Moment.ContentType
    @SerializedName(value = CONTENT_TYPE)
    private String mContentType;

    @Expose
    @SerializedName(value = TITLE)
    private String mTitle;

    @Expose
    @SerializedName(value = ORIGINAL_OWNER)
    private BaseEntity mOriginalOwner;

    @Expose
    @SerializedName(value = VENDOR_NAME)
    private String mVendorName;

    @Expose
    @SerializedName(value = INFO)
    private Info mInfo;

    @Expose
    @SerializedName(value = PERMISSIONS)
    private MomentFinePermissions mPermissions;

    @Expose
    @SerializedName(value = PERMISSION_TYPE)
    private int mPermissionType;

    @SerializedName(value = TAGGED_USERS)
    private List<TaggedUser> taggedUsers;

    @Expose
    @SerializedName(value = POSITION)
    private float mPosition;

    @Expose
    @SerializedName(value = USER_TAGS)
    private List<UserTag> mUserTags;

    @SerializedName(value = SYSTEM_TAGS)
    private List<String> mSystemTags;

    /**
     * Boxed so that "absent" (null) is different from an explicit false; isSharable treats null as
     * not blocked.
     */
    @Expose
    @SerializedName(value = IS_SHARE_BLCOKED)
    private Boolean mIsShareBlocked;

    /**
     * A primitive value, so a missing isShareable key reads as false.
     */
    @Expose
    @SerializedName(value = IS_SHAREABLE)
    private boolean mIsShareable;

    @Expose
    @SerializedName(value = IS_EDITABLE)
    private boolean mIsEditable;

    @Expose
    @SerializedName(value = DESCRIPTION)
    private String mDescription;

    public MomentFinePermissions getPermissions() {
        return mPermissions;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getMomentId() {
        return mMomentId;
    }

    public String getStoryId() {
        return mStoryId;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getContent() {
        return mContent;
    }

    public String getVendorName() {
        return mVendorName;
    }

    /**
     * Returns the raw flag and may be null; isSharable gives the combined answer.
     */
    public Boolean isShareBlocked() {
        return mIsShareBlocked;
    }

    /**
     * The value is boxed from a primitive, so this never returns null.
     */
    public Boolean isShareable() {
        return mIsShareable;
    }

    public Boolean getIsEditable() {
        return mIsEditable;
    }


    public float getPosition() {
        return mPosition;
    }

    /**
     * The value is boxed from a primitive, so this never returns null; a missing key reads as 0.
     */
    public Integer getPermissionType() {
        return mPermissionType;
    }


    public Info getInfo() {
        return mInfo;
    }

    public BaseEntity getOriginalOwner() {
        return mOriginalOwner;
    }

    public List<UserTag> getUserTags() {
        return mUserTags;
    }

    public List<TaggedUser> getTaggedUsers() {
        return taggedUsers;
    }

    public void setTaggedUsers(List<TaggedUser> taggedUsers) {
        this.taggedUsers = taggedUsers;
    }

    public List<String> getSystemTags() {
        return mSystemTags;
    }

    /**
     * Delegates to MomentUtils with info, content and content type; the result is an Object, and
     * Feed caches it only when it is a String.
     */
    public Object getThumbnail() {
        return MomentUtils.getMomentImage(mInfo, mContent, mContentType);
    }

    public boolean hasMimeType() {
        // Reads Info's mMimeType field directly; false when info is absent or the mime type is
        // empty.
        return getInfo() != null && JavaUtils.isNotEmpty(getInfo().mMimeType);
    }

    /**
     * A fixed tag, the same literal that Feed matches in content_type to choose FeedMoment.
     */
    @Override
    public String getType() {
        return "moment";
    }


    @Override
    public @Constant.Moment.ContentType String getContentType() {
        return mContentType;
    }

    @Override
    public String getItemId() {
        return mMomentId;
    }

    @Override
    public Object getImage() {
        return getThumbnail();
    }

    /**
     * Moments supply no date to the grid, so this always returns null.
     */
    @Override
    public Long getDate() {
        return null;
    }

    @Override
    public AGVDimen getAGVDimen() {
        // With no info the grid gets no dimension; otherwise the size depends only on the
        // orientation stored in info.
        return mInfo == null ? null : new AGVDimen(mInfo.getOrientation());
    }

    @Override
    public Object getItem() {
        return this;
    }

    /**
     * Needs isShareable true and a share block that is not true. For example: shareable true and
     * blocked null gives true; shareable true and blocked true gives false; shareable false always
     * gives false.
     */
    @Override
    public boolean isSharable() {
        return mIsShareable && (mIsShareBlocked == null || !mIsShareBlocked);
    }

    @Override
    public String toString() {
        return "Moment{" +
                "\n\t" + "mMomentId='" + mMomentId + '\'' +
                "\n\t mStoryId='" + mStoryId + '\'' +
                "\n\t mContent='" + mContent + '\'' +
                "\n\t mContentType='" + mContentType + '\'' +
                "\n\t mTitle='" + mTitle + '\'' +
                "\n\t mOriginalOwner=" + mOriginalOwner +
                "\n\t mVendorName='" + mVendorName + '\'' +
                "\n\t mInfo=" + mInfo +
                "\n\t mPermissions=" + mPermissions +
                "\n\t mPermissionType=" + mPermissionType +
                "\n\t taggedUsers=" + taggedUsers +
                "\n\t mPosition=" + mPosition +
                "\n\t mUserTags=" + mUserTags +
                "\n\t mSystemTags=" + mSystemTags +
                "\n\t mIsShareBlocked=" + mIsShareBlocked +
                "\n\t mIsShareable=" + mIsShareable +
                "\n\t mIsEditable=" + mIsEditable +
                "\n\t mDescription='" + mDescription + '\'' +
                '}';
    }
}
