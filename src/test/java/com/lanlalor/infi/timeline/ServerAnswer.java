/*
 * Turns the app's asynchronous request builders into blocking calls for tests. A static entry
 * point creates a fresh instance, registers it as the request's callback, executes the request and
 * polls until either callback has stored a result. of asserts success and unwraps the data, while
 * failureOf returns the failure text.
 */
package com.lanlalor.infi.timeline;

import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.start.AppStart;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** For tests: sends one of the app's requests and waits for the server's data. */
public class ServerAnswer<T> implements InfiCallback<InfiResponse<InfiServerResponse<T>>> {
    /**
     * Volatile, because the callbacks may store results on a different thread from the one polling
     * them in waitFor.
     */
    private volatile InfiResponse<InfiServerResponse<T>> mResponse;
    private volatile String mFailure;

    public static <T> T of(RequestBuilder<T> request) {
        ServerAnswer<T> answer = new ServerAnswer<>();
        request.setRequestCallback(answer).execute();
        // A timeout fails with "no answer". A failure fails the next assert, and its message shows
        // the status and throwable.
        assertTrue("no answer", AppStart.waitFor(AppStart.WAIT_MS, () -> answer.mResponse != null || answer.mFailure != null));
        assertNull(answer.mFailure);
        return answer.mResponse.getResult().getData();
    }

    /** The server's refusal of the request, or null when it answers with data. */
    public static <T> String failureOf(RequestBuilder<T> request) {
        ServerAnswer<T> answer = new ServerAnswer<>();
        request.setRequestCallback(answer).execute();
        assertTrue("no answer", AppStart.waitFor(AppStart.WAIT_MS, () -> answer.mResponse != null || answer.mFailure != null));
        return answer.mFailure;
    }

    @Override
    public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<T>> response) {
        mResponse = response;
    }

    @Override
    public void onInfiRequestFailure(Status status, Throwable throwable) {
        // String concatenation gives text such as "<status> null" even when the throwable is null,
        // so the field is non-null on every failure.
        mFailure = status + " " + throwable;
    }
}
