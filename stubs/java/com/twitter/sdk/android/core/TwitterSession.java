// Stand-in for Twitter Kit core (sign-in is not rebuilt): TwitterSession, a signed-in user.
package com.twitter.sdk.android.core;

/**
 * A signed-in user. Sign-in always fails here, so none is ever made.
 */
public final class TwitterSession {

    private final TwitterAuthToken mAuthToken;
    private final long mUserId;
    private final String mUserName;

    TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        mAuthToken = authToken;
        mUserId = userId;
        mUserName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return mAuthToken;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }
}
