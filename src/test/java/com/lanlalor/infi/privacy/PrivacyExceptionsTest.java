/*
 * Robolectric test that drives the exceptions screen against a running server and checks the
 * result the screen returns. The class setup clears leftover process and EventBus state before
 * starting the server once. Each test ends the app process and drops the default EventBus, so the
 * next test starts fresh. The single test registers two users and logs in as the second. It then
 * searches through the screen's view model for the first user's unique last name, adds the only
 * hit, confirms, and reads the activity's result.
 */
package com.lanlalor.infi.privacy;

import android.app.Activity;

import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.privacy.exception.PrivacyExceptionsActivity;
import com.lanlalor.infi.privacy.exception.mvp.model.PrivacyExceptionsVM;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On PrivacyExceptionsActivity the user searches people by name (UserAPI.searchForUsers),
 * adds one and confirms; the screen returns that user as the exception.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyExceptionsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Ending first clears what an earlier test class may have left in the same JVM before the
        // server starts.
        AppStart.endProcess();
        ServerCalls.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
        ServerCalls.endProcess();
    }

    @Test
    public void findAndChooseAnExceptionUser() throws Exception {
        // The nanoTime suffixes make the email and last name unique per run. The search for that
        // last name can then match only the user registered here, which the count of 1 below
        // relies on.
        String email = "uma" + System.nanoTime() + "@example.com";
        String last = "Quill" + System.nanoTime();
        // This user exists only to be found; nobody logs in as them.
        AppStart.registerOnServer("zed" + System.nanoTime() + "@example.com", "secret-Zed", "Zed", last);
        AppStart.registerOnServer(email, "secret-Uma", "Uma", "Test");
        AppStart.logIn(email, "secret-Uma");
        // The screen starts with an empty set of ids, so nothing is preselected.
        PrivacyExceptionsActivity exceptions = Robolectric.buildActivity(PrivacyExceptionsActivity.class,
                PrivacyExceptionsActivity.getStartIntent(RuntimeEnvironment.getApplication(), new HashSet<String>())).setup().get();
        final PrivacyExceptionsVM screen = exceptions.getBinder().getViewModel();

        screen.onTextChanged(last);
        // Results arrive asynchronously, so the adapter is polled for up to WAIT_MS until it holds
        // exactly one row.
        assertTrue("not found", AppStart.waitFor(AppStart.WAIT_MS, () -> screen.getSearchAdapter().getItemCount() == 1));
        screen.getSearchAdapter().getItemAt(0).onAddClick();
        screen.onButtonClick();

        assertEquals(Activity.RESULT_OK, shadowOf(exceptions).getResultCode());
        // getSerializableExtra returns a Serializable, so the cast to a set of entities is
        // unchecked.
        @SuppressWarnings("unchecked")
        HashSet<BaseEntity> chosen = (HashSet<BaseEntity>) shadowOf(exceptions).getResultIntent().getSerializableExtra("selection");
        assertEquals(1, chosen.size());
        // The returned entity's name is the first name, a space, then the last name.
        assertEquals("Zed " + last, chosen.iterator().next().getName());
    }
}
