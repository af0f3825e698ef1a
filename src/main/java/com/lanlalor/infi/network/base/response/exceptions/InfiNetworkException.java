/*
 * Turns a failed InfiResponse into a checked exception that carries the server's Status. throwBy
 * reads the status code and picks a subclass for each recognised NetworkManager code, so callers
 * can catch a specific failure type; any other code, or none, yields the base class. The cause is
 * the response's own exception, and the message getters prefer the server's status message over
 * the cause's text.
 */
package com.lanlalor.infi.network.base.response.exceptions;

import android.support.annotation.NonNull;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;

public class InfiNetworkException extends Exception {

    private Status mStatus;

    public InfiNetworkException(@NonNull InfiResponse<? extends InfiServerResponse> response) {
        super(response.mException);
        // When the response has no result, mStatus stays null, so getStatus returns null and
        // getCodeError returns -1.
        if (response.mResult != null) {
            this.mStatus = response.mResult.getStatus();
        }
    }

    /**
     * Only builds and returns the matching exception; the caller must throw it.
     */
    public static InfiNetworkException throwBy(@NonNull InfiResponse<? extends InfiServerResponse> response) {
        InfiNetworkException infiNetworkException;
        // A missing result or a missing status gives -1, the same sentinel getCodeError returns.
        int codeError = response.mResult != null && response.mResult.getStatus() != null ? response.mResult.getStatus().code : -1;
        switch (codeError) {
            case NetworkManager.Codes.BAD_REQUEST:
                infiNetworkException = new BadRequestException(response);
                break;
            case NetworkManager.Codes.INTERNAL_SERVER_ERROR:
                infiNetworkException = new InternalServerErrorException(response);
                break;
            case NetworkManager.Codes.INVALID_PARAMETER:
                infiNetworkException = new InvalidParameter(response);
                break;
            case NetworkManager.Codes.EMAIL_ALREADY_EXIST:
                infiNetworkException = new EmailAlreadyExsit(response);
                break;
            default:
                infiNetworkException = new InfiNetworkException(response);
                break;
        }
        return infiNetworkException;
    }

    public static class BadRequestException extends InfiNetworkException {
        public BadRequestException(@NonNull InfiResponse<? extends InfiServerResponse> response) {
            super(response);
        }
    }

    public static class InternalServerErrorException extends InfiNetworkException {
        /**
         * Private constructor, so only code inside InfiNetworkException, such as throwBy, can
         * create this type.
         */
        private InternalServerErrorException(@NonNull InfiResponse<? extends InfiServerResponse> response) {
            super(response);
        }
    }

    public static class InvalidParameter extends InfiNetworkException {
        private InvalidParameter(@NonNull InfiResponse<? extends InfiServerResponse> response) {
            super(response);
        }
    }

    public static class EmailAlreadyExsit extends InfiNetworkException {
        private EmailAlreadyExsit(@NonNull InfiResponse<? extends InfiServerResponse> response) {
            super(response);
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    public String getMessage() {
        // Example: a status whose message is a non-empty string returns that text; a null status
        // or empty message falls back to the cause-derived message set by
        // super(response.mException).
        return mStatus != null && JavaUtils.isNotEmpty(mStatus.message) ? mStatus.message : super.getMessage();
    }

    @Override
    public final String getLocalizedMessage() {
        // Final, so subclasses cannot override it; it repeats the getMessage check instead of
        // calling getMessage.
        return mStatus != null && JavaUtils.isNotEmpty(mStatus.message) ? mStatus.message : super.getLocalizedMessage();
    }

    public int getCodeError() {
        // Reads the stored status, so it reports -1 whenever no status was parsed.
        return mStatus != null ? mStatus.code : -1;
    }
}
