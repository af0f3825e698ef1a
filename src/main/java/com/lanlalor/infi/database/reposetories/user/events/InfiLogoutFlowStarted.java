/*
 * Marker event with no fields, created through StatusEvent's no-argument constructor.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class InfiLogoutFlowStarted extends StatusEvent {
    public InfiLogoutFlowStarted() {
        super();
    }
}
