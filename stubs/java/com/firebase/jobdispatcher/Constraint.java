// Stand-in for firebase-jobdispatcher: Constraint flags.
package com.firebase.jobdispatcher;

public final class Constraint {

    /**
     * The job's callers also pass these values as plain numbers: 1 for an unmetered network, 2
     * for any network.
     */
    static final int ON_UNMETERED_NETWORK = 1;
    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
