/*
 * Wraps a page of stories and their total count as Gson reads them from JSON.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryList {

    public static final String STORIES = "stories";
    private static final String STORIES_COUNT = "stories_count";
    private static final String SUGGESTED = "suggested";

    /**
     * Gson fills this list from either the stories key or the suggested key, but writes it back
     * only under stories.
     */
    @SerializedName(alternate = {SUGGESTED}, value = STORIES)
    private List<Story> mStories;

    /**
     * Taken from stories_count as given, not computed from mStories.
     */
    @SerializedName(STORIES_COUNT)
    private int mTotalStories;

    public List<Story> getStories() {
        return mStories;
    }

    public int getTotalStories() {
        return mTotalStories;
    }

    @Override
    public String toString() {
        return "StoryList{" +
                "\n\t" + "mTotalStories=" + mTotalStories +
                "\n\t" + " mStories=" + mStories +
                "}";
    }
}
