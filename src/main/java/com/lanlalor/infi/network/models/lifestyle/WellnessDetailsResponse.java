/*
 * Gson model of wellness details: a wallet address and an amount parsed as a long, which stays 0
 * when its key is missing.
 */
package com.lanlalor.infi.network.models.lifestyle;

import com.google.gson.annotations.SerializedName;

public class WellnessDetailsResponse {

    @SerializedName("walletAddress")
    private String walletAddress;

    @SerializedName("umeAmount")
    private long umeAmount;

    public String getWalletAddress() {
        return walletAddress;
    }

    public long getUmeAmount() {
        return umeAmount;
    }
}
