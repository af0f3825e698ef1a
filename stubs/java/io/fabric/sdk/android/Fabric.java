// Stand-in for Fabric (crash reporting is not rebuilt): Fabric, which has nothing to start here.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    /**
     * The kits need no start-up: Crashlytics only writes to the log.
     */
    public static void with(Context context, Kit... kits) {
    }
}
