/*
 * Event pairing a network Status with the id of the entity it concerns. Both are fixed at
 * construction, and the id is read back through getEntityId.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.network.models.Status;

public class UserDoesNotExistEvent extends StatusEvent {
    private String mEntityId;


    public UserDoesNotExistEvent(Status status, String entityId) {
        super(status);
        mEntityId = entityId;
    }

    public String getEntityId() {
        return mEntityId;
    }
}
