/*
 * Checks that a gallery pick handed to the image screen ends with a profile picture stored on the
 * server. A logged-in account writes a small temp file and opens the screen through its own start
 * method from a plain caller activity. The test then delivers the file's URI as the gallery result
 * and polls the server's user record.
 */
package com.lanlalor.infi.timeline;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lanlalor.infi.base.utilities.ImageChooser;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.mvp.standalone.ImageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user picks a new profile picture from the gallery on the image screen; it is
 * uploaded and set on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Ending any process left over before starting the server means the class begins without
        // state from earlier test classes.
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void changeProfilePictureFromGallery() throws Exception {
        final Account self = new Account("Pia", "Picture");
        self.logInApp();
        Application app = RuntimeEnvironment.getApplication();
        File photo = File.createTempFile("photo", ".jpg");
        // The file is removed when the JVM exits, so repeated runs leave no temp files behind.
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is not built here; start only records an intent on the caller, which the next
        // line reads back.
        ImageActivity.start(caller, self.id, "user", "Me", "profile", null, true);
        Activity activity = Robolectric.buildActivity(ImageActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The gallery's answer to the pick (the picker itself is another app).
        shadowOf(activity).callOnActivityResult(ImageChooser.PROFILE_REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The profile_picture key followed by an opening quote only matches once the server holds
        // a string value for it.
        assertTrue("not uploaded", AppStart.waitFor(AppStart.WAIT_MS, () -> self.read("/user/self").contains("\"profile_picture\":\"")));
    }
}
