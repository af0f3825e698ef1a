/*
 * Event adding nothing to StatusEvent except that it is always built from a given network Status.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.network.models.Status;

public class InvalidSessionEvent extends StatusEvent {
    public InvalidSessionEvent(Status status) {
        super(status);
    }
}
