/*
 * Status event carrying a MomentResponse, a response type from ResponseType (having data 1,
 * loading 2, error 3) and an optional cancel job tag. The constructor always marks the event as
 * having data; setRespType changes that and accepts any int.
 */
package com.lanlalor.infi.database.reposetories.timeline.events;

import android.support.annotation.Nullable;

import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.network.models.responses.MomentResponse;

public class MomentEvent extends StatusEvent
{
    private MomentResponse mMoment;
    private @MomentEvent.ResponseType int mRespType;
    private String mCancelJobTag;

    public MomentEvent(MomentResponse moment) {
        mMoment = moment;
        mRespType = MomentEvent.ResponseType.RESPONSE_HAVE_DATA;
    }

    @Nullable
    public MomentResponse getMoment() {
        return mMoment;
    }

    /**
     * Null is allowed here, so getMoment can return null even after construction.
     */
    public void setMoment(@Nullable MomentResponse moment) {
        mMoment = moment;
    }

    public int getRespType() {
        return mRespType;
    }

    public String getCancelJobTag() {
        return mCancelJobTag;
    }

    public void setCancelJobTag(String cancelJobTag) {
        mCancelJobTag = cancelJobTag;
    }

    public void setRespType(int respType) {
        mRespType = respType;
    }

    public @interface ResponseType {
        int RESPONSE_HAVE_DATA = 1;
        int RESPONSE_LOADING = 2;
        int RESPONSE_ERROR = 3;
    }
}
