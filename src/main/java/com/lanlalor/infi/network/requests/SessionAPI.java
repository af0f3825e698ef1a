/*
 * Builds the single session request that reports the device's language and push token to the
 * server with a PUT. The path is PREFIX plus an action name, and the body always carries
 * "device_os" as "android".
 */
package com.lanlalor.infi.network.requests;

import com.android.volley.Request;
import com.lanlalor.infi.network.base.builder.RequestBuilder;

public class SessionAPI {
    private static final String DEVICE_OS = "device_os";
    private static final String NEW_DEVICE_LANG_ARG = "new_device_lang";
    private static final String NEW_DEVICE_ID_ARG = "new_device_id";
    private static String PREFIX = "/session/";
    private static String URL_UPDATE_DEVICE_LANGUAGE = PREFIX + "updateDeviceLanguage/";
    private static String URL_UPDATE_DEVICE_ID = PREFIX + "updateDeviceID/";
    private static String URL_UPDATE_DEVICE = PREFIX + "updateDevice/";


    /**
     * Marked LOW priority so it yields to user-driven requests; the builder comes from the
     * no-argument create(), which matches the Void result.
     */
    public static RequestBuilder<Void> updateDevice(String lang, String token) {
        return RequestBuilder.create()
                .setUrl(URL_UPDATE_DEVICE)
                .setMethod(Request.Method.PUT)
                .setPriority(Request.Priority.LOW)
                .startAddBody()
                .add(DEVICE_OS, "android")
                .add(NEW_DEVICE_LANG_ARG, lang)
                .add(NEW_DEVICE_ID_ARG, token)
                .build();
    }
}
