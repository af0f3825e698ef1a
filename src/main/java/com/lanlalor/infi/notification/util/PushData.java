/*
 * Wraps a parsed notification payload with its collapse key, message and subtitle, built either
 * from a Firebase push or from a socket JSON message. Both factories parse through Gson and return
 * null when no payload results, so callers must handle null.
 */
package com.lanlalor.infi.notification.util;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;

import java.util.Map;

import org.json.JSONObject;

public class PushData {

    private static final String TAG = "PushData";

    private PushDataPayload mPayload;
    private String mCollapseKey;
    private String mMessage;
    private String mSubtitle;

    public PushData(PushDataPayload payload) {
        mPayload = payload;
    }

    /* Public */

    public PushDataPayload getPayload() {
        return mPayload;
    }

    public String getCollapseKey() {
        return mCollapseKey;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getSubtitle() {
        return mSubtitle;
    }


    /* Static */

    public static PushData fromPush(RemoteMessage pushMessage) {
        // A missing payload key gives null JSON, which Gson turns into a null payload and so a
        // null PushData.
        Map<String, String> data = pushMessage.getData();
        String payloadJson = data.get(NotificationsUtils.PAYLOAD);
        PushDataPayload payload = parsePayload(payloadJson);
        if (payload == null) return null;
        PushData pushData = new PushData(payload);
        pushData.mCollapseKey = pushMessage.getCollapseKey();
        pushData.mMessage = data.get(NotificationsUtils.MESSAGE);
        pushData.mSubtitle = data.get(NotificationsUtils.SUBTITLE);
        return pushData;
    }

    public static PushData fromSocket(JSONObject socketMessage) {
        // The whole socket object is parsed as the payload. The message comes from the title key,
        // and the subtitle stays null.
        PushDataPayload payload = parsePayload(socketMessage.toString());
        if (payload == null) return null;
        PushData pushData = new PushData(payload);
        pushData.mCollapseKey = socketMessage.optString(NotificationsUtils.COLLAPSE_KEY, null);
        pushData.mMessage = socketMessage.optString(NotificationsUtils.TITLE, null);
        return pushData;
    }

    /**
     * Only JsonSyntaxException is caught, with the raw JSON sent to remote logging; other failures
     * propagate to the caller.
     */
    private static PushDataPayload parsePayload(String json) {
        PushDataPayload payload = null;
        try {
            Gson gson = AppInstance.sharedInstance().getAppComponent().getGson();
            payload = gson.fromJson(json, PushDataPayload.class);

        } catch (JsonSyntaxException e) {
            InfiLogger.e(TAG, "payload json syntax problem: ", e);
            InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG, json);
        }
        return payload;
    }

}
