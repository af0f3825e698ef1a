// Stand-in for Twitter Kit core (sign-in is not rebuilt): TwitterAuthToken, a session's OAuth token.
package com.twitter.sdk.android.core;

public final class TwitterAuthToken {

    public final String token;
    public final String secret;

    TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
