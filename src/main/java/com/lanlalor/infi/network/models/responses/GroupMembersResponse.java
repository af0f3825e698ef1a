/*
 * Gson fills mMembers from the "members" array of the reply; it stays null when that key is
 * absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.group.Member;

import java.util.List;

/**
 * One page of group members.
 */
public class GroupMembersResponse {
    public static final String MEMBERS = "members";

    @SerializedName(MEMBERS)
    public List<Member> mMembers;

    public List<Member> getMembers() {
        return mMembers;
    }
}
