/*
 * Event that carries a moment's privacy level and its fine-grained permissions;
 * ChangeMomentPrivacyJob posts the filled form on success, and posts the empty form with status
 * and throwable set when it is cancelled.
 */
package com.lanlalor.infi.database.reposetories.timeline.events.privacy;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.network.models.privacy.MomentFinePermissions;

public class MomentPrivacyEvent extends StatusEvent {

    private int mPrivacyLevel;
    private MomentFinePermissions mFinePermissions;

    public MomentPrivacyEvent(int privacyLevel, MomentFinePermissions finePermission) {
        mPrivacyLevel = privacyLevel;
        mFinePermissions = finePermission;
    }

    /**
     * Leaves the level at 0 and the permissions null; ChangeMomentPrivacyJob uses this form for
     * failure events.
     */
    public MomentPrivacyEvent() {
    }

    public @Constant.Moment.Privacy
    int getPrivacyLevel() {
        return mPrivacyLevel;
    }

    @Override
    public String toString() {
        return "MomentPrivacyEvent{" +
                "mPrivacyLevel=" + mPrivacyLevel +
                ", mFinePermissions=" + (mFinePermissions != null ? mFinePermissions : "empty") +
                '}';
    }

    public MomentFinePermissions getFinePermissions() {
        return mFinePermissions;
    }
}
