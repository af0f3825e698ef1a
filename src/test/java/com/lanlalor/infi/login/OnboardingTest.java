/*
 * Tests first-run onboarding. A new account is registered through the login steps (e-mail,
 * password, names, birthday), and then MainActivity is started from the login activity. The test
 * polls the latest dialog until one whose title is the timeline string appears. By then
 * IntroManager.shouldShowFirstDialog is already false, which is what keeps the intro from coming
 * back. Clicking that dialog's negative button must put IntroFragment into the main screen's
 * fragment manager.
 */
package com.lanlalor.infi.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.MainActivity;
import com.lanlalor.infi.timeline.intro.IntroFragment;
import com.lanlalor.infi.timeline.intro.IntroManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user who has just registered sees the timeline intro on the main screen once the
 * timeline has loaded; dismissing it starts the guided intro (IntroFragment), and the intro is
 * not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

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
    public void newUserGetsTheTimelineIntroOnce() {
        Intent intent = LoginActivity.getIntent(RuntimeEnvironment.getApplication(), null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        AppStart.enterEmail(login, "pia" + System.nanoTime() + "@example.com");
        AppStart.enterPassword(login, "secret-pass-1");
        AppStart.enterNames(login, "Pia", "Holm");
        AppStart.enterBirthday(login, 1992, 3, 4);
        final ShadowActivity shadow = shadowOf(login);
        // Registration counts as done once the login activity starts any next screen; which one is
        // not checked.
        assertTrue("not registered", AppStart.waitFor(AppStart.WAIT_MS, () -> shadow.peekNextStartedActivity() != null));

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(login)).setup().get();
        final String title = main.getString(R.string.gen_timeline);
        // The intro only appears after the timeline loads, so each poll reads the latest dialog's
        // alertTitle view; a missing dialog or title view counts as not yet.
        assertTrue("no intro", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            Dialog dialog = AppStart.latestDialog();
            TextView shown = dialog != null ? (TextView) dialog.findViewById(R.id.alertTitle) : null;
            return shown != null && title.contentEquals(shown.getText());
        }));
        assertFalse(IntroManager.shouldShowFirstDialog());

        // button2 is an alert dialog's negative button; settle lets the resulting work run before
        // the fragment is looked up.
        AppStart.latestDialog().findViewById(android.R.id.button2).performClick();
        AppStart.settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(IntroFragment.TAG));
    }
}
