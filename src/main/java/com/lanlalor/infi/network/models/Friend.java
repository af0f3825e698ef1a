/*
 * Gson model of a user entity together with when the relationship began and its current
 * relationship status.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;

public class Friend extends BaseEntity {
    /**
     * Filled from either "became_friend" or "added_time", whichever key the payload uses.
     */
    @SerializedName(value = "became_friend", alternate = "added_time")
    long mBecameFriend;
    /**
     * Values are expected from the Constant.User.RelationType set.
     */
    @Constant.User.RelationType
    @SerializedName("relationship_status")
    int mRelationStatus;

    public long getBecameFriend() {
        return mBecameFriend;
    }

    public void setBecameFriend(long becameFriend) {
        mBecameFriend = becameFriend;
    }

    @Constant.User.RelationType
    public int getRelationStatus() {
        return mRelationStatus;
    }

    public void setRelationStatus(@Constant.User.RelationType int relationStatus) {
        this.mRelationStatus = relationStatus;
    }

}
