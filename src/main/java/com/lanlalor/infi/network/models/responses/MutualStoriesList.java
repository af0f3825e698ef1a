/*
 * Gson-mapped story list from "stories" with a separate "stories_count" total; the total is not
 * derived from the list and stays 0 when the key is absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.MutualStory;

import java.util.List;

public class MutualStoriesList {
    @SerializedName("stories")
    List<MutualStory> mMutualStories;
    @SerializedName("stories_count")
    int mTotalStories;

    public int getTotalStories() {
        return mTotalStories;
    }

    public List<MutualStory> getMutualStories() {
        return mMutualStories;
    }
}
