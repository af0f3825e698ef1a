package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a password reset: the e-mail of the account, so the app can log in with the new
 * password.
 */
public class ResetPasswordResponse {
    public static final String EMAIL = "email";

    @SerializedName(EMAIL)
    public String mEmail;

    public String getEmail() {
        return mEmail;
    }
}
