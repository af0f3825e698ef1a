/*
 * Decides whether background uploads should run now, based on battery and power state. A single
 * instance is created by init with the Application and later returned by getInstance, which yields
 * null before init. canPerformUploadOperation allows work when the app is in the foreground.
 * Otherwise it reads a BatteryState from getBatteryState and refuses on power save, or when the
 * battery level is under a threshold chosen by idle and charging state. getBatteryState fills that
 * snapshot from PowerManager and the sticky battery broadcast.
 */
package com.lanlalor.infi.dozemode;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.application.EAppState;
import com.lanlalor.infi.base.utilities.InfiLogger;

public class PowerUtils {

    /* percentage */
    private static final int POWER_LEVEL_CHARGING = 20;
    private static final int POWER_LEVEL_IDLE = 40;
    private static final int POWER_LEVEL_NOT_CHARGING = 30;

    private static final String TAG = "PowerUtils";

    private static PowerUtils sInstance;

    private final PowerManager mPowerManager;
    private final Context mContext;

    public static PowerUtils getInstance() {
        return sInstance;
    }

    public static void init(Application application) {
        if (sInstance != null) {
            // A second init throws, so the instance and its context stay fixed after the first
            // call.
            throw new IllegalStateException("already initialized");
        }

        sInstance = new PowerUtils(application);
    }

    private PowerUtils(Application context) {
        // May be null; isInIdleMode and isInPowerSaveMode check for that and report false.
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mContext = context;
    }

    public boolean canPerformUploadOperation() {
        // if the app is in the foreground, no power constraints apply
        if (BaseApplication.getAppState() == EAppState.FOREGROUND) {
            return true;
        }

        // when the app is in background, we need to consider power constraints:
        // 1. Power Saver
        // 2. Doze Mode (API23+)
        // 3. Battery Level
        // determine if we can perform certain operations based on the constraints:
        boolean canPerformWork = true;
        BatteryState batteryState = getBatteryState();
        InfiLogger.d(TAG, "canPerformUploadOperation battery state: " + batteryState);
        // Power save overrides every level check, even with a full battery.
        if (batteryState.isInPowerSaveMode()) {
            // 1. if the user has power saving mode on, we don't upload
            InfiLogger.d(TAG, "canPerformUploadOperation = false: power save");
            canPerformWork = false;
        } else {
            // This is -1 when the level was unavailable, which is below every threshold, so an
            // unknown level always refuses background work.
            int powerLevel = batteryState.getBatteryLevel();
            // Checked in order: idle at level 35 refuses (below 40), but idle at 45 and not
            // charging falls through to the 30 check and is allowed; not idle and charging at 25
            // is allowed, while not charging at 25 is refused.
            if (batteryState.isInIdleMode() && powerLevel < POWER_LEVEL_IDLE) {
                InfiLogger.d(TAG, "canPerformUploadOperation = false: idle");
                // 2. if the device is in idle mode and the power level is low, we don't upload
                canPerformWork = false;
            } else if (batteryState.isCharging() && powerLevel < POWER_LEVEL_CHARGING) {
                InfiLogger.d(TAG, "canPerformUploadOperation = false: charging");
                // 3. if the phone is charging but the power level is still too low, we don't upload
                canPerformWork = false;
            } else if (!batteryState.isCharging() && powerLevel < POWER_LEVEL_NOT_CHARGING) {
                InfiLogger.d(TAG, "canPerformUploadOperation = false: battery");
                // 3. if the phone is not charging and the power level is low, we don't upload
                canPerformWork = false;
            }
        }
        return canPerformWork;
    }

    public BatteryState getBatteryState() {
        BatteryState batteryState = new BatteryState();
        batteryState.setInPowerSaveMode(isInPowerSaveMode());
        batteryState.setInIdleMode(isInIdleMode());

        // get battery charge status and level
        Intent intent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            if (level != -1) {
                int scale =  intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (scale != -1) {
                    // Scaled to a whole percentage and truncated: level 150 of scale 200 gives 75,
                    // level 1 of scale 3 gives 33.
                    int levelPct = (int)(((float)level / (float)scale) * 100.0f);
                    batteryState.setBatteryLevel(levelPct);
                }
            }

            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging, so it is held to the lower charging threshold.
            batteryState.setCharging(status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL);
        }

        return batteryState;
    }

    private boolean isInIdleMode() {
        // Idle mode is read only from API 23 (M) and power save only from API 21 (LOLLIPOP); on
        // older versions, or without a PowerManager, both report false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPowerManager != null
                && mPowerManager.isDeviceIdleMode();
    }

    private boolean isInPowerSaveMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mPowerManager != null
                && mPowerManager.isPowerSaveMode();
    }

    /**
     * Snapshot of one reading; its setters are private, so only PowerUtils fills it, and
     * batteryLevel stays -1 when no level could be read.
     */
    public static class BatteryState{
        public static final int UNKNOWN_BATTERY_LEVEL = -1;

        private boolean isInPowerSaveMode;
        private boolean isInIdleMode;
        private boolean isCharging;
        private int batteryLevel = UNKNOWN_BATTERY_LEVEL;

        public boolean isInPowerSaveMode() {
            return isInPowerSaveMode;
        }

        private void setInPowerSaveMode(boolean inPowerSaveMode) {
            isInPowerSaveMode = inPowerSaveMode;
        }

        public boolean isInIdleMode() {
            return isInIdleMode;
        }

        private void setInIdleMode(boolean inIdleMode) {
            isInIdleMode = inIdleMode;
        }

        public boolean isCharging() {
            return isCharging;
        }

        private void setCharging(boolean charging) {
            isCharging = charging;
        }

        public int getBatteryLevel() {
            return batteryLevel;
        }

        private void setBatteryLevel(int batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        @Override
        public String toString() {
            return "BatteryState{" +
                    "isInPowerSaveMode=" + isInPowerSaveMode +
                    ", isInIdleMode=" + isInIdleMode +
                    ", isCharging=" + isCharging +
                    ", batteryLevel=" + batteryLevel +
                    '}';
        }
    }
}
