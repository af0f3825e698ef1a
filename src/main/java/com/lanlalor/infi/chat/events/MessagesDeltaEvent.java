/*
 * Event form of a messages-delta result, built either from separate lists and timestamps or
 * straight from a MessagesDeltaResponse with a Status, and read back through plain getters.
 */
package com.lanlalor.infi.chat.events;

import com.lanlalor.infi.chat.MessagesDeltaResponse;
import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.network.models.Status;

import java.util.List;

/**
 * An event carrying the result of a messages delta request: lists of new, updated
 * and deleted messages, along with the status.
 */

public class MessagesDeltaEvent extends StatusEvent {
    /**
     * Any of these may be null: the list constructors store what they get, and the response
     * constructor copies the response's getters, whose fields Gson leaves null for absent keys.
     */
    private List<Message> mCreated;
    private List<Message> mUpdated;
    private List<String> mDeletedIds;
    private Long mServerTimestamp;
    private Long mLastChangeTimestamp;

    /**
     * Takes no status and relies on StatusEvent's no-argument constructor for that part.
     */
    public MessagesDeltaEvent(List<Message> created, List<Message> updated, List<String> deletedIds,
                              Long serverTimestamp, Long lastChangeTimestamp) {

        mCreated = created;
        mUpdated = updated;
        mDeletedIds = deletedIds;
        mServerTimestamp = serverTimestamp;
        mLastChangeTimestamp = lastChangeTimestamp;
    }

    public MessagesDeltaEvent(Status status, List<Message> created, List<Message> updated, List<String> deletedIds,
                              Long serverTimestamp, Long lastChangeTimestamp) {

        super(status);

        mCreated = created;
        mUpdated = updated;
        mDeletedIds = deletedIds;
        mServerTimestamp = serverTimestamp;
        mLastChangeTimestamp = lastChangeTimestamp;

    }

    /**
     * A null response still yields an event with the given status and every field null, so a
     * failed request can be reported through the same type.
     */
    public MessagesDeltaEvent(Status status, MessagesDeltaResponse response){
        super(status);
        if (response != null) {
            mCreated = response.getCreated();
            mUpdated = response.getUpdated();
            mDeletedIds = response.getDeletedIds();
            mServerTimestamp = response.getServerTimestamp();
            mLastChangeTimestamp = response.getLastChangeTimestamp();
        }
    }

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
}
