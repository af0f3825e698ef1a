/*
 * Carries version instructions to bus subscribers: whether an upgrade is forced, an upgrade build
 * number and a maintenance message. All three are set once in the constructor and only read
 * afterwards.
 */
package com.lanlalor.infi.database.reposetories.general.events;

import com.lanlalor.infi.database.custom.StatusEvent;

public class AppVersionInstructionsEvent extends StatusEvent {
    private boolean mIsForceUpgrade;
    private int mUpgradeBuildNumber;
    /**
     * Stored exactly as given; the constructor does no null check.
     */
    private String mMaintenanceMessage;


    public AppVersionInstructionsEvent(boolean isForceUpgrade, int upgradeBuildNumber, String maintenanceMessage) {
        mIsForceUpgrade = isForceUpgrade;
        mUpgradeBuildNumber = upgradeBuildNumber;
        mMaintenanceMessage = maintenanceMessage;
    }

    public boolean isForceUpgrade() {
        return mIsForceUpgrade;
    }

    public int getUpgradeBuildNumber() {
        return mUpgradeBuildNumber;
    }

    public String getMaintenanceMessage() {
        return mMaintenanceMessage;
    }
}
