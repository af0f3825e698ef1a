/*
 * Robolectric tests of the login screen's recovery paths against the shared server replacement. A
 * refused Facebook sign-in is driven by calling LoginPresenter.FacebookCallback.onSuccess directly
 * with a hand-built AccessToken. Forgot-password is triggered by clicking the link on the password
 * step. The reset tests send a browser VIEW intent to DeepLinkActivity, build LoginActivity from
 * the intent it starts, and type a new password on the UPDATE_FORGOTTEN_PASSWORD step. Outcomes
 * are read from the dialog message, the next started activity, the login flag and, through
 * ServerStore, the tokens the server keeps.
 */
package com.lanlalor.infi.login;

import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.deeplinking.DeepLinkActivity;
import com.lanlalor.infi.login.fragments.LoginPasswordFragment;
import com.lanlalor.infi.login.mvp.LoginPresenter;
import com.lanlalor.infi.login.waiting.LoginWaitingActivity;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen: a social sign-in that the server refuses (the sign-in
 * services are not rebuilt, so the platform's answer is handed to the app's own callback), the
 * forgot-password e-mail from the password step, and a new password set from the reset link,
 * which DeepLinkActivity hands to LoginActivity's reset step.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRecoveryTest {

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
    public void refusedFacebookSignInShowsTheServersMessage() {
        LoginActivity activity = startLogin(LoginActivity.getIntent(RuntimeEnvironment.getApplication(), null));
        AppStart.settle();
        // Only the token string, application id and user id are set; the remaining six arguments
        // are null.
        AccessToken token = new AccessToken("fb-token", "app", "fb-user", null, null, null, null, null, null);
        // The callback wraps the activity's own presenter, so the server's answer is shown on this
        // same screen.
        new LoginPresenter.FacebookCallback(activity.getPresenter())
                .onSuccess(new LoginResult(token, Collections.<String>emptySet(), Collections.<String>emptySet()));

        final String expected = activity.getString(R.string.msg_response_code_944);
        assertTrue("no refusal shown", AppStart.waitFor(AppStart.WAIT_MS, () -> expected.equals(AppStart.dialogMessage())));
        // A refusal must leave the user on the login screen: nothing started and not logged in.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(InfiUtils.isLoggedInToInfi());
    }

    @Test
    public void forgotPasswordAsksTheServerForAResetLink() throws Exception {
        String email = "fay" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, PASSWORD, "Fay", "Low");
        LoginActivity activity = startLogin(LoginActivity.getIntent(RuntimeEnvironment.getApplication(), null));

        // enterEmail returns the password step reached after the e-mail; the forgot link is
        // clicked there without typing any password.
        LoginPasswordFragment step = AppStart.enterEmail(activity, email);
        step.getBinder().tvForgotPassword.performClick();

        final String expected = activity.getString(R.string.forgot_your_password_activity_reset_successful_message2);
        assertTrue("no confirmation", AppStart.waitFor(AppStart.WAIT_MS, () -> expected.equals(AppStart.dialogMessage())));
        // The server mails nothing, so a token for this account in resetTokens is what shows the
        // request arrived.
        assertNotNull("no reset token on the server", resetTokenOf(email));
    }

    @Test
    public void resetLinkSetsTheNewPasswordAndLogsIn() throws Exception {
        String email = "gus" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, PASSWORD, "Gus", "Orr");
        // The reset is requested on the server directly, so only the link handling and the
        // new-password step go through the app.
        AppStart.postToServer("/account/forgot/", "{\"email\":\"" + email + "\"}");
        LoginActivity activity = openResetLink(resetTokenOf(email));

        typeNewPassword(activity, "new-" + PASSWORD);

        final ShadowActivity shadow = shadowOf(activity);
        // A successful reset ends in a login, seen as a started activity; peek leaves the intent
        // queued for the get on the next line.
        assertTrue("not logged in", AppStart.waitFor(AppStart.WAIT_MS, () -> shadow.peekNextStartedActivity() != null));
        assertEquals(LoginWaitingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(InfiUtils.isLoggedInToInfi());
        // Logging in on the server with the new password must yield a token, which shows the
        // password changed there and not only in the app.
        assertTrue(AppStart.postToServer("/account/login/", "{\"email\":\"" + email + "\",\"password\":\"new-" + PASSWORD + "\"}")
                .contains("\"token\""));
    }

    @Test
    public void usedResetLinkShowsTheServersMessage() throws Exception {
        // A token the server never issued; the expected answer is the message for response code
        // 915.
        LoginActivity activity = openResetLink("no-such-token");

        typeNewPassword(activity, "new-" + PASSWORD);

        final String expected = activity.getString(R.string.msg_response_code_915);
        assertTrue("no error shown", AppStart.waitFor(AppStart.WAIT_MS, () -> expected.equals(AppStart.dialogMessage())));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(InfiUtils.isLoggedInToInfi());
    }

    /** The link of the reset e-mail, opened from a browser (which names itself in an extra). */
    private static LoginActivity openResetLink(String token) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.server.example/api/account/reset/?token=" + token))
                .putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.browser");
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        // DeepLinkActivity must start LoginActivity; that very intent is used to build the login
        // screen, so it gets exactly what the deep link passed on.
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return startLogin(next);
    }

    private static void typeNewPassword(LoginActivity activity, String password) {
        // Checks the step is in reset mode, not the ordinary password step, before typing into it.
        LoginPasswordFragment step = AppStart.waitForLoginStep(activity, LoginPasswordFragment.TAG);
        assertEquals(LoginFlowStep.UPDATE_FORGOTTEN_PASSWORD, step.getLoginFlowStep());
        step.getBinder().etPassword.setText(password);
        step.getBinder().imContinue.performClick();
    }

    private static LoginActivity startLogin(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The reset token that the server replacement keeps for the account (it mails none). */
    private static String resetTokenOf(String email) throws Exception {
        String uid = ServerStore.userId(email);
        // resetTokens maps token to user id, so the entries are scanned for the account's id.
        // Returns null when none matches; with several tokens for one account, whichever the map
        // yields first is returned.
        for (Map.Entry<String, String> entry : ServerStore.<String>map("resetTokens").entrySet()) {
            if (entry.getValue().equals(uid)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
