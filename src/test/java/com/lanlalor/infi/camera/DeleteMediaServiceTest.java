/*
 * Creates a real file for a new picture and asks DeleteMediaService to delete it. Robolectric
 * records service starts without running them, so the test starts the service by hand from the
 * recorded intent. It then waits for the file to disappear.
 */
package com.lanlalor.infi.camera;

import android.app.Application;
import android.content.Intent;

import com.lanlalor.infi.camera.models.Media;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera's discarded shots are handed to DeleteMediaService, which Android
 * starts from the intent that startDeleteMedia sends, and which deletes their files.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteMediaServiceTest {

    @BeforeClass
    public static void newProcess() throws Exception {
        // No server is started; the test only needs a clean process.
        AppStart.endProcess();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void discardedShotIsDeleted() throws Exception {
        Media shot = new Media(Media.PICTURE);
        File file = shot.getFile();
        assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
        // The file must exist first, or its absence afterwards would prove nothing.
        assertTrue(file.createNewFile());

        Application app = RuntimeEnvironment.getApplication();
        DeleteMediaService.startDeleteMedia(app, new ArrayList<>(Collections.singletonList(shot)));
        Intent started = shadowOf(app).getNextStartedService();
        // Skips earlier recorded starts until this service's own; with none left, the loop fails
        // on a null intent.
        while (!DeleteMediaService.class.getName().equals(started.getComponent().getClassName())) {
            // the app's start started its own services before
            started = shadowOf(app).getNextStartedService();
        }
        // Delivers the intent as the first start command, with flags 0 and start id 1.
        Robolectric.buildService(DeleteMediaService.class, started).create().startCommand(0, 1);

        // Polled, since the deletion may finish after startCommand returns.
        assertTrue("not deleted", AppStart.waitFor(AppStart.WAIT_MS, () -> !file.exists()));
        assertFalse(file.exists());
    }
}
