/*
 * Adds blocking access to GsonRequest by implementing Future over the request's own monitor. get
 * waits until deliverResponse, deliverError or cancel calls notifyAll, then turns mResult,
 * mException or cancellation into a Response. Nothing is thrown to the caller: failures come back
 * as Response.error holding an ExecutionException, CancellationException, TimeoutException or
 * InterruptedException.
 */
package com.lanlalor.infi.network.base;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanlalor.infi.network.NetworkManager;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Specialized gson request which adds get methods.
 */
public class GsonRequestSync<T> extends GsonRequest<T> implements Future<Response<T>> {

    public GsonRequestSync(@NetworkManager.HttpMethod int method, String url, Type targetClass, Callback<Response<T>> callback, Priority priority, Map<String, String> headers, Map<String, String> params, Object body) {
        super(method, url, targetClass, callback, priority, headers, params, body);
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (!isDone()) {
            cancel();
            notifyAll();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Enqueues, then blocks with no timeout until the request is delivered or cancelled.
     */
    public Response<T> executeSync() {
        execute();
        return get();
    }

    @Override
    public Response<T> get() {
        return doGet(null);
    }

    @Override
    public Response<T> get(long timeout, TimeUnit unit) {
        // Converts to milliseconds, e.g. get(2, SECONDS) waits up to 2000 ms.
        return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    /**
     * Checks state before waiting, so a request that already finished returns at once. A null
     * timeout waits until notified (wait(0)), and zero or a negative value doesn't wait at all. If
     * still no result after waking and not cancelled, the wait is reported as a TimeoutException.
     */
    private synchronized Response<T> doGet(Long timeoutMs) {
        if (mException != null) {
            return Response.error(new ExecutionException(mException));
        }

        if (mResult != null) {
            return Response.ok(mResult);
        }

        if (isCancelled()) {
            return Response.error(new CancellationException());
        }

        try {
            if (timeoutMs == null) {
                wait(0);
            } else if (timeoutMs > 0) {
                wait(timeoutMs);
            }
        } catch (InterruptedException e) {
            return Response.error(e);
        }

        if (mException != null) {
            return Response.error(new ExecutionException(mException));
        }

        if (mResult == null) {
            if (isCancelled()) {
                return Response.error(new CancellationException());
            }
            return Response.error(new TimeoutException());
        }
        return Response.ok(mResult);
    }

    @Override
    public synchronized boolean isDone() {
        return mResult != null || mException != null || isCancelled();
    }

    @Override
    public boolean isCancelled() {
        return isCanceled();
    }

    @Override
    protected void deliverResponse(T response) {
        super.deliverResponse(response);
        // notifyAll needs the monitor held. super has already stored mResult, so a woken waiter
        // sees it.
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public void deliverError(VolleyError e) {
        super.deliverError(e);
        synchronized (this) {
            notifyAll();
        }
    }
}
