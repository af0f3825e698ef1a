/*
 * Field-less bus event built with StatusEvent's no-argument constructor.
 */
package com.lanlalor.infi.database.reposetories.user.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class CircleEvent extends StatusEvent {

    public CircleEvent() {
        super();
    }
}
