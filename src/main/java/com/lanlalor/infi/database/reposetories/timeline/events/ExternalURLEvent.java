/*
 * Carries one external URL string; only same-package code can construct it.
 */
package com.lanlalor.infi.database.reposetories.timeline.events;

public class ExternalURLEvent {
    String mURL;

    ExternalURLEvent(String externalUrl) {
        mURL = externalUrl;
    }

    public String getURL() {
        return mURL;
    }
}
