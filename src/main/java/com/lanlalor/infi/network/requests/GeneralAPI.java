/*
 * Builds the one request that asks the server for instructions about the running app version: a
 * GET that carries the version number as a query parameter.
 */
package com.lanlalor.infi.network.requests;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.models.responses.AppVersionInstructionsResponse;

public class GeneralAPI {
    public static final String CURRENT_APP_VERSION = "version";
    private static String PREFIX = "/mobile/";
    private static String URL_GET_VERSION_INSTRUCTIONS = PREFIX + "version/";


    public static RequestBuilder<AppVersionInstructionsResponse> getVersionInstructions(int currentAppVersion) {

        // IMMEDIATE is Volley's highest priority, so this request is taken ahead of queued
        // lower-priority requests. For example, version 57 is sent as version=57.
        return new RequestBuilder<AppVersionInstructionsResponse>(new TypeToken<AppVersionInstructionsResponse>() {
        }.getType())
                .setUrl(URL_GET_VERSION_INSTRUCTIONS)
                .setMethod(Request.Method.GET)
                .setPriority(Request.Priority.IMMEDIATE)
                .startAddQueryParam()
                .add(GeneralAPI.CURRENT_APP_VERSION, String.valueOf(currentAppVersion))
                .build();
    }
}
