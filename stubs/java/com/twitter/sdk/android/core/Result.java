// Stand-in for Twitter Kit core (sign-in is not rebuilt): Result, what a successful call hands back.
package com.twitter.sdk.android.core;

public final class Result<T> {

    public final T data;

    Result(T data) {
        this.data = data;
    }
}
