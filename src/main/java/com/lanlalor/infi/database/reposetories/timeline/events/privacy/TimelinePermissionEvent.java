/*
 * Event that wraps a TimelinePrivacy value, which stays null when the no-argument constructor is
 * used; toString puts that value on its own tab-indented line.
 */
package com.lanlalor.infi.database.reposetories.timeline.events.privacy;

import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.database.reposetories.timeline.datastructures.TimelinePrivacy;

public class TimelinePermissionEvent extends StatusEvent {

    private TimelinePrivacy timelinePrivacy;

    public TimelinePermissionEvent() {
    }

    public TimelinePermissionEvent(TimelinePrivacy privacy) {
        this.timelinePrivacy = privacy;
    }

    public TimelinePrivacy getTimelinePrivacy() {
        return timelinePrivacy;
    }

    @Override
    public String toString() {
        // Relies on TimelinePrivacy's own toString, and prints null when the value is unset.
        return "TimelinePermissionEvent{"
                + "\n" + "\t" + "timelinePrivacy=" + timelinePrivacy
                + "}";
    }
}
