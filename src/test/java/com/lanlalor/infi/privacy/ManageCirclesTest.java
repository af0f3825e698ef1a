/*
 * Creates one circle on the server and walks it through the circles screen. The test waits for it
 * to be listed, renames it in the editor that the Edit option starts, and removes it through the
 * Remove option's confirmation dialog. Each step is checked both in the screen's adapter and on
 * the server. The Circle read at the start serves both menu actions, so the steps rely on its
 * circle id staying the same across the rename.
 */
package com.lanlalor.infi.privacy;

import android.content.Intent;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.database.models.Circle;
import com.lanlalor.infi.privacy.circle.edit.EditCircleActivity;
import com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleNameItemVM;
import com.lanlalor.infi.privacy.circle.manage.ManageAllCirclesActivity;
import com.lanlalor.infi.privacy.circle.manage.mvp.model.ManageCirclesHeaderItemVM;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ManageAllCirclesActivity lists the circles that FetchCirclesJob brings from the server;
 * the user renames one on EditCircleActivity (EditCircleJob) and removes it (DeleteCircleJob).
 */
@RunWith(RobolectricTestRunner.class)
public class ManageCirclesTest {

    @BeforeClass
    public static void startServer() throws Exception {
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
    public void listRenameAndRemoveACircle() throws Exception {
        String email = "cai" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, "secret-pass-65", "Cai", "Berg");
        AppStart.logIn(email, "secret-pass-65");
        // The circle is made after login but outside the app, so the screen can only list it from
        // the server.
        ServerCalls.call("POST", "/user/friendTypes/new", "{\"name\":\"Hikers\"}", ServerCalls.token());

        ManageAllCirclesActivity manage = Robolectric.buildActivity(ManageAllCirclesActivity.class,
                ManageAllCirclesActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // One adapter instance is kept and read again for each check, so the checks expect the
        // screen to update it in place.
        final DataBindingAdapter<?> list = (DataBindingAdapter<?>) manage.getBinder().recyclerView.getAdapter();
        assertTrue("not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> circleNamed(list, "Hikers") != null));
        Circle hikers = circleNamed(list, "Hikers");

        manage.getPresenter().onCircleHeaderMenuOptionSelected(R.id.action_edit, hikers);
        // Robolectric records the started intent without launching it, so the editor is built from
        // that same intent.
        Intent edit = shadowOf(manage).getNextStartedActivity();
        EditCircleActivity editor = Robolectric.buildActivity(EditCircleActivity.class, edit).setup().get();
        // Row 0 of the editor is taken as the name row, and typing goes in through its
        // onTextChanged.
        EditCircleNameItemVM name = (EditCircleNameItemVM) ((DataBindingAdapter<?>) editor.getBinder().recyclerView.getAdapter()).getItemAt(0);
        name.onTextChanged("Climbers");
        editor.getBinder().btnConfirm.performClick();
        assertTrue("not renamed", AppStart.waitFor(AppStart.WAIT_MS, editor::isFinishing));
        // The server is read with the id captured before the rename, which also shows the id
        // stayed the same.
        assertTrue(ServerCalls.get("/user/friendTypes/" + hikers.getCircleId()).contains("\"name\":\"Climbers\""));
        assertTrue("list not updated", AppStart.waitFor(AppStart.WAIT_MS, () -> circleNamed(list, "Climbers") != null));

        manage.getPresenter().onCircleHeaderMenuOptionSelected(R.id.action_remove, hikers);
        // button1 is the positive button of the confirmation dialog that Remove opens.
        AppStart.latestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue("not removed", AppStart.waitFor(AppStart.WAIT_MS, () -> circleNamed(list, "Climbers") == null));
        // Removal is checked on the whole circle list, where the id must no longer appear.
        assertFalse(ServerCalls.get("/user/friendTypes").contains(hikers.getCircleId()));
    }

    private static Circle circleNamed(DataBindingAdapter<?> list, String name) {
        // Only header rows carry a circle. The first one with the exact display name wins, and
        // null means none yet.
        for (Object item : list.getItems()) {
            if (item instanceof ManageCirclesHeaderItemVM && name.equals(((ManageCirclesHeaderItemVM) item).getCircle().getDisplayName())) {
                return ((ManageCirclesHeaderItemVM) item).getCircle();
            }
        }
        return null;
    }
}
