/*
 * Gson-mapped bundle of three nested objects read from "mutual_friends", "mutual_groups" and
 * "tagged_in_stories"; each is null when its key is absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;

public class MutualResponse {
    public static final String MUTUAL_FRIENDS = "mutual_friends";
    public static final String MUTUAL_GROUPS = "mutual_groups";
    public static final String TAGGED_IN_STORIES = "tagged_in_stories";
    public static final String GROUPS_COUNT = "groups_count";

    /**
     * These fields are package-private with no setters, so only Gson or code in this package fills
     * them.
     */
    @SerializedName(MUTUAL_FRIENDS)
    UserFriendsResponse mUserFriendsList;
    @SerializedName(MUTUAL_GROUPS)
    UserGroupResponse mUserGroupList;
    @SerializedName(TAGGED_IN_STORIES)
    MutualStoriesList mMutualStoriesList;

    public MutualStoriesList getMutualStories() {
        return mMutualStoriesList;
    }

    public UserFriendsResponse getMutualFriends() {
        return mUserFriendsList;
    }

    public UserGroupResponse getMutualGroup() {
        return mUserGroupList;
    }
}
