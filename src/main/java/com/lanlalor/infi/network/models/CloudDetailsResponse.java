/*
 * Gson model whose details object maps string keys to Platform entries; the getter and setter hand
 * over the HashMap reference itself, so a change made through either is shared.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.database.models.Platform;

import java.util.HashMap;

public class CloudDetailsResponse {
    @SerializedName("details")
    private HashMap<String, Platform> mDetails;

    public HashMap<String, Platform> getDetails() {
        return mDetails;
    }

    public void setDetails(HashMap<String, Platform> details) {
        this.mDetails = details;
    }

    @Override
    public String toString() {
        return "CloudDetailsResponse{" +
                "\n\tmDetails=" + mDetails +
                '}';
    }
}
