/*
 * Tests the extra steps shown after login when the server's record lacks details. The account is
 * registered straight on the server with an empty last name and no birthday, then logged in
 * through the e-mail and password steps. The name step (tag UpdateFirstLastNameFrag) and the
 * birthday step (UpdateBirthdayFragment.TAG) are then filled in turn. The test checks that the
 * waiting screen starts, that the local user table holds the new last name, and that the server
 * record has the last name and a numeric birthday.
 */
package com.lanlalor.infi.login;

import android.content.Intent;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.login.fragments.LoginBirthdayFragment;
import com.lanlalor.infi.login.fragments.LoginFirstAndLastNameFragment;
import com.lanlalor.infi.login.postlogin.UpdateBirthdayFragment;
import com.lanlalor.infi.login.waiting.LoginWaitingActivity;
import com.lanlalor.infi.start.AppStart;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An account that the server knows without a last name and a birthday logs in; the login
 * screen then asks for the missing name and birthday (login/postlogin steps), sends each to the
 * server and keeps it locally, and only then goes on to the waiting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PostLoginDetailsTest {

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
    public void missingNameAndBirthdayAreAskedForAfterLogIn() throws Exception {
        String email = "hal" + System.nanoTime() + "@example.com";
        // Posting the JSON directly, instead of using registerOnServer, allows an empty last name
        // and no birthday field at all.
        AppStart.postToServer("/account/register/", "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD
                + "\",\"first_name\":\"Hal\",\"last_name\":\"\"}");
        Intent intent = LoginActivity.getIntent(RuntimeEnvironment.getApplication(), null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        AppStart.enterEmail(activity, email);
        AppStart.enterPassword(activity, PASSWORD);

        LoginFirstAndLastNameFragment name = AppStart.waitForLoginStep(activity, "UpdateFirstLastNameFrag");
        name.getBinder().etFirstName.setText("Hal");
        name.getBinder().etLastName.setText("Nye");
        name.getBinder().imContinue.performClick();

        LoginBirthdayFragment birthday = AppStart.waitForLoginStep(activity, UpdateBirthdayFragment.TAG);
        // DatePicker months count from zero, so 6 sets July.
        birthday.getBinder().dpBirthday.updateDate(1985, 6, 20);
        birthday.getBinder().imContinue.performClick();

        final ShadowActivity shadow = shadowOf(activity);
        assertTrue("no next screen", AppStart.waitFor(AppStart.WAIT_MS, () -> shadow.peekNextStartedActivity() != null));
        assertEquals(LoginWaitingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        final String uid = AppInstance.sharedInstance().getSelfUID();
        // The local write may land after the next screen starts, so the database is polled rather
        // than read once.
        assertTrue("not kept locally", AppStart.waitFor(AppStart.WAIT_MS, () -> "Nye".equals(localLastName(uid))));
        String onServer = ServerStore.user(email);
        assertTrue(onServer, onServer.contains("\"last_name\":\"Nye\""));
        // The birthday must be an unquoted number starting with a nonzero digit and followed by a
        // comma or brace, e.g. "birthday":123}; a value of 0, null or a string fails.
        assertTrue(onServer, onServer.matches(".*\"birthday\":[1-9][0-9]*[,}].*"));
    }

    private static String localLastName(String uid) {
        // Returns null when moveToFirst finds no row for the id; finally closes the cursor whether
        // the read succeeds or throws.
        FlowCursor cursor = ((IUserLocalRepo) Repo.getUserRepository().getLocalDataSource()).fetchUserDetails(uid);
        try {
            return cursor.moveToFirst() ? cursor.getStringOrDefault("lastName") : null;
        } finally {
            cursor.close();
        }
    }
}
