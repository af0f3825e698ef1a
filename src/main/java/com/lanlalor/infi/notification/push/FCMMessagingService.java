package com.lanlalor.infi.notification.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.notification.util.InfiNotificationManager;

/**
 * Receives the push messages of Firebase Cloud Messaging and hands each one to
 * {@link InfiNotificationManager}, which parses it and shows or applies it.
 */
public class FCMMessagingService extends FirebaseMessagingService {

    private final static String TAG = "FCMMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        InfiLogger.d(TAG, "onMessageReceived from: " + remoteMessage.getFrom());
        InfiNotificationManager.handlePushMessageReceived(this, remoteMessage);
    }
}
