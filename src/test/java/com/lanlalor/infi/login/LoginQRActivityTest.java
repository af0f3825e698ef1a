/*
 * Tests logging a web page in by QR code against the server replacement. It registers and logs in
 * a fresh account, grants the camera permission, and passes a made-up scan straight to
 * LoginQRActivity.handleResult. It then waits for the screen to finish. The check chains two
 * server maps: qrConnections takes the scanned code to a session token, and tokens takes that
 * token to the account id stored for the e-mail.
 */
package com.lanlalor.infi.login;

import android.Manifest;
import android.app.Application;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanlalor.infi.login.qr.LoginQRActivity;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QR code of a web page, scanned on LoginQRActivity, goes to the server with the
 * user's session (AccountAPI.qrLoginRequest), which logs the page in as that user; the screen
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginQRActivityTest {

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
    public void scannedCodeLogsTheWebPageIn() throws Exception {
        // System.nanoTime keeps the address unique, because every test of the class registers on
        // the same running server.
        String email = "kim" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, PASSWORD, "Kim", "Poe");
        AppStart.logIn(email, PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so its setup already finds the permission held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        final LoginQRActivity activity = Robolectric.buildActivity(LoginQRActivity.class).setup().get();

        String code = "web-" + System.nanoTime();
        activity.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));

        // The server round trip may end after handleResult returns, so the test polls isFinishing
        // for up to WAIT_MS rather than asserting once.
        assertTrue("screen not closed", AppStart.waitFor(AppStart.WAIT_MS, activity::isFinishing));
        Map<String, String> connections = ServerStore.map("qrConnections");
        Map<String, String> tokens = ServerStore.map("tokens");
        assertEquals(ServerStore.userId(email), tokens.get(connections.get(code)));
    }
}
