/*
 * Robolectric test that opens the manager on its privacy page and flips the share switch. It then
 * checks the change in the locally stored privacy, in the switch and on the server. The class
 * setup clears leftover process and EventBus state and starts the server once. Each test ends both
 * again afterwards. Server state is read through ServerCalls with the app's own token, so it shows
 * what the app's job left there.
 */
package com.lanlalor.infi.privacy;

import android.support.v4.app.Fragment;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.database.reposetories.timeline.datastructures.TimelinePrivacy;
import com.lanlalor.infi.manager.ManagerActivity;
import com.lanlalor.infi.privacy.main.PrivacyMainFragment;
import com.lanlalor.infi.settings.mvp.model.SettingsSwitchListItemVM;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * On the manager's privacy page the user turns off "allow share"; SetTimelineShareCreateJob
 * tells the server, which keeps the timeline's share lock, and the app stores the new privacy.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyMainTest {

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
    public void lockSharingOfMyTimeline() throws Exception {
        String email = "pia" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, "secret-pass-62", "Pia", "Lund");
        AppStart.logIn(email, "secret-pass-62");
        ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class,
                ManagerActivity.getIntent(RuntimeEnvironment.getApplication(), ManagerActivity.Page.PRIVACY)).setup().get();
        // Lets the activity's pending work run before its fragments are searched.
        AppStart.settle();
        PrivacyMainFragment privacy = null;
        // If several fragments are PrivacyMainFragment, the last one found is kept. With none, the
        // assertNotNull below fails.
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyMainFragment) privacy = (PrivacyMainFragment) f;
        }
        assertNotNull(privacy);
        DataBindingAdapter<?> adapter = (DataBindingAdapter<?>) privacy.getBinder().recyclerView.getAdapter();
        SettingsSwitchListItemVM share = null;
        // The last switch item in the adapter is taken as the share switch.
        for (Object item : adapter.getItems()) {
            if (item instanceof SettingsSwitchListItemVM) share = (SettingsSwitchListItemVM) item;
        }
        // A fresh account starts with sharing allowed, so the click below turns it off.
        assertTrue(share.getIsChecked());

        share.onClick();

        // Storage happens asynchronously, so the test polls the stored privacy for up to WAIT_MS.
        assertTrue("not stored", AppStart.waitFor(AppStart.WAIT_MS, () -> !TimelinePrivacy.API.get().isShareAllow()));
        assertFalse(share.getIsChecked());
        // Only sharing changed; creating stays allowed.
        assertTrue(TimelinePrivacy.API.get().isCreateAllow());
        // This is a raw substring match on the server's JSON, so it depends on the key order and
        // on there being no whitespace.
        assertTrue(ServerCalls.get("/user/self/timeline/privacy").contains("\"share\":{\"is_private\":true"));
    }
}
