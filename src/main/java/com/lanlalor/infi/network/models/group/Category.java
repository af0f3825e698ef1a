package com.lanlalor.infi.network.models.group;

import com.google.gson.annotations.SerializedName;

/**
 * A group category, as GroupAPI.getGroupCategories returns it.
 */
public class Category {

    @SerializedName("id")
    public int mId;

    @SerializedName("name")
    public String mName;
}
