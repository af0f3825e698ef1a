/*
 * Holds a single URL that Gson reads from and writes to the JSON key external_url.
 */
package com.lanlalor.infi.network;

import com.google.gson.annotations.SerializedName;

public class ShareURL {
    @SerializedName("external_url")
    private String mURL;

    public String getURL() {
        return mURL;
    }

    public void setURL(String URL) {
        mURL = URL;
    }
}
