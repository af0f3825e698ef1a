/*
 * Group member entity parsed by Gson, adding a join time and a Role to the BaseEntity fields, with
 * getters and setters for both.
 */
package com.lanlalor.infi.network.models.group;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.network.models.Role;

public class Member extends BaseEntity {

    @SerializedName("joined_time")
    private Long mJoinedTime;
    @SerializedName("role")
    private Role mRole;


    public Member() {
    }

    /**
     * Builds a member from an existing BaseEntity. The join time and role start out null and are
     * set afterwards.
     */
    public Member(BaseEntity base) {
        super(base);
    }

    public Long getJoinedTime() {
        return mJoinedTime;
    }

    public Role getRole() {
        return mRole;
    }

    public void setJoinedTime(Long mJoinedTime) {
        this.mJoinedTime = mJoinedTime;
    }

    public void setRole(Role role) {
        this.mRole = role;
    }
}
