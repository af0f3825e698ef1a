/*
 * Gson-mapped list of groups with a total read from "total_groups" or "groups_count".
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.group.Group;

import java.util.List;

public class UserGroupResponse {
    public static final String GROUPS = "groups";
    public static final String TOTAL_GROUPS = "total_groups";
    @SerializedName(GROUPS)
    public List<Group> mGroups;

    /**
     * Accepts either key on input and is written as "total_groups"; a missing key leaves 0, and
     * the total is not checked against mGroups.
     */
    @SerializedName(value = TOTAL_GROUPS, alternate = "groups_count")
    public int count;

    public List<Group> getGroups() {
        return mGroups;
    }

    public int getCount() {
        return count;
    }

    @Override public String toString() {
        return "UserGroupResponse{" +
                "\n\tmGroups=" + mGroups +
                "\n\t count=" + count +
                "}";
    }
}
