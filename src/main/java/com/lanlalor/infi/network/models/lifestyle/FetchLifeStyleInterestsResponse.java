/*
 * Gson model of a lifestyle interest sync reply: the deleted entries, the changed entries, and the
 * server timestamp. Its JSON key constants are public, unlike the hobby version.
 */
package com.lanlalor.infi.network.models.lifestyle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchLifeStyleInterestsResponse {
    public static final String CHANGED = "changed";
    public static final String DELETED = "deleted";
    public static final String SERVER_TIMESTAMP = "server_timestamp";

    @SerializedName(DELETED)
    private List<LifeStyleInterestResponseObject> deleted;
    @SerializedName(CHANGED)
    private List<LifeStyleInterestResponseObject> changed;
    /**
     * Boxed Long, so a reply without "server_timestamp" gives null. Callers must check for null
     * before unboxing, or they get a NullPointerException.
     */
    @SerializedName(SERVER_TIMESTAMP)
    private Long serverTimestamp;

    public List<LifeStyleInterestResponseObject> getDeleted() {
        return deleted;
    }

    public List<LifeStyleInterestResponseObject> getChanged() {
        return changed;
    }

    public Long getServerTimestamp() {
        return serverTimestamp;
    }

}
