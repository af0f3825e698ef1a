// Stand-in for the analytics service (not rebuilt): every event goes to the log, nothing is sent.
package com.lanlalor.infi.trackers;

import android.content.Context;
import android.os.Bundle;

import com.lanlalor.infi.base.utilities.InfiLogger;

/**
 * Records screen views, app events and registrations.
 */
public class InfiAnalyticsTracker {

    private static final String TAG = "InfiAnalyticsTracker";

    private InfiAnalyticsTracker() {
    }

    /**
     * The context may be null; the event is recorded the same way.
     */
    public static void trackEvent(Context context, String eventName, Bundle params) {
        trackEvent(eventName, params);
    }

    public static void trackEvent(String eventName, Bundle params) {
        InfiLogger.d(TAG, "event " + eventName + (params != null ? " " + params : ""));
    }

    public static void trackGAEvent(GoogleAnalyticsEvent event) {
        InfiLogger.d(TAG, "GA " + event);
    }

    public static void trackGAPageView(String pageName) {
        InfiLogger.d(TAG, "GA page view " + pageName);
    }

    /**
     * @param method how the user registered, e.g. "Google" or "Email"
     */
    public static void trackRegistrationEvent(Context context, String method) {
        InfiLogger.d(TAG, "registration " + method);
    }
}
