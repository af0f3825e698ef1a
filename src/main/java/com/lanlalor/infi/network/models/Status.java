package com.lanlalor.infi.network.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.NetworkManager;

/**
 * The "status" block of every server reply: a code (200 is OK, see NetworkManager.Codes), a
 * message, and an optional "extra" element with details of the error.
 */
public class Status {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("extra")
    public JsonElement extra;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isOK() {
        return code == NetworkManager.Codes.OK;
    }

    @Override
    public String toString() {
        return "Status{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", extra=" + extra +
                '}';
    }
}
