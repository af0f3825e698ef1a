/*
 * Gson-mapped list of tag strings from "top_tags"; null when the key is absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopTagsResponse {

    @SerializedName("top_tags")
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }

}
