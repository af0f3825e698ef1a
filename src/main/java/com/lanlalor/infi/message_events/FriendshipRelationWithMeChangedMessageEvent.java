/*
 * Pairs a friend id with an integer relation status. Both are set in the constructor and read
 * through getters, but the fields are package-visible.
 */
package com.lanlalor.infi.message_events;

public class FriendshipRelationWithMeChangedMessageEvent {
    String mFriendId;
    int newRelationStatus;

    public FriendshipRelationWithMeChangedMessageEvent(String friendId, int newRelationStatus){
        mFriendId = friendId;
        this.newRelationStatus = newRelationStatus;
    }

    public String getFriendId(){
        return mFriendId;
    }
    public int getNewRelationStatus(){
        return newRelationStatus;
    }
}
