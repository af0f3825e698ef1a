/*
 * Status event for story requests, with a response type from Constant.ResponseType and an optional
 * tag; one constructor passes a Status to StatusEvent, the other relies on StatusEvent's
 * no-argument constructor.
 */
package com.lanlalor.infi.database.reposetories.timeline.events;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.network.models.Status;

public class StoryEvent extends StatusEvent {
    @Constant.ResponseType private int mRespType;

    public int getRespType() {
        return mRespType;
    }

    String mTag;

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setRespType(int respType) {
        mRespType = respType;
    }

    public StoryEvent(int respType) {
        mRespType = respType;
    }

    public StoryEvent(final Status status, int respType )
    {
        super(status);
        mRespType = respType;
    }
}
