package com.lanlalor.infi.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.privacy.change.base.mvp.IPrivacyChangeBaseView;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 63: the user makes all content private on PrivacyChangeMainActivity; after the running bulk
 * changes are read, Apply asks for confirmation, BulkChangePrivacyJob sends the change and the
 * screen closes with the chosen level. The server's story is private then, and a second change
 * is not held back by the finished one.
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
        JsonObject story = new JsonParser().parse(ServerCalls.call("POST", "/user/self/timeline/story/andmoment",
                "{\"title\":\"Trip\",\"privacy\":3,\"type\":\"text\",\"content\":\"Hi\"}", ServerCalls.token())).getAsJsonObject()
                .getAsJsonObject("body").getAsJsonObject("story");
        String storyPath = "/user/self/timeline/story/" + story.get("story_id").getAsString();

        changeAllToPrivate();
        assertTrue(ServerCalls.get(storyPath).contains("\"privacy\":1"));
        changeAllToPrivate();
    }

    private static void changeAllToPrivate() {
        final PrivacyChangeMainActivity activity = Robolectric.buildActivity(PrivacyChangeMainActivity.class,
                PrivacyChangeMainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        DataBindingAdapter<?> adapter = (DataBindingAdapter<?>) activity.getBinder().recyclerView.getAdapter();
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
        Dialog confirm = AppStart.latestDialog();
        confirm.findViewById(android.R.id.button1).performClick();

        assertTrue("not applied", AppStart.waitFor(AppStart.WAIT_MS, activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra(IPrivacyChangeBaseView.EXTRA_PRIVACY_LEVEL, 0));
    }
}
