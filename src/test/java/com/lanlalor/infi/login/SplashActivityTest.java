package com.lanlalor.infi.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Splash, the first screen, asks for the startup permissions; a storage denial
 * for good shows the way to the app's settings and a retry, and the others don't block. A server
 * that asks for a newer build has the app open the forced-update screen, at once and again on the
 * next start (the stored flag), and that screen sends the user to the store.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        serverSetting("infi.stub.minBuild", null);
        serverSetting("infi.stub.marketBuild", null);
        // the flag outlives a logout: a later start is not to be forced
        LocalStorage.getInstance().putBooleanToPref("force_upgrade", false);
        AppStart.endProcess();
    }

    @Test
    public void storageDeniedForGoodLeadsToSettingsAndRetry() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, SplashActivity.getStartIntent(app)).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

        // calendar and contacts granted, storage denied with "don't ask again"
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, splash.findViewById(R.id.permission_ll).getVisibility());
        assertNull(shadow.peekNextStartedActivity());

        splash.findViewById(R.id.settings_tv).performClick();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());

        // granted in the settings; retry goes on to the login screen
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.findViewById(R.id.retry_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverAskingForANewerBuildForcesTheUpdate() throws Exception {
        serverSetting("infi.stub.minBuild", "40000");
        serverSetting("infi.stub.marketBuild", "40000");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // coming (back) to the foreground more than 3 hours after the last fetch, the app fetches
        // the version instructions
        LocalStorage.getInstance().putLongToPref("app_version_instructions_timestamp", 0L);
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class, SplashActivity.getStartIntent(app)).setup();
        first.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        first.start().resume();
        final ShadowApplication shadowApp = shadowOf(app);
        assertTrue("no forced update", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            Intent next = shadowApp.getNextStartedActivity();
            return next != null && ForceUpdateActivity.class.getName().equals(next.getComponent().getClassName());
        }));

        // the next start stops at the stored flag
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, SplashActivity.getStartIntent(app)).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(ForceUpdateActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

        ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class, ForceUpdateActivity.getIntent(app)).setup().get();
        update.findViewById(R.id.tvUpgrade).performClick();
        assertEquals("market://details?id=com.lanlalor.infi", shadowOf(update).getNextStartedActivity().getDataString());
        assertTrue(update.isFinishing());
    }

    @Test
    public void upgradeWithoutAStoreAppStaysOnTheUpdateScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // no app on this device opens market: links
        shadowOf(app).checkActivities(true);
        ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class, ForceUpdateActivity.getIntent(app)).setup().get();
        update.findViewById(R.id.tvUpgrade).performClick();
        assertFalse(update.isFinishing());
    }

    /**
     * Sets (or with null clears) a setting of the server replacement, a system property of the
     * JVM; through reflection, since Robolectric's sandbox answers the app's own calls of System's
     * property methods itself.
     */
    private static void serverSetting(String name, String value) throws Exception {
        if (value != null) {
            System.class.getMethod("setProperty", String.class, String.class).invoke(null, name, value);
        } else {
            System.class.getMethod("clearProperty", String.class).invoke(null, name);
        }
    }
}
