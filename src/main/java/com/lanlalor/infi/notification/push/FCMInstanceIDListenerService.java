package com.lanlalor.infi.notification.push;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;

public class FCMInstanceIDListenerService extends FirebaseInstanceIdService {

    private final static String TAG = "MyInstanceIDLS";

    /**
     * Called if InstanceID token is updated. Clears the stored token and starts
     * {@link FCMRegistrationIntentService} to fetch and register the new one.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        InfiLogger.d(TAG, "Refreshed token: " + refreshedToken);
        // Drop the old token and mark it unsent before starting the registration service, so
        // nothing stored still refers to the replaced token if that service fails.
        LocalStorage.getInstance().removeFromPref("fcmToken");
        LocalStorage.getInstance().putBooleanToPref("sentTokenToServer", false, "sp_session");
        // The new token is fetched again inside FCMRegistrationIntentService, so the value logged
        // above is not passed on.
        Intent intent = new Intent(this, FCMRegistrationIntentService.class);
        startService(intent);
    }
}
