/*
 * Binds the timeline delta to Group and adds a "total_groups" count, which is 0 when absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.group.Group;

public class UserGroupsDeltasResponse extends TimelineDeltaResponse<Group> {
    @SerializedName("total_groups")
    public int count;
}
