/*
 * Reports a request's outcome: either a typed result or the failure's Throwable.
 */
package com.lanlalor.infi.network.base;

public interface Callback<T> {
    void onRequestSuccess(T responce);

    void onRequestFailure(Throwable t);
}
