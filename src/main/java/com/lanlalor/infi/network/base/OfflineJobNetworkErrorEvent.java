/*
 * A StatusEvent that carries the tag of an offline job, set at construction and changeable through
 * setJobTag.
 */
package com.lanlalor.infi.network.base;

import com.lanlalor.infi.database.custom.StatusEvent;

public class OfflineJobNetworkErrorEvent extends StatusEvent {
    private String jobTag;

    public OfflineJobNetworkErrorEvent(String jobTag) {
        this.jobTag = jobTag;
    }

    public String getJobTag() {
        return jobTag;
    }

    public void setJobTag(String jobTag) {
        this.jobTag = jobTag;
    }
}
