/*
 * Gson-mapped login result: a token, the User object and a new-user flag, all public fields marked
 * @Expose.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.User;

public class UserLoginResponse {
    @Expose
    @SerializedName("token")
    public String mToken;
    @Expose
    @SerializedName("user")
    public User mUser;
    @Expose
    @SerializedName("new_user")
    public boolean mNewUser;

    /**
     * Reads the id through mUser, so it throws NullPointerException when the "user" key was
     * absent.
     */
    public String getUserId() {
        return mUser.getId();
    }

    @Override
    public String toString() {
        return "UserLoginResponse{" +
                "mToken='" + mToken + '\'' +
                ", mUser=" + mUser +
                ", mNewUser=" + mNewUser +
                '}';
    }
}
