/*
 * Gson model of a group as the network layer returns it, extending BaseGroup with the group's
 * member preview, flags, dates, cover, link, about text and member count. The nested interface
 * holds the JSON keys that the field annotations use. The membership and viewer-role checks read
 * the role inherited from BaseGroup, and equality is also handed to BaseGroup once the type
 * matches.
 */
package com.lanlalor.infi.network.models.group;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;

import java.io.Serializable;
import java.util.Set;

public class Group extends BaseGroup implements Serializable {

    interface networkColumns {
        String KEY_USER_TYPE_GROUP = "group";


        String PREVIEW = "preview";
        String IS_BLOCKED = "is_blocked";
        String IS_CLOSED = "is_closed";
        String COVER_IMAGE = "cover_image";
        String CREATED_TIME = "created_time";
        String END_DATE = "end_date";
        String START_DATE = "start_date";
        String FRIENDLY_URL = "friendly_url";
        String MEMBERS_COUNT = "members_count";
        String ABOUT = "about";
        String IS_MEMBER = "is_member";
        String VIEWER_ROLE = "viewer_role";
    }

    /**
     * Filled from the "preview" key, not "members", so it holds only the members that the payload
     * includes.
     */
    @SerializedName(networkColumns.PREVIEW)
    public Set<Member> mMembers;

    @SerializedName(networkColumns.IS_BLOCKED)
    public Boolean mIsBlocked;
    @SerializedName(networkColumns.COVER_IMAGE)
    public String mCoverImage;
    @SerializedName(networkColumns.CREATED_TIME)
    public String mCreatedTime;
    @SerializedName(networkColumns.END_DATE)
    public Long mEndDate;
    @SerializedName(networkColumns.START_DATE)
    public Long mStartDate;
    @SerializedName(networkColumns.FRIENDLY_URL)
    public String mFriendlyUrl;
    /**
     * Primitive int, so the count is 0 when the key is absent, while the Boolean and Long fields
     * stay null instead.
     */
    @SerializedName(networkColumns.MEMBERS_COUNT)
    public int mMembersCount;
    @SerializedName(networkColumns.ABOUT)
    public String mAbout;
    @SerializedName(networkColumns.IS_MEMBER)
    public Boolean mIsMember;
    @SerializedName(networkColumns.IS_CLOSED)
    public Boolean mIsClosed;

    /**
     * An explicit is_member value wins. Without it, any role except ROLE_NOT_IN_GROUP counts as membership,
     * and no role gives false.
     */
    public boolean getIsMember() {
        // Example: with is_member absent and a role whose id is not ROLE_NOT_IN_GROUP, this
        // returns true.
        return mIsMember != null ? mIsMember : (getRole() != null && getRole().getId() != Constant.Group.GroupRole.ROLE_NOT_IN_GROUP ? true : false);
    }


    public String getFriendlyUrl() {
        return mFriendlyUrl;
    }

    public int getMemberCount() {
        return mMembersCount;
    }

    public boolean isViewerMoreThenFollower() {
        // Returns true only when a role exists and its mId is below 400. For example, 399 gives
        // true, while 400 or no role gives false.
        return getRole() != null && getRole().mId < 400;
    }


    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // The object must be a Group or a subclass of it. BaseGroup.equals then compares the rest,
        // so a GroupDetail with the same base data is never equal to a Group.
        return o instanceof Group && super.equals(o);
    }

}
