/*
 * Fetches the current Firebase instance ID token on the service's worker thread. It keeps the
 * token in Constant.FCMToken and in preferences, then passes it on through
 * InfiUtils.updateSessionDevice. Whether that succeeds or throws, the service then shows the token
 * in a debug toast and sends a local "registrationComplete" broadcast, so listeners learn that the
 * attempt ended, not that it succeeded.
 */
package com.lanlalor.infi.notification.push;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;

import java.io.IOException;

public class FCMRegistrationIntentService extends IntentService {
    private final static String TAG = "FCMRegIntentService";
    public FCMRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // The token is read, saved and logged while holding the lock on the TAG string, so
            // this sequence does not interleave with other code that locks the same string object.
            synchronized (TAG) {
                processGCMToken();
                InfiLogger.i(TAG, "FCM Registration Token: " + Constant.FCMToken);
            }

        } catch (Exception e) {
            InfiLogger.e(TAG, "Failed to complete token refresh", e);

            // After any failure the flag stays false, so the token counts as not yet sent to the
            // server.
            LocalStorage.getInstance().putBooleanToPref("sentTokenToServer", false, "sp_session");
        }
        showGCMTokenToast();

        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // A local broadcast reaches only receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void processGCMToken() throws IOException {
        // Whatever getToken returns, including null when no token exists yet, becomes the value
        // saved and logged below.
        Constant.FCMToken = FirebaseInstanceId.getInstance().getToken();
        InfiLogger.d(TAG, "processFCMToken: " + Constant.FCMToken);
        saveToSharedPreference();
        InfiUtils.updateSessionDevice();
    }

    private void showGCMTokenToast() {
        if (Utility.isDebug()) {
            // onHandleIntent runs on the IntentService worker thread, so the toast is posted
            // through the application's handler rather than shown directly.
            BaseApplication.getMainAppHandler().post(new Runnable() {
                @Override
                public void run() {
                    AndroidUtils.showToast("***FCM Token*** = " + Constant.FCMToken);
                }
            });
        }
    }

    private void saveToSharedPreference() {
        // The sent flag is reset along with the new token, so the stored token counts as unsent
        // until something else marks it otherwise.
        LocalStorage.getInstance().putBooleanToPref("sentTokenToServer", false, "sp_session");
        LocalStorage.getInstance().putStringToPref("fcmToken", Constant.FCMToken);
    }

}
