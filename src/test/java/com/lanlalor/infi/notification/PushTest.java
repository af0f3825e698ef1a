/*
 * Feeds Firebase events by hand to the app's push services under Robolectric and checks their
 * visible effects. The first test builds a real friend request on the server, copies the server's
 * notification JSON into a RemoteMessage as its payload, and inspects the notification posted
 * through the shadowed NotificationManager and the intent its tap would send. The second test
 * starts the app's providers and logs in. It then delivers a token event, runs the registration
 * service that the event started, and reads the device record stored under the session token.
 */
package com.lanlalor.infi.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.deeplinking.DeepLinkActivity;
import com.lanlalor.infi.login.ServerStore;
import com.lanlalor.infi.notification.push.FCMInstanceIDListenerService;
import com.lanlalor.infi.notification.push.FCMMessagingService;
import com.lanlalor.infi.notification.push.FCMRegistrationIntentService;
import com.lanlalor.infi.privacy.ServerCalls;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push of a friend request reaches FCMMessagingService; the app posts a notification
 * whose tap opens DeepLinkActivity on the requesting user. A new token is
 * registered with the server, with the device's language.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        ServerCalls.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
        ServerCalls.endProcess();
    }

    @Test
    public void aFriendRequestPushShowsAndOpensTheUser() throws Exception {
        String al = "al" + System.nanoTime() + "@example.com";
        // Al's body is needed only for the id. Bo's body is kept whole for his token and, at the
        // end, his id.
        String alId = body(AppStart.registerOnServer(al, "secret-Al", "Al", "Test")).getAsJsonObject("user").get("id").getAsString();
        JsonObject bo = body(AppStart.registerOnServer("bo" + System.nanoTime() + "@example.com", "secret-Bo", "Bo", "Test"));
        ServerCalls.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + alId + "\"}", bo.get("token").getAsString());
        AppStart.logIn(al, "secret-Al");
        // what the server tells of the request, as Firebase would carry it
        JsonObject request = body(ServerCalls.get("/notifications/all?type=requests")).getAsJsonArray("notifications").get(0).getAsJsonObject();
        Bundle data = new Bundle();
        // The server's own JSON for the notification goes in as the payload, and the text to show
        // goes in as the message.
        data.putString("payload", request.toString());
        data.putString("message", "Bo Test wants to be friends");

        // onMessageReceived is called directly on a created service, in place of Firebase
        // delivering the message.
        Robolectric.buildService(FCMMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        final ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Exactly one notification must be posted, and the test waits for it rather than expecting
        // it when the call returns.
        assertTrue("no notification", AppStart.waitFor(AppStart.WAIT_MS, () -> notifications.size() == 1));
        Notification shown = notifications.getAllNotifications().get(0);
        // The PendingIntent's saved intent is what a tap would send. Its extras are compared as
        // text, so the check holds whatever key carries Bo's id, and a failure prints the extras.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DeepLinkActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(String.valueOf(tap.getExtras()), String.valueOf(tap.getExtras()).contains(bo.getAsJsonObject("user").get("id").getAsString()));
    }

    @Test
    public void aNewTokenRegistersTheDeviceWithItsLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's process as Android starts it: its providers start Firebase
        AppStart.startProviders(app);
        new Account("Dee", "Vice").logInApp();
        // The session token is the key under which the devices map is read below.
        String session = BaseApplication.getInstance().getAppComponent().getNetworkManager().getToken();

        // Firebase tells the app of a new token; the host runs the registration service that it starts
        Robolectric.buildService(FCMInstanceIDListenerService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        // Services started during the event are taken in order, skipping the others, until the
        // registration service's component shows up.
        Intent started = shadowOf(app).getNextStartedService();
        while (!new ComponentName(app, FCMRegistrationIntentService.class).equals(started.getComponent())) {
            started = shadowOf(app).getNextStartedService();
        }
        // handleIntent runs the registration on the test thread with the intent the listener
        // actually built.
        Robolectric.buildIntentService(FCMRegistrationIntentService.class, started).create().handleIntent();

        final Map<String, Object> devices = ServerStore.map("devices");
        // changed_time in the stored record shows that the device was sent. Only then is the
        // language compared, for example device_lang en under an English default locale.
        assertTrue("device not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> String.valueOf(devices.get(session)).contains("changed_time")));
        assertTrue(String.valueOf(devices.get(session)).contains("\"device_lang\":\"" + Locale.getDefault().getLanguage() + "\""));
    }

    private static JsonObject body(String answer) {
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("body");
    }
}
