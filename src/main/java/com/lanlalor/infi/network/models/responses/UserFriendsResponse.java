/*
 * Gson-mapped friends list with a "friends_count" total that is read separately from the list's
 * size.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.Friend;

import java.util.List;

public class UserFriendsResponse {
    public static final String FRIENDS_COUNT = "friends_count";
    public static final String FRIENDS = "friends";

    @SerializedName(FRIENDS)
    List<Friend> mFriend;
    @SerializedName(FRIENDS_COUNT)
    int count;

    public List<Friend> getFriends() {
        return mFriend;
    }

    /**
     * Sets the same list that getFriends returns; together with setCount it lets callers fill a
     * response by hand.
     */
    public void setUsers(List<Friend> users) {
        this.mFriend = users;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
