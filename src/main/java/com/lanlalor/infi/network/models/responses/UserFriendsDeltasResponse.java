/*
 * Binds the timeline delta to Friend; its constants match the parent's "users" and
 * "deleted_users_ids" alternate keys.
 */
package com.lanlalor.infi.network.models.responses;

import com.lanlalor.infi.network.models.Friend;

public class UserFriendsDeltasResponse extends TimelineDeltaResponse<Friend> {
    public static final String USERS = "users";
    public static final String DELETED_USERS_IDS = "deleted_users_ids";
}
