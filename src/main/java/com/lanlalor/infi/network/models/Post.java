/*
 * Plain Gson target for one post: public fields are filled straight from JSON keys, there are no
 * getters, and mRank stays 0 when rank is absent.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;

public class Post {

    @SerializedName("post_id")
    public String mPostId;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("content")
    public String mContent;

    @SerializedName("content_type")
    public String mContentType;

    @SerializedName("rank")
    public int mRank;
}
