/*
 * Status event that only forwards a Status to StatusEvent and adds no fields of its own.
 */
package com.lanlalor.infi.database.reposetories.timeline.events;

import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.network.models.Status;

public class TimelinePropertiesEvent extends StatusEvent {
    public TimelinePropertiesEvent(final Status status) {
        super(status);
    }
}
