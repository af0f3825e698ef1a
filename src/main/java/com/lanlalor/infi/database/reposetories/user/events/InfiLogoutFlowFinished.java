/*
 * Marker event with no fields, built through StatusEvent's no-argument constructor.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class InfiLogoutFlowFinished extends StatusEvent {
    public InfiLogoutFlowFinished() {
        super();
    }
}
