/*
 * Built through ok or error; hasError looks only at mException, so ok(null) is a success with a
 * null result.
 */
package com.lanlalor.infi.network.base;

/**
 * Outcome of a request: either a result or the throwable that ended it.
 */
public class Response<T> {

    public T mResult;
    public Throwable mException;

    public static <T> Response<T> ok(T data) {
        Response<T> response = new Response<>();
        response.mResult = data;
        return response;
    }

    public static <T> Response<T> error(Exception e) {
        Response<T> response = new Response<>();
        response.mException = e;
        return response;
    }

    public T getResult() {
        return mResult;
    }

    public Throwable getException() {
        return mException;
    }

    /**
     * error(null) yields a response that reports no error and has a null result.
     */
    public boolean hasError() {
        return mException != null;
    }

    @Override
    public String toString() {
        return "Response{" +
                "mResult=" + mResult +
                ", mException=" + mException +
                '}';
    }
}
