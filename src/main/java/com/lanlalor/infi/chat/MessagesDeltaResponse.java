/*
 * Gson model for a messages-delta reply: the SerializedName keys map JSON fields onto lists of new
 * and changed messages, a list of deleted ids, and two timestamps.
 */
package com.lanlalor.infi.chat;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Message;

import java.util.List;

public class MessagesDeltaResponse {
    private static final String NEW_MESSAGES = "new_messages";
    private static final String CHANGED = "changed";
    private static final String DELETED = "deleted";
    private static final String SERVER_TIMESTAMP = "server_timestamp";
    private static final String LAST_CHANGED = "last_changed";

    @SerializedName(NEW_MESSAGES)
    private List<Message> mCreated;

    @SerializedName(CHANGED)
    private List<Message> mUpdated;

    @SerializedName(DELETED)
    private List<String> mDeletedIds;

    /**
     * Boxed, so an absent key stays null; unboxing it unchecked throws NullPointerException.
     */
    @SerializedName(SERVER_TIMESTAMP)
    private Long mServerTimestamp;

    @SerializedName(LAST_CHANGED)
    private Long mLastChangeTimestamp;

    public List<Message> getCreated() {
        return mCreated;
    }

    public List<Message> getUpdated() {
        return mUpdated;
    }

    public List<String> getDeletedIds() {
        return mDeletedIds;
    }

    public Long getServerTimestamp() {
        return mServerTimestamp;
    }

    public Long getLastChangeTimestamp() {
        return mLastChangeTimestamp;
    }

    /**
     * A list getter returns null when its key was missing, so test with these checks, which pass
     * the list to JavaUtils.isNotNullNotEmpty, before iterating.
     */
    public boolean hasCreated(){
        return JavaUtils.isNotNullNotEmpty(mCreated);
    }

    public boolean hasUpdated(){
        return JavaUtils.isNotNullNotEmpty(mUpdated);
    }

    public boolean hasDeleted(){
        return JavaUtils.isNotNullNotEmpty(mDeletedIds);
    }
}
