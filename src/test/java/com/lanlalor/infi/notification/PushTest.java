package com.lanlalor.infi.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalor.infi.deeplinking.DeepLinkActivity;
import com.lanlalor.infi.notification.push.FCMMessagingService;
import com.lanlalor.infi.privacy.ServerCalls;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 77: a push of a friend request reaches FCMMessagingService; the app posts a notification
 * whose tap opens DeepLinkActivity on the requesting user.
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
        String alId = body(AppStart.registerOnServer(al, "secret-Al", "Al", "Test")).getAsJsonObject("user").get("id").getAsString();
        JsonObject bo = body(AppStart.registerOnServer("bo" + System.nanoTime() + "@example.com", "secret-Bo", "Bo", "Test"));
        ServerCalls.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + alId + "\"}", bo.get("token").getAsString());
        AppStart.logIn(al, "secret-Al");
        // what the server tells of the request, as Firebase would carry it
        JsonObject request = body(ServerCalls.get("/notifications/all?type=requests")).getAsJsonArray("notifications").get(0).getAsJsonObject();
        Bundle data = new Bundle();
        data.putString("payload", request.toString());
        data.putString("message", "Bo Test wants to be friends");

        Robolectric.buildService(FCMMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        final ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue("no notification", AppStart.waitFor(AppStart.WAIT_MS, () -> notifications.size() == 1));
        Notification shown = notifications.getAllNotifications().get(0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DeepLinkActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(String.valueOf(tap.getExtras()), String.valueOf(tap.getExtras()).contains(bo.getAsJsonObject("user").get("id").getAsString()));
    }

    private static JsonObject body(String answer) {
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("body");
    }
}
