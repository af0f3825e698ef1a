/*
 * Holds one decoded server reply as a Status plus a typed body; GsonNetworkResponseParser fills
 * both public fields directly from the JSON keys status and body.
 */
package com.lanlalor.infi.network.base.response;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.Status;

public class InfiServerResponse<T> extends ServerResponse {

    @SerializedName("status")
    public Status mStatus;

    @SerializedName("body")
    public T mData;

    public Status getStatus() {
        return mStatus;
    }

    public T getData() {
        return mData;
    }
}
