/*
 * Drives PrivacyChangeMainActivity through two choices, all content private and the Social level.
 * It checks the level the presenter holds, the confirmation before Apply and the result the screen
 * finishes with. Apply is pressed inside a wait until an AlertDialog becomes the latest dialog.
 * changeAllToPrivate runs the whole flow on a new activity at each call, so calling it twice tests
 * the second change. radioRow finds a radio row among the list's laid-out views by its title.
 */
package com.lanlalor.infi.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.databinding.SettingsListItemRadioBinding;
import com.lanlalor.infi.privacy.change.base.mvp.IPrivacyChangeBaseView;
import com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyCircleItemVM;
import com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyRadioItemVM;
import com.lanlalor.infi.privacy.change.main.PrivacyChangeMainActivity;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user makes all content private on PrivacyChangeMainActivity; after the running bulk
 * changes are read, Apply asks for confirmation, BulkChangePrivacyJob sends the change and the
 * screen closes with the chosen level. The server's story is private then, and a second change
 * is not held back by the finished one. A new user chooses Social, which selects the default
 * circle that every account has.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyChangeTest {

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
    public void makeAllMyContentPrivate() throws Exception {
        String email = "ike" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, "secret-pass-63", "Ike", "Dahl");
        AppStart.logIn(email, "secret-pass-63");
        // The story is made through the server with privacy 3 before any change, so the later
        // check sees a value that the bulk change must have rewritten.
        JsonObject story = new JsonParser().parse(ServerCalls.call("POST", "/user/self/timeline/story/andmoment",
                "{\"title\":\"Trip\",\"privacy\":3,\"type\":\"text\",\"content\":\"Hi\"}", ServerCalls.token())).getAsJsonObject()
                .getAsJsonObject("body").getAsJsonObject("story");
        String storyPath = "/user/self/timeline/story/" + story.get("story_id").getAsString();

        changeAllToPrivate();
        // 1 is the level the screen reported for the private choice, and the story now carries the
        // same value.
        assertTrue(ServerCalls.get(storyPath).contains("\"privacy\":1"));
        // The second run, on a fresh activity, must reach its own confirmation and finish as well.
        changeAllToPrivate();
    }

    @Test
    public void aNewUserChoosesSocial() throws Exception {
        String email = "una" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, "secret-pass-63", "Una", "Dahl");
        AppStart.logIn(email, "secret-pass-63");
        final PrivacyChangeMainActivity activity = Robolectric.buildActivity(PrivacyChangeMainActivity.class,
                PrivacyChangeMainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The list's child views are searched rather than its adapter, because the row is clicked
        // as a view.
        final RecyclerView list = activity.getBinder().recyclerView;
        // the Social row, once the account's circles have come under it
        assertTrue("no circles", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            SettingsListItemRadioBinding social = radioRow(list, "Social");
            // A missing row gives an empty loop and false, so the wait goes on until both the row
            // and a circle under it exist.
            for (Object item : social != null ? social.getViewModel().getChildren() : Collections.emptyList()) {
                if (item instanceof PrivacyCircleItemVM) return true;
            }
            return false;
        }));

        // Clicking the row's root view stands in for the user's tap on the Social option.
        radioRow(list, "Social").getRoot().performClick();

        // The Social choice sets level 2, the value also expected back in the result extra.
        assertEquals(2, activity.getPresenter().getPrivacyLevel());
        assertTrue("Apply held back", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            // Here Apply is clicked through the view's btnConfirm, while changeAllToPrivate calls
            // the view model's handler. Each pass clicks only while no AlertDialog is latest, so
            // once the confirmation is up it is not clicked again.
            if (!(AppStart.latestDialog() instanceof AlertDialog)) activity.getBinder().btnConfirm.performClick();
            return AppStart.latestDialog() instanceof AlertDialog;
        }));
        AppStart.latestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue("not applied", AppStart.waitFor(AppStart.WAIT_MS, activity::isFinishing));
        // getIntExtra falls back to 0, so a missing extra fails the check too.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra(IPrivacyChangeBaseView.EXTRA_PRIVACY_LEVEL, 0));
    }

    /** The radio row of the list that shows the title. */
    private static SettingsListItemRadioBinding radioRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // getBinding gives null for a view without a binding, which the instanceof test passes
            // over.
            ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row instanceof SettingsListItemRadioBinding
                    && title.contentEquals(((SettingsListItemRadioBinding) row).listItem.title.getText())) {
                return (SettingsListItemRadioBinding) row;
            }
        }
        return null;
    }

    private static void changeAllToPrivate() {
        final PrivacyChangeMainActivity activity = Robolectric.buildActivity(PrivacyChangeMainActivity.class,
                PrivacyChangeMainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        DataBindingAdapter<?> adapter = (DataBindingAdapter<?>) activity.getBinder().recyclerView.getAdapter();
        // Only the first radio item is clicked, because the break stops at it. The assertion below
        // confirms that it set level 1.
        for (Object item : adapter.getItems()) {
            if (item instanceof PrivacyRadioItemVM) {
                ((PrivacyRadioItemVM) item).onClick();
                break;
            }
        }
        assertEquals(1, activity.getPresenter().getPrivacyLevel());
        // Apply asks for confirmation once the running bulk changes are known to be none
        assertTrue("Apply held back", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            if (!(AppStart.latestDialog() instanceof AlertDialog)) activity.getBinder().getViewModel().onButtonClick();
            return AppStart.latestDialog() instanceof AlertDialog;
        }));
        // After the wait the latest dialog is the confirmation, and its button1, the positive
        // button, confirms.
        Dialog confirm = AppStart.latestDialog();
        confirm.findViewById(android.R.id.button1).performClick();

        assertTrue("not applied", AppStart.waitFor(AppStart.WAIT_MS, activity::isFinishing));
        // The screen must finish with RESULT_OK and carry level 1 back as EXTRA_PRIVACY_LEVEL.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra(IPrivacyChangeBaseView.EXTRA_PRIVACY_LEVEL, 0));
    }
}
