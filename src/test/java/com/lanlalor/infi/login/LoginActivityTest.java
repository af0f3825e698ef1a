package com.lanlalor.infi.login;

import android.content.Intent;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.database.models.User;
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
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2 through LoginActivity's own steps and presenter, against the server replacement:
 * the e-mail step asks the server whether the e-mail is known, then the password step logs in, or
 * for a new e-mail the name and birthday steps register; the user and the token are saved and the
 * waiting screen follows. A wrong password leaves the user on the login screen with its message.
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
