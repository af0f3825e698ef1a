/*
 * Gson-mapped tag summary with user tags from "user_tags", system tags from "sys_tags" and the
 * "tagged_users" list; each is null when its key is absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.TaggedUser;

import java.util.List;

public class TimelineTagsResponse {

    @SerializedName("user_tags")
    private List<String>      mUserTags;
    /**
     * The key here is the short "sys_tags", unlike the "system_tags" key that MomentResponse
     * reads.
     */
    @SerializedName("sys_tags")
    private List<String>      mSystemTags;
    @SerializedName("tagged_users")
    private List<TaggedUser> mTaggedUsers;

    public List<String> getUserTags() {
        return mUserTags;
    }

    public List<String> getSystemTags() {
        return mSystemTags;
    }

    public List<TaggedUser> getTaggedUsers() {
        return mTaggedUsers;
    }

    /**
     * Debug text listing all three lists.
     */
    @Override public String toString() {
        return "TimelineTagsResponse{" +
                "\n\tmUserTags=" + mUserTags +
                "\n\t mSystemTags=" + mSystemTags +
                "\n\t mTaggedUsers=" + mTaggedUsers +
                "}";
    }
}
