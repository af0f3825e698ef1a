/*
 * Gson model of a story edit reply: the story id, an edit result flag and a numeric status.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;

public class EditManyStoriesResponse {

    @SerializedName("story_id")
    public String mStory;

    @SerializedName("editResult")
    public Boolean mEditResult;

    @SerializedName("status")
    public int mStatus;

    /**
     * A missing editResult counts as not ok.
     */
    public boolean isOk() {
        return mEditResult != null ? mEditResult.booleanValue() : false;
    }

}
