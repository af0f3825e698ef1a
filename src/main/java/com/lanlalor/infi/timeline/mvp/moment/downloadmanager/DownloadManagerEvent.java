/*
 * Immutable bus message that pairs a DownloadManager id with a MomentDownloadState. The
 * three-argument constructor also sets a moment id; the two-argument one, which the receiver uses,
 * leaves it null.
 */
package com.lanlalor.infi.timeline.mvp.moment.downloadmanager;

import android.support.annotation.IntDef;

public class DownloadManagerEvent {
    private Long mDownloadId;

    @MomentDownloadState
    private int mState;

    private String mMomentId;

    /**
     * IntDef lets lint flag any int other than these three values where a state is expected.
     */
    @IntDef({MomentDownloadState.CANCELED, MomentDownloadState.FINISHED_SUCCESSFULLY, MomentDownloadState.IN_PROGRESS})
    public @interface MomentDownloadState {
        int IN_PROGRESS = 0x01;
        int FINISHED_SUCCESSFULLY = 0x02;
        int CANCELED = 0x03;
    }

    public DownloadManagerEvent(Long downloadId, @MomentDownloadState int state) {
        mDownloadId = downloadId;
        mState = state;
    }

    public DownloadManagerEvent(Long downloadId, @MomentDownloadState int state, String momentId) {
        mDownloadId = downloadId;
        mState = state;
        mMomentId = momentId;
    }

    public Long getDownloadId() {
        return mDownloadId;
    }

    public @MomentDownloadState
    int getState() {
        return mState;
    }

    public String getMomentId() {
        return mMomentId;
    }
}
