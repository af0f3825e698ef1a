/*
 * Immutable event reporting a friend's id, a relation value and the friendship operation that
 * produced it. ChangeFriendshipJob posts it with the resulting relation after a run, and with the
 * prior relation plus the error on cancel.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.database.reposetories.user.jobs.ChangeFriendshipJob;
import com.lanlalor.infi.network.models.Status;

/**
 * Class with metadata about user friendship.
 */
public class UserRelationWithMeChangedMessageEvent extends StatusEvent {

    private final String mFriendId;
    @Constant.User.RelationType
    private final int mRelation;
    @ChangeFriendshipJob.Operation
    private final int mOperation;

    public UserRelationWithMeChangedMessageEvent(String friendId, int relation, int operation) {
        super();
        mFriendId = friendId;
        mRelation = relation;
        mOperation = operation;
    }

    /**
     * Same as the three-argument form, but it also hands a Status to StatusEvent for callers that
     * already hold one.
     */
    public UserRelationWithMeChangedMessageEvent(Status status, String friendId, int relation, int operation) {
        super(status);
        mFriendId = friendId;
        mRelation = relation;
        mOperation = operation;
    }

    public String getFriendId() {
        return mFriendId;
    }

    @Constant.User.RelationType
    public int getRelation() {
        return mRelation;
    }

    /**
     * Holds one of the ChangeFriendshipJob.Operation values, which is not enforced at runtime.
     */
    public int getOperation() {
        return mOperation;
    }
}
