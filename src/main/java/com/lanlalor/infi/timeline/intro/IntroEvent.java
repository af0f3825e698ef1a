/*
 * Event posted on the app bus to report an intro screen's lifecycle, carrying one action code.
 */
package com.lanlalor.infi.timeline.intro;

import com.lanlalor.infi.database.custom.StatusEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IntroEvent extends StatusEvent {


    @IntroEventAction
    private int mEvent;

    public IntroEvent(@IntroEventAction int event) {
        mEvent = event;
    }

    public int getEvent() {
        return mEvent;
    }

    /**
     * SOURCE retention: the annotation guides tooling only and is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntroEventAction {
        int DESTROYED = 1;
    }
}
