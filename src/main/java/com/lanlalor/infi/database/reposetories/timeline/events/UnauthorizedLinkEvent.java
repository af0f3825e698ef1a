/*
 * Status event carrying an optional link; the no-argument constructor leaves it null, which
 * toString prints as mLink='null'.
 */
package com.lanlalor.infi.database.reposetories.timeline.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class UnauthorizedLinkEvent  extends StatusEvent {
    private String mLink;

    public UnauthorizedLinkEvent(String link) {
        mLink = link;
    }

    public UnauthorizedLinkEvent() {
    }

    public String getLink() {
        return mLink;
    }

    @Override
    public String toString() {
        return "UnauthorizedLinkEvent{" +
                "mLink='" + mLink + '\'' +
                '}';
    }
}
