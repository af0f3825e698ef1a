/*
 * Extends StatusEvent with a single success flag, fixed at construction. Unlike ShareEvent, it
 * carries no title.
 */
package com.lanlalor.infi.message_events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class ShareViaMessageEvent extends StatusEvent {
    private boolean isSharedSuccessfully;

    public ShareViaMessageEvent(boolean isSharedSuccessfully) {
        this.isSharedSuccessfully = isSharedSuccessfully;
    }

    public boolean isSharedSuccessfully() {
        return this.isSharedSuccessfully;
    }
}
