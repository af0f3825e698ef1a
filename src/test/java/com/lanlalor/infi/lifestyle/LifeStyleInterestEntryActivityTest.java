/*
 * Seeds a movie with a unique id and title in a new account's lifestyle list on the server, logs
 * the app in, and opens the entry screen with the intent from getIntentForNetwork. It waits until
 * the presenter's private mInterest field is filled, then asks the presenter to remove the
 * interest. Finally it polls the account's list on the server until the id is gone.
 */
package com.lanlalor.infi.lifestyle;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.lifestyle.interest.entry.mvp.view.LifeStyleInterestEntryActivity;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * LifeStyleInterestEntryActivity loads one of my interests from the
 * server, and removing it takes it off my list on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeStyleInterestEntryActivityTest {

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
    public void openInterestAndRemoveIt() throws Exception {
        Account me = new Account("Ian", "Entry");
        String id = "tt" + System.nanoTime();
        String title = "Ronin" + System.nanoTime();
        // raw_data is JSON carried as a string, hence the doubly escaped quotes.
        me.call("POST", "/user/self/lifestyle", "{\"id\":\"" + id + "\",\"type\":\"movie\",\"raw_data\":"
                + "\"{\\\"imdbID\\\":\\\"" + id + "\\\",\\\"Title\\\":\\\"" + title + "\\\",\\\"Year\\\":\\\"1998\\\",\\\"Type\\\":\\\"movie\\\"}\"}");
        me.logInApp();

        LifeStyleInterestEntryActivity activity = Robolectric.buildActivity(LifeStyleInterestEntryActivity.class,
                LifeStyleInterestEntryActivity.getIntentForNetwork(RuntimeEnvironment.getApplication(), id,
                        Constant.LifeStyle.InterestType.MOVIE, title, null)).setup().get();
        // Removal is only requested once the presenter holds the loaded interest.
        assertTrue("not loaded", AppStart.waitFor(AppStart.WAIT_MS, () -> loaded(activity)));

        activity.getPresenter().onRemoveInterestClick();

        // A raw substring check on the response; the nanoTime id keeps another entry from matching
        // by chance.
        assertTrue("not removed", AppStart.waitFor(AppStart.WAIT_MS, () -> !me.read("/user/self/lifestyle").contains(id)));
    }

    private static boolean loaded(LifeStyleInterestEntryActivity activity) {
        try {
            // The field is looked up on the presenter's runtime class only, so it must be declared
            // there and not inherited.
            java.lang.reflect.Field field = activity.getPresenter().getClass().getDeclaredField("mInterest");
            field.setAccessible(true);
            return field.get(activity.getPresenter()) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
