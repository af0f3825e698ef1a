/*
 * Adds the "tagged_users" list to the moments and tag map inherited from StoryTagsResponse.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.TaggedUser;

import java.util.List;

public class StoryTaggedUsersResponse extends StoryTagsResponse {

    @SerializedName(TAGGED_USERS)
    private List<TaggedUser> mTaggedUsers;

    public List<TaggedUser> getTaggedUsers() {
        return mTaggedUsers;
    }

    /**
     * A compile-time constant, so the annotation above may use it before its declaration.
     */
    public static final String TAGGED_USERS = "tagged_users";
}
