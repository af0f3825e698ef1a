// Stand-in for Twitter Kit core (sign-in is not rebuilt): TwitterCore, holding the sessions.
package com.twitter.sdk.android.core;

public final class TwitterCore {

    private static final TwitterCore sInstance = new TwitterCore();

    private final SessionManager<TwitterSession> mSessionManager = new SessionManager<>();

    private TwitterCore() {
    }

    public static TwitterCore getInstance() {
        return sInstance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return mSessionManager;
    }
}
