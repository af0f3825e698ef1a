/*
 * Holds five per-category counts parsed by Gson, each 0 when its key is absent, and sums them into
 * one total.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;

public class NotificationCounter {

    @SerializedName("news")
    private int mTotalNews;

    @SerializedName("pending")
    private int mTotalPending;

    @SerializedName("requests")
    private int mTotalRequests;

    @SerializedName("groups")
    private int mTotalGroups;

    @SerializedName("chat")
    private int mTotalChat;

    public int getTotalNews() {
        return mTotalNews;
    }

    public int getTotalPending() {
        return mTotalPending;
    }

    public int getTotalRequests() {
        return mTotalRequests;
    }

    public int getTotalGroups() {
        return mTotalGroups;
    }

    public int getTotalChat() {
        return mTotalChat;
    }

    /**
     * Adds all five counts; for example, news 3, pending 1, requests 2, groups 0 and chat 4 give
     * 10. The sum is plain int addition, so it wraps if the counts together pass
     * Integer.MAX_VALUE.
     */
    public int getTotalCount() {
        return mTotalNews + mTotalGroups + mTotalRequests + mTotalPending + mTotalChat;
    }

    @Override
    public String toString() {
        return "NotificationCounter{" +
                "mTotalNews=" + mTotalNews +
                ", mTotalPending=" + mTotalPending +
                ", mTotalRequests=" + mTotalRequests +
                ", mTotalGroups=" + mTotalGroups +
                ", mTotalChat=" + mTotalChat +
                '}';
    }
}
