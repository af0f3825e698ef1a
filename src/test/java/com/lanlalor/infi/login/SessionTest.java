/*
 * Tests the session after login. Each test registers and logs in a fresh account and reads its
 * session token from the network manager. The push test stores a token under fcmToken, starts
 * MainActivity, and polls ServerStore's devices map, keyed by session token, for a record with
 * that device id and the android OS. The logout test empties the queue of started activities and
 * selects the drawer's logout item. It then expects Splash to start, the local login flag and
 * token to be gone, and the server's tokens map to no longer hold the old token.
 */
package com.lanlalor.infi.login;

import android.content.Intent;
import android.view.MenuItem;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the push token that the FCM registration stored, the
 * main screen registers the device with the server (UpdateDeviceDetailsJob, SessionAPI); the
 * drawer's log out ends the session on the server, clears the local one and opens Splash.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static final String PASSWORD = "secret-pass-1";

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void mainScreenRegistersTheDeviceForPush() throws Exception {
        logIn("ida");
        // Read right after login, so the devices entry can be looked up by the session the app
        // registers with.
        final String token = BaseApplication.getInstance().getAppComponent().getNetworkManager().getToken();
        // as FCMRegistrationIntentService stores the token it got
        LocalStorage.getInstance().putStringToPref("fcmToken", "push-token-1");

        Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup();

        // String.valueOf turns a missing record into "null", so the check simply fails until the
        // record exists instead of throwing.
        assertTrue("device not registered", AppStart.waitFor(AppStart.WAIT_MS, () -> String.valueOf(device(token)).contains("\"device_id\":\"push-token-1\"")));
        assertTrue(String.valueOf(device(token)).contains("\"device_os\":\"android\""));
    }

    @Test
    public void drawerLogOutEndsTheSession() throws Exception {
        logIn("jo");
        // Kept before logging out, since the app clears its own copy and the server check below
        // needs the old value.
        final String token = BaseApplication.getInstance().getAppComponent().getNetworkManager().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity removes each intent it returns, so this loop drains the queue; a
        // screen started earlier could otherwise be taken for Splash.
        while (app.getNextStartedActivity() != null) {
            // what the main screen opened on its own is not the subject here
        }

        MenuItem logout = main.getBinder().navView.getMenu().findItem(R.id.nav_logout);
        main.onNavigationItemSelected(logout);

        // Each poll takes one intent off the queue, so any started screen that is not Splash is
        // consumed and passed over.
        assertTrue("Splash not opened", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            Intent next = app.getNextStartedActivity();
            return next != null && SplashActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertFalse(InfiUtils.isLoggedInToInfi());
        assertNull(BaseApplication.getInstance().getAppComponent().getNetworkManager().getToken());
        assertFalse("the server still knows the session", ServerStore.map("tokens").containsKey(token));
    }

    private static void logIn(String name) throws Exception {
        String email = name + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, PASSWORD, name, "Test");
        AppStart.logIn(email, PASSWORD);
    }

    /**
     * Turns ServerStore's checked exception into an AssertionError so this can be called inside
     * the waitFor lambdas.
     */
    private static Object device(String token) {
        try {
            Map<String, Object> devices = ServerStore.map("devices");
            return devices.get(token);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
