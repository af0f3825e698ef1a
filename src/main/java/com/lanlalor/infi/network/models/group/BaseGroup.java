package com.lanlalor.infi.network.models.group;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.network.models.Role;

import java.io.Serializable;

/**
 * Fields that the short (Group) and the detailed (GroupDetail) group replies share: the entity
 * data (id, name, profile picture), the group type, and the viewer's role and join time.
 */
public class BaseGroup extends BaseEntity {

    public static final String TYPE = "type";
    public static final String VIEWER_ROLE = "viewer_role";
    public static final String JOINED_TIME = "joined_time";

    @SerializedName(TYPE)
    public GroupType mGroupType;

    @SerializedName(VIEWER_ROLE)
    public Role mRole;

    @SerializedName(JOINED_TIME)
    public Long mJoinedTime;

    public GroupType getGroupType() {
        return mGroupType;
    }

    public Role getRole() {
        return mRole;
    }

    public Long getJoinedTime() {
        return mJoinedTime;
    }

    /**
     * The group type object; mId is one of Constant.Group.GroupType.
     */
    public static class GroupType implements Serializable {
        @SerializedName("id")
        public int mId;
    }
}
