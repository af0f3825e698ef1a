/*
 * Checks that choosing an app in ShareGridBS sends a story's public link. HelpActivity serves only
 * as the host screen, and a hand-built ResolveInfo stands for a mail app. After the grid item is
 * clicked, the host's started activities are drained until an ACTION_SEND Intent appears, and its
 * EXTRA_TEXT must contain a /share/ path. One test grants the storage permission beforehand. The
 * other lets the grid ask for it and then delivers the grant through onRequestPermissionsResult.
 * There is no @Before login: each test publishes first and then logs its own account in.
 */
package com.lanlalor.infi.share;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.lanlalor.infi.help.HelpActivity;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.thirdparty.bottomsheet.share_grid.ShareGridBS;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An app picked in the share grid (ShareGridBS) gets, through RequestExternalURLJob, the
 * server's public link of my story as the text to send; the link shows the story.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {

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
    public void sendsPublicLinkOfStory() throws Exception {
        Account me = new Account("Lin", "Kerr");
        String title = "Tides" + System.nanoTime();
        String storyId = me.publicStory(title);
        me.logInApp();
        // Granting storage up front means the grid asks for no permission and can go straight to
        // fetching the link.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        HelpActivity host = pickMailApp(title, storyId);

        ShadowActivity shadow = shadowOf(host);
        // A one-element array, because the lambda cannot assign a local variable; it keeps the
        // SEND Intent once it is found.
        final Intent[] sent = new Intent[1];
        assertTrue("nothing sent", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            Intent next = shadow.getNextStartedActivity();
            // Activities started with other actions are taken off the queue and skipped until a
            // SEND one turns up.
            if (next != null && Intent.ACTION_SEND.equals(next.getAction())) sent[0] = next;
            return sent[0] != null;
        }));
        String link = sent[0].getStringExtra(Intent.EXTRA_TEXT);
        assertTrue("not a link: " + link, link.contains("/share/"));
        // Only the part from "/share/" on is requested through the account, so the link is checked
        // against the same server replacement.
        assertTrue("link does not show the story", me.read(link.substring(link.indexOf("/share/"))).contains(title));
    }

    @Test
    public void sendsTheLinkOnceStorageIsAllowed() throws Exception {
        Account me = new Account("Lin", "Kerr");
        String title = "Tides" + System.nanoTime();
        String storyId = me.publicStory(title);
        me.logInApp();

        HelpActivity host = pickMailApp(title, storyId);
        // the system asks for the storage permission, and the user allows it
        ShadowActivity shadow = shadowOf(host);
        // No permission was granted here, so the grid must have asked for one; a null request
        // means it was never asked.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull("storage not asked for", request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The grant is recorded in the shadow application first and then reported to the activity,
        // as the system would after the user allows it.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue("nothing sent", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            Intent next = shadow.getNextStartedActivity();
            return next != null && Intent.ACTION_SEND.equals(next.getAction())
                    && next.getStringExtra(Intent.EXTRA_TEXT).contains("/share/");
        }));
    }

    /** Shows the share grid of my story over a screen of the app, and picks a mail app there. */
    private static HelpActivity pickMailApp(String title, String storyId) {
        HelpActivity host = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("content", title);
        // The arguments describe a text story with its title as content; share_type and content_id
        // tell the grid which item to link.
        args.putString("content_type", "text");
        args.putString("title", title);
        args.putString("share_type", "story");
        args.putString("content_id", storyId);
        ShareGridBS sheet = ShareGridBS.newInstance(args);
        sheet.show(host.getSupportFragmentManager(), "share");
        // settle lets the sheet attach and bind before its grid item is clicked.
        AppStart.settle();

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        // Only the class and package names are filled in; no such app is installed, so the result
        // is checked on the Intent and not on any app.
        app.activityInfo.name = "com.example.Mail";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.example";
        sheet.onGridItemClicked(app);
        return host;
    }
}
