/*
 * Lets a caller thread block until this request finishes, through the Future interface. The caller
 * waits in doGet on the request's own monitor. deliverResponse and deliverError call notifyAll on
 * that monitor to wake it, and cancel does the same when the request is not yet done. After
 * waking, doGet reads mResult and mException again. Every outcome, including interruption and
 * timeout, comes back inside an InfiResponse instead of being thrown.
 */
package com.lanlalor.infi.network.base;

import com.android.volley.VolleyError;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.response.InfiServerResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class InfiRequestSync<T> extends InfiRequest<T> implements Future<InfiResponse<InfiServerResponse<T>>> {

    public InfiRequestSync(String url, RequestBuilder<T> builder) {
        super(url, builder);
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        // Only a request that is not yet done gets cancelled. Waiters woken this way return a
        // TimeoutException response unless a result or error has been stored.
        if (!isDone()) {
            cancel();
            notifyAll();
            return true;
        }
        return false;
    }

    @Override
    public InfiResponse<InfiServerResponse<T>> get() {
        return this.doGet(null);
    }

    @Override
    public InfiResponse<InfiServerResponse<T>> get(long timeout, TimeUnit unit) {
        // The conversion truncates to whole milliseconds: 2 seconds gives 2000, but 500
        // microseconds gives 0. A zero or negative value means doGet does not wait at all.
        Long ms = TimeUnit.MILLISECONDS.convert(timeout, unit);
        return this.doGet(ms);
    }

    /**
     * Checks for an outcome before waiting, so a request that has already finished returns at
     * once. A null ms means wait(0), which waits with no time limit until notified.
     */
    private synchronized InfiResponse<InfiServerResponse<T>> doGet(Long ms) {
        if (mException != null) {
            return InfiResponse.error(new ExecutionException(mException));
        } else {
            InfiServerResponse<T> response = JavaUtils.getWeakRef(mResult);
            if (response != null) {
                return InfiResponse.ok(response);
            }
        }

        try {
            if (ms == null) {
                this.wait(0);
            } else if (ms > 0) {
                this.wait(ms);
            }
        } catch (InterruptedException ex) {
            return InfiResponse.error(ex);
        }

        if (mException != null) {
            return InfiResponse.error(new ExecutionException(mException));
        } else {
            InfiServerResponse<T> response = JavaUtils.getWeakRef(mResult);
            if (response != null)
                return InfiResponse.ok(response);
        }

        // Reached when the wait ended with no outcome: the time ran out, ms was zero or less, or
        // the request was cancelled.
        return InfiResponse.<InfiServerResponse<T>>error(new TimeoutException());
    }

    // true once a result or an error has arrived, or the request was cancelled
    @Override
    public synchronized boolean isDone() {
        return mResult != null || mException != null || isCancelled();
    }

    @Override
    public boolean isCancelled() {
        return isCanceled();
    }

    @Override
    protected void deliverResponse(InfiServerResponse<T> response) {
        super.deliverResponse(response);
        // notifyAll must be called while holding this monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        super.deliverError(volleyError);
        synchronized (this) {
            notifyAll();
        }
    }

}
