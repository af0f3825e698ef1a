/*
 * Gson model that holds a story object and a list of moments as public fields, with no behaviour.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditManyMomentsResponse {

    @SerializedName("story")
    public Story mStory;

    @SerializedName("moments")
    public List<Moment> mMoments;

}
