/*
 * Builds result holders that carry either a value in mResult or an exception in mException. The
 * static factories fill them, and hasError reports whether they count as failed.
 */
package com.lanlalor.infi.network.base;

import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.response.InfiServerResponse;

public class InfiResponse<T> extends Response<T> {

    /**
     * This overload is more specific than ok(T), so an InfiServerResponse argument resolves here.
     * Both overloads store the value unchanged.
     */
    public static <T> InfiResponse<InfiServerResponse<T>> ok(InfiServerResponse<T> data) {
        InfiResponse<InfiServerResponse<T>> response = new InfiResponse<>();
        response.mResult = data;
        return response;
    }
    public static <T> InfiResponse<T> ok(T data) {
        InfiResponse<T> response = new InfiResponse<>();
        response.mResult = data;
        return response;
    }
    public static <T> InfiResponse<T> error(Exception e) {
        InfiResponse<T> response = new InfiResponse<>();
        response.mException = e;
        return response;
    }
    /**
     * Sets an exception only when e has a status whose code is not NetworkManager.Codes.OK. A null
     * e, a missing status or an OK code yields a response holding neither result nor exception.
     */
    public static InfiResponse error(InfiServerResponse e) {
        InfiResponse response = new InfiResponse<>();
        if (e != null
                && e.mStatus != null
                && e.mStatus.code != NetworkManager.Codes.OK) {
            response.mException = new Exception("Infi error code: " + e.mStatus.code
                    + "message: " + e.mStatus.message);
        }
        return response;
    }

    @Override
    public boolean hasError() {
        boolean isHasError = mException != null;

        // A server response also counts as an error when its status is missing or not OK, even
        // with no exception.
        if (mResult != null
                && mResult instanceof InfiServerResponse) {
            isHasError |= ((InfiServerResponse) mResult).mStatus == null
                    || !((InfiServerResponse) mResult).mStatus.isOK();
        }
        return isHasError;
    }
}
