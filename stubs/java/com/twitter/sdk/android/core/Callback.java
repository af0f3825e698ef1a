// Stand-in for Twitter Kit core (sign-in is not rebuilt): Callback, told how a call ended.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
