/*
 * Offers an empty init hook that takes the Application; calling it changes nothing.
 */
package com.lanlalor.infi;

import android.app.Application;

public class FlavorInitialization {
    public static void init(Application context) {
    }
}
