/*
 * Tells bus listeners that notifications were deleted or marked read. The action code is the only
 * data it carries.
 */
package com.lanlalor.infi.database.reposetories.notifications.events;

import com.lanlalor.infi.database.custom.StatusEvent;

/**
 * @purpose event for notifications actions
 **/
public class NotificationEvent extends StatusEvent {

    /**
     * Holds DELETE (0) or READ (1), as set by the delete and read jobs.
     */
    @NotificationEventAction
    private int mAction;

    public NotificationEvent(@NotificationEventAction int action) {
        this.mAction = action;
    }

    /**
     * Declares the two allowed action codes as constants within an annotation type.
     */
    public @interface NotificationEventAction {
        int DELETE = 0;
        int READ = 1;
    }

    public int getAction() {
        return mAction;
    }

    @Override
    public String toString() {
        return "NotificationEvent{" +
                "mAction='" + mAction + '\'' +
                '}';
    }
}
