/*
 * Reports a request's outcome: a typed result, or a server Status or Throwable on failure.
 */
package com.lanlalor.infi.network.base;

import com.lanlalor.infi.network.models.Status;

public interface InfiCallback<T> {
    void onInfiRequestSuccess(T response);

    void onInfiRequestFailure(Status status, Throwable throwable);
}
