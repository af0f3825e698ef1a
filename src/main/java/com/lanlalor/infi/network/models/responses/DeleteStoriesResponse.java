/*
 * Gson-mapped per-story delete outcome: the story id and a plain boolean under "deleteResult",
 * unlike the nested object used for moments.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;

public class DeleteStoriesResponse {
    @SerializedName("storyId")
    private String mId;

    @SerializedName("deleteResult")
    private boolean mDeleteResult;

    public String getStoryId() {
        return mId;
    }

    public void setStoryId(String mStoryId) {
        this.mId = mStoryId;
    }

    public boolean isDeleteResult() {
        return mDeleteResult;
    }

    /**
     * The setters let a caller build this result locally as well as read it from JSON.
     */
    public void setDeleteResult(boolean mDeleteResult) {
        this.mDeleteResult = mDeleteResult;
    }
}
