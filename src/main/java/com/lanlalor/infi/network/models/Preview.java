/*
 * Read-only pair of content type and content that Gson fills from JSON; both stay null if their
 * keys are absent.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;

public class Preview {

    @SerializedName("content_type")
    private String contentType;

    @SerializedName("content")
    private String content;

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

}
