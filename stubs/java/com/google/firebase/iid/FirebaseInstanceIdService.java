// Stand-in for firebase-iid's FirebaseInstanceIdService, which the served firebase-iid 20.0.1 no longer has.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service told that the instance id token changed: each start, as with the action
 * com.google.firebase.INSTANCE_ID_EVENT, calls onTokenRefresh on the main thread and then stops.
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * The token was refreshed; FirebaseInstanceId.getInstance().getToken() gives the new one.
     */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
