/*
 * Gson-mapped result of deleting one moment: a deleted flag and the id under "deletedStoryId";
 * absent keys leave false and null.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;

public class DeleteMomentResponse {
    @SerializedName("deleted")
    private boolean mDeleted;
    @SerializedName("deletedStoryId")
    private String  mStoryId;

    public boolean isDeleted() {
        return mDeleted;
    }

    public String getStoryId() {
        return mStoryId;
    }
}
