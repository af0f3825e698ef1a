package com.lanlalor.infi.login;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.FacebookActivity;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.login.fragments.LoginEmailFragment;
import com.lanlalor.infi.login.fragments.LoginPasswordFragment;
import com.lanlalor.infi.login.waiting.LoginWaitingActivity;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LoginActivity's own steps and presenter, against the server replacement:
 * the e-mail step asks the server whether the e-mail is known, then the password step logs in, or
 * for a new e-mail the name and birthday steps register; the user and the token are saved and the
 * waiting screen follows. A wrong password leaves the user on the login screen with its message.
 * The Facebook button signs in through the library's login screen, and the app sends the
 * token to the server, which refuses it (Facebook sign-in is not rebuilt there).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PASSWORD = "secret-pass-1";

    /** The server replacement, and a process that no earlier test class has left its state in. */
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    /** Each test is a first start of the app, in a process of its own. */
    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void knownEmailAndPasswordLogIn() throws Exception {
        String email = "ann" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, PASSWORD, "Ann", "Lee");
        LoginActivity activity = startLogin();

        LoginPasswordFragment password = AppStart.enterEmail(activity, email);
        assertFalse(password.getArguments().getBoolean(LoginPasswordFragment.IS_NEW_USER));
        AppStart.enterPassword(activity, PASSWORD);

        assertLoggedInAs(activity, email, "Ann");
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        String email = "bob" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, PASSWORD, "Bob", "Ray");
        LoginActivity activity = startLogin();

        AppStart.enterEmail(activity, email);
        AppStart.enterPassword(activity, "not-" + PASSWORD);

        final String expected = activity.getString(R.string.msg_response_code_909);
        assertTrue("no error message", AppStart.waitFor(AppStart.WAIT_MS, () -> expected.equals(AppStart.dialogMessage())));
        assertFalse(activity.isFinishing());
        assertNotNull(AppStart.loginStep(activity, LoginPasswordFragment.TAG));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(InfiUtils.isLoggedInToInfi());
    }

    @Test
    public void newEmailRegisters() throws Exception {
        String email = "cy" + System.nanoTime() + "@example.com";
        LoginActivity activity = startLogin();

        LoginPasswordFragment password = AppStart.enterEmail(activity, email);
        assertTrue(password.getArguments().getBoolean(LoginPasswordFragment.IS_NEW_USER));
        AppStart.enterPassword(activity, PASSWORD);
        AppStart.enterNames(activity, "Cy", "Moss");
        AppStart.enterBirthday(activity, 1990, 5, 17);

        assertLoggedInAs(activity, email, "Cy");
        // the server now knows the account: its password logs in
        assertTrue(AppStart.postToServer("/account/login/", "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}")
                .contains("\"token\""));
    }

    @Test
    public void facebookSignInRunsToTheServersRefusal() throws Exception {
        LoginActivity activity = startLogin();
        LoginEmailFragment step = AppStart.waitForLoginStep(activity, LoginEmailFragment.TAG);

        step.getBinder().ivFakeFacebookLogin.performClick();

        // the host launches the library's login screen for the app's result, with the internet
        // that the manifest asks for
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        ActivityController<FacebookActivity> screen = Robolectric.buildActivity(FacebookActivity.class, login);
        shadowOf(screen.get()).setCallingActivity(activity.getComponentName());
        FacebookActivity facebook = screen.setup().get();
        AppStart.settle();
        // Facebook's sign-in page, once the user has signed in there, goes to the redirect URL
        WebView page = findWebView(AppStart.latestDialog().getWindow().getDecorView());
        String payload = Base64.encodeToString("{\"user_id\":\"1001\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "fbconnect://success#access_token=fb-token&expires_in=3600"
                + "&granted_scopes=email,public_profile&signed_request=sig." + payload);
        assertTrue(facebook.isFinishing());
        shadowOf(activity).receiveResult(login, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());

        final String refused = activity.getString(R.string.msg_response_code_944);
        assertTrue("no refusal", AppStart.waitFor(AppStart.WAIT_MS, () -> refused.equals(AppStart.dialogMessage())));
        assertFalse(InfiUtils.isLoggedInToInfi());
    }

    /** The web page shown under the view, or null. */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static LoginActivity startLogin() {
        Intent intent = LoginActivity.getIntent(RuntimeEnvironment.getApplication(), null);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void assertLoggedInAs(LoginActivity activity, String email, String firstName) {
        final ShadowActivity shadow = shadowOf(activity);
        assertTrue("no next screen", AppStart.waitFor(AppStart.WAIT_MS, () -> shadow.peekNextStartedActivity() != null));
        assertEquals(LoginWaitingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        User self = AppInstance.sharedInstance().getSelf();
        assertNotNull(self);
        assertEquals(email, self.getEmail());
        assertEquals(firstName, self.getFirstName());
        String token = BaseApplication.getInstance().getAppComponent().getNetworkManager().getToken();
        assertNotNull(token);
        assertTrue(InfiUtils.isLoggedInToInfi());
    }
}
