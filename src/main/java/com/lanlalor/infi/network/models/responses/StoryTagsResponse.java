/*
 * Gson-mapped moments list plus a map from each tag to a list of strings, read from "moments" and
 * "tags".
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.Moment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoryTagsResponse {
    public static final String MOMENTS = "moments";
    public static final String TAGS    = "tags";
    @SerializedName(MOMENTS)
    public List<Moment>              mMoments;
    @SerializedName(TAGS)
    public HashMap<String, List<String>> mTags;

    @Override public String toString() {
        return "StoryTagsResponse{" +
                "\n\tmMoments=" + mMoments +
                "\n\t mTags=" + mTags +
                "}";
    }

    /**
     * Copies the map's keys into a new list in HashMap order, which is unspecified; "tags" must be
     * present, because a null map throws NullPointerException.
     */
    public List<String> getTags() {
        return new ArrayList<>(mTags.keySet());
    }

}
