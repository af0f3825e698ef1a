// Stand-in for Twitter Kit core (sign-in is not rebuilt): Twitter, the kit's start-up.
package com.twitter.sdk.android.core;

import android.content.Context;

public final class Twitter {

    private Twitter() {
    }

    /**
     * Nothing to set up: there is no Twitter sign-in here.
     */
    public static void initialize(Context context) {
    }
}
