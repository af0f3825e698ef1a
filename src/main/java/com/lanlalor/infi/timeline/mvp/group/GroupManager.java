/*
 * Holds a group id, a role value and a group type, and turns the role and type into display
 * strings through InfiUtils.Groups. The no-argument constructor leaves the id null and both ints
 * at zero until the setters run, and no setter exists for the id.
 */
package com.lanlalor.infi.timeline.mvp.group;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiUtils;

public class GroupManager {
    private int mGroupRole;
    @Constant.Group.GroupType
    private int mGroupType;
    private String mGroupId;

    public GroupManager(String groupId, int groupRole, @Constant.Group.GroupType int groupType) {
        this.mGroupId = groupId;
        this.mGroupRole = groupRole;
        this.mGroupType = groupType;
    }

    public GroupManager() {
    }

    public int getGroupRole() {
        return mGroupRole;
    }

    public void setGroupRole(int groupRole) {
        this.mGroupRole = groupRole;
    }

    public int getGroupType() {
        return mGroupType;
    }

    public void setGroupType(int groupType) {
        this.mGroupType = groupType;
    }

    public String getGroupTypeDescription() {
        return InfiUtils.Groups.getGroupTypeDescription(mGroupType);
    }

    public String getGroupRoleString() {
        return InfiUtils.Groups.getGroupRoleString(mGroupRole);
    }

    public String getGroupTypeString() {
        return InfiUtils.Groups.getGroupTypeString(mGroupType);
    }
}
