/*
 * Builds DeepLinkActivity from an intent, lets it run its set-up, and reads which activity it
 * started next. That class name is compared with the expected screen for each notification type,
 * for the logged-out state and for a bare link.
 */
package com.lanlalor.infi.deeplinking;

import android.content.Intent;
import android.net.Uri;

import com.lanlalor.infi.login.LoginActivity;
import com.lanlalor.infi.login.SplashActivity;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A notification's DeepLinkActivity intent opens the screen of its type (story, user, group)
 * when logged in, and the splash screen when logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    /**
     * Ends leftover process state before starting the server once for the class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    /** The activity DeepLinkActivity starts for this intent. */
    private static String opened(Intent intent) {
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
        // If DeepLinkActivity starts nothing, getNextStartedActivity returns null and this line
        // throws, failing the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesByType() throws Exception {
        Account me = new Account("Dee", "Link");
        // Logged in as this account, so the intents below are routed by type; its id fills the
        // user-id arguments of the story intent.
        me.logInApp();

        assertEquals(TimelineStoryActivity.class.getName(), opened(DeepLinkActivity.createIntent(
                RuntimeEnvironment.getApplication(), "story", "s1", me.id, null, me.id, null, null)));
        assertEquals(TimelineFriendActivity.class.getName(), opened(DeepLinkActivity.createIntent(
                RuntimeEnvironment.getApplication(), "user", null, "u2")));
        assertEquals(TimelineGroupActivity.class.getName(), opened(DeepLinkActivity.createIntent(
                RuntimeEnvironment.getApplication(), "group", null, "g3")));
    }

    @Test
    public void loggedOutGoesToSplash() {
        // Nothing logs in here, so the story intent that reaches TimelineStoryActivity when logged
        // in goes to SplashActivity instead.
        assertEquals(SplashActivity.class.getName(), opened(DeepLinkActivity.createIntent(
                RuntimeEnvironment.getApplication(), "story", "s1", "u2")));
    }

    /** The reset e-mail's link opened from an app that adds no extras, such as a mail app. */
    @Test
    public void resetLinkWithoutExtrasOpensLogin() {
        // A plain VIEW intent carrying only a data uri with its token query, without any of the
        // extras that createIntent sets.
        assertEquals(LoginActivity.class.getName(), opened(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://m.server.example/api/account/reset/?token=t1"))));
    }
}
