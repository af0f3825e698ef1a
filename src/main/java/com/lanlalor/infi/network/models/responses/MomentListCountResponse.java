/*
 * Gson-mapped list of moments plus a "moments_count" total that is read separately and is not
 * checked against the list's size.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MomentListCountResponse {

    @SerializedName("moments")
    private List<MomentResponse> moments;

    /**
     * A primitive int, so it stays 0 when the key is missing.
     */
    @SerializedName("moments_count")
    private int momentCount;

    public List<MomentResponse> getMoments() {
        return moments;
    }

    public int getMomentCount() {
        return momentCount;
    }

}
