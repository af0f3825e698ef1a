/*
 * Checks that the app fetches the server's version instructions when it comes to the foreground,
 * and fetches them again only once the kept timestamp is 3 hours old. The test sets a system
 * property to choose the maintenance message, opens HelpActivity, and reads what the local data
 * source kept. It then changes the message and sends the screen to the background and back, first
 * without and then with the timestamp rewound.
 */
package com.lanlalor.infi.version;

import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.general.local.IGeneralLocalDataSource;
import com.lanlalor.infi.help.HelpActivity;
import com.lanlalor.infi.network.models.responses.AppVersionInstructionsResponse;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * When the app comes to the foreground, FetchAppVersionInstructionsJob keeps the server's
 * version instructions (here its maintenance message); again only once 3 hours have passed.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionInstructionsTest {

    /**
     * The test sets this property and then expects the kept maintenance message to equal it, so
     * the server's answer follows it.
     */
    private static final String PROPERTY = "infi.stub.maintenance";

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        // Cleared so a later test does not get this test's message.
        System.clearProperty(PROPERTY);
        AppStart.endProcess();
    }

    /**
     * Gives null when no instructions have been kept yet.
     */
    private static String kept() {
        AppVersionInstructionsResponse kept = ((IGeneralLocalDataSource) Repo.getGeneralRepository().getLocalDataSource()).getAppVersionInstructions();
        return kept == null ? null : kept.getMaintenanceMessage();
    }

    /** The app goes to the background and comes back (past the app-state threshold). */
    private static void backAndForth(ActivityController<HelpActivity> screen) {
        screen.pause();
        // The condition never holds, so each waitFor here simply waits its full 3 seconds.
        AppStart.waitFor(3000, () -> false);
        screen.resume();
        AppStart.waitFor(3000, () -> false);
    }

    @Test
    public void fetchedOnForegroundAtMostEvery3Hours() {
        System.setProperty(PROPERTY, "Down at noon");
        ActivityController<HelpActivity> screen = Robolectric.buildActivity(HelpActivity.class).setup();
        assertTrue("not fetched", AppStart.waitFor(AppStart.WAIT_MS, () -> "Down at noon".equals(kept())));

        // The new message is set before going back to the foreground, so any fetch would show up
        // as "Down at one".
        System.setProperty(PROPERTY, "Down at one");
        backAndForth(screen);
        // Gives a fetch that should not happen time to land before checking that the old message
        // is still kept.
        AppStart.waitFor(2000, () -> false);
        assertEquals("fetched again within 3 h", "Down at noon", kept());

        // Rewinds the stored fetch time to 3 hours and 1 second ago, e.g. now minus 10,800,000
        // minus 1,000 ms, so the next foreground passes the 3-hour limit.
        LocalStorage.getInstance().putLongToPref("app_version_instructions_timestamp",
                System.currentTimeMillis() - TimeUnit.HOURS.toMillis(3) - 1000);
        backAndForth(screen);
        assertTrue("not fetched after 3 h", AppStart.waitFor(AppStart.WAIT_MS, () -> "Down at one".equals(kept())));
    }
}
