/*
 * Field-less event built with StatusEvent's no-argument constructor.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class UserActionsLogEvent extends StatusEvent {
    public UserActionsLogEvent() {
        super();
    }
}
