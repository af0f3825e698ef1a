// Stand-in for Twitter Kit core (sign-in is not rebuilt): SessionManager, which never holds a session.
package com.twitter.sdk.android.core;

public final class SessionManager<T> {

    SessionManager() {
    }

    /**
     * Null: nobody can sign in.
     */
    public T getActiveSession() {
        return null;
    }
}
