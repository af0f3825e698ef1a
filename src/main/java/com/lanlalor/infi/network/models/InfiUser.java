/*
 * Pairs a short user entity with a created time. Equality depends only on the user, so collections
 * treat repeated entries for the same user as one.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.BaseEntity;

public class InfiUser {
    @SerializedName("created_time")
    private long createdTime;
    @SerializedName("short_user")
    BaseEntity mUser;

    /**
     * A constructed instance keeps createdTime at 0; only Gson parsing fills it.
     */
    public InfiUser(BaseEntity user) {
        mUser = user;
    }

    public BaseEntity getUser() {
        return mUser;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    @Override
    public String toString() {
        return "InfiUser{" + "\n\t" +
                "createdTime=" + createdTime + "\n\t" +
                " mUser=" + mUser +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InfiUser infiUser = (InfiUser) o;
        // createdTime is ignored, so the same user at two different times counts as equal; the
        // hash follows the same rule.
        return mUser != null ? mUser.equals(infiUser.mUser) : infiUser.mUser == null;
    }

    @Override
    public int hashCode() {
        return mUser != null ? mUser.hashCode() : 0;
    }
}
