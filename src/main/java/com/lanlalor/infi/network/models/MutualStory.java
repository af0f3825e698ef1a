/*
 * Holds a story summary that Gson reads from JSON. It maps story_id, content_type, content,
 * story_title and moments_count onto private fields and offers a getter for each, with no setters.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;

public class MutualStory {

    /**
     * This is the same key as the mMomentCount mapping below, so renaming one without the other
     * leaves the two out of step.
     */
    public static final String MOMENTS_COUNT = "moments_count";
    @SerializedName("story_id")
    private String storyId;

    @SerializedName("content_type")
    private String mContentType;

    @SerializedName("content")
    private String mContent;

    @SerializedName("story_title")
    private String mTitle;

    @SerializedName("moments_count")
    private int mMomentCount;

    public String getStoryId() {
        return storyId;
    }

    public String getContentType() {
        return mContentType;
    }

    public String getContent() {
        return mContent;
    }


    public String getTitle() {
        return mTitle;
    }

    public int getMomentCount() {
        return mMomentCount;
    }
}
