/*
 * Gson model of a group's detail payload, extending BaseGroup with much the same fields as Group.
 * It reads the JSON keys "members" and "cover_picture" in place of Group's "preview" and
 * "cover_image". Its own field types also differ, so missing keys give different defaults.
 * toString prints every field, followed by BaseGroup's text.
 */
package com.lanlalor.infi.network.models.group;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupDetail extends BaseGroup {
    public static final String KEY_USER_TYPE_GROUP = "group";

    public static final String MEMBERS = "members";
    public static final String IS_BLOCKED = "is_blocked";
    public static final String IS_CLOSED = "is_closed";
    public static final String COVER_PICTURE = "cover_picture";
    public static final String CREATED_TIME = "created_time";
    public static final String END_DATE = "end_date";
    public static final String START_DATE = "start_date";
    public static final String FRIENDLY_URL = "friendly_url";
    public static final String MEMBERS_COUNT = "members_count";
    public static final String ABOUT = "about";
    public static final String IS_MEMBER = "is_member";

    /**
     * A List, unlike Group's Set, so order and duplicates are kept just as the payload sends them.
     */
    @SerializedName(MEMBERS)
    public List<Member> mMembers;
    @SerializedName(IS_BLOCKED)
    public Boolean mIsBlocked;
    @SerializedName(IS_CLOSED)
    public Boolean mIsClosed;
    @SerializedName(COVER_PICTURE)
    public String mCoverImage;
    @SerializedName(CREATED_TIME)
    public String mCreatedTime;
    @SerializedName(END_DATE)
    public Long mEndDate;
    @SerializedName(START_DATE)
    public Long mStartDate;
    @SerializedName(FRIENDLY_URL)
    public String mFriendlyUrl;
    /**
     * Boxed Integer, so a missing count is null here, where Group's int would read 0.
     */
    @SerializedName(MEMBERS_COUNT)
    public Integer mMembersCount;
    @SerializedName(ABOUT)
    public String mAbout;
    /**
     * Primitive boolean, so an absent is_member reads as false. Nothing here falls back to the
     * role the way Group.getIsMember does.
     */
    @SerializedName(IS_MEMBER)
    public boolean mIsMember;

    public String getmAbout() {
        return mAbout;
    }

    public List<Member> getmMembers() {
        return mMembers;
    }

    @Override
    public String toString() {
        // Puts each field on its own tab-indented line and then appends BaseGroup's toString after
        // the closing brace.
        return "GroupDetail{" + "\n" +
                "\tmAbout='" + mAbout + "'" + "\n" +
                "\t mCoverImage='" + mCoverImage + "'" + "\n" +
                "\t mCreatedTime='" + mCreatedTime + "'" + "\n" +
                "\t mEndDate=" + mEndDate + "\n" +
                "\t mFriendlyUrl='" + mFriendlyUrl + "'" + "\n" +
                "\t mIsBlocked=" + mIsBlocked + "\n" +
                "\t mIsClosed=" + mIsClosed + "\n" +
                "\t mIsMember=" + mIsMember + "\n" +
                "\t mMembers=" + mMembers + "\n" +
                "\t mStartDate=" + mStartDate + "\n" +
                "\t mMembersCount=" + mMembersCount +
                "} " + super.toString();
    }
}
