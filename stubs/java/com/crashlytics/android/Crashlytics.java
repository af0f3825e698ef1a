// Stand-in for Crashlytics (crash reporting is not rebuilt): Crashlytics, writing reported exceptions to the log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Nothing is sent anywhere: a reported exception goes to the log under the tag "Crashlytics".
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Reported exception", throwable);
    }
}
