/*
 * Extends StatusEvent with a title and a flag that says whether sharing succeeded. Both are fixed
 * at construction and read through getters.
 */
package com.lanlalor.infi.message_events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class ShareEvent extends StatusEvent {
    private String title;
    private boolean isSharedSuccessfully;

    public ShareEvent(String title, boolean isSharedSuccessfully) {
        this.title = title;
        this.isSharedSuccessfully = isSharedSuccessfully;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isSharedSuccessfully() {
        return this.isSharedSuccessfully;
    }
}
