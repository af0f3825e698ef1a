// Stand-in for firebase-jobdispatcher: Lifetime.
package com.firebase.jobdispatcher;

public final class Lifetime {

    /**
     * The job is kept across reboots. Any other value keeps it until the next boot.
     */
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
