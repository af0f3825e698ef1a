/*
 * Pairs a moment id with its nested DeleteMomentResponse, which Gson reads from "momentId" and
 * "deleteResult".
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;

public class DeleteMomentsResponse {
    @SerializedName("momentId")
    private String mMomentId;
    @SerializedName("deleteResult")
    private DeleteMomentResponse mDeleteResult;

    public String getMomentId() {
        return mMomentId;
    }

    public void setMomentId(String momentId) {
        mMomentId = momentId;
    }

    /**
     * Null-safe: with no "deleteResult" object this returns false rather than throwing.
     */
    public boolean isDeleted() {
        return mDeleteResult != null && mDeleteResult.isDeleted();
    }

    public DeleteMomentResponse getDeleteResult() {
        return mDeleteResult;
    }
}
