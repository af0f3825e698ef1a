/*
 * Carries the user id and post id of a hidden post; HidePostJob posts one on the app bus after
 * deleting the local row, and toString prints both ids.
 */
package com.lanlalor.infi.database.reposetories.feed.events;

public class RemoveFeedPostEvent {
    private String mUserID;
    private String mPostID;

    public String getPostID() {
        return mPostID;
    }

    public String getUserID() {
        return mUserID;
    }

    public RemoveFeedPostEvent(String userID, String postID) {
        mUserID = userID;
        mPostID = postID;
    }

    @Override
    public String toString() {
        return "RemoveFeedPostEvent{" +
                "mUserID='" + mUserID + '\'' +
                ", mPostID='" + mPostID + '\'' +
                '}';
    }
}
