/*
 * Generic delta payload of changed items, deleted ids and a server timestamp, where each JSON key
 * accepts one of several spellings so one class serves several entity kinds.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson cannot learn T from a raw instance, so parsing goes through a subclass that fixes T or
 * through a TypeToken; without either, the list holds Gson's generic map objects.
 */
public class TimelineDeltaResponse<T> {
    // The JSON key depends on the delta type: stories, moments, users or groups
    @SerializedName(value = "stories", alternate = {"moments", "users", "groups"})
    private List<T>    mDeltasData;
    @SerializedName(value = "deletedStoriesIds", alternate = {"deletedMomentsIds", "deleted_users_ids", "deletedGroups"})
    private List<String>    mDeletedIds;
    @SerializedName("serverTimestamp")
    private long mServerTimestamp;

    public List<String> getDeletedIds() {
        return mDeletedIds;
    }

    public List<T> getDeltasData() {
        return mDeltasData;
    }

    public long getServerTimestamp() {
        return mServerTimestamp;
    }

    @Override public String toString() {
        return "TimelineDeltaResponse{" +
                "\n\tmDeletedIds=" + mDeletedIds +
                "\n\t mDeltasData=" + mDeltasData +
                "\n\t mServerTimestamp=" + mServerTimestamp +
                '}';
    }
}
