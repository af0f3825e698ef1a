/*
 * Robolectric tests of the choose screen and the screens it opens for a result: the text-or-link
 * screen, the media picker, the camera screen and the recorder. Robolectric records activity
 * starts instead of launching them. So each step takes the recorded intent, builds the next
 * activity from it, works its views, and hands its result intent back through receiveResult.
 * openPicker registers and logs in a fresh user, grants the given permissions, opens the picker
 * for a type, and clears the other recorded starts. findButton and firstTile locate the views to
 * tap. The server is started once per class and the process ended after each test.
 */
package com.lanlalor.infi.publish;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.camera.QuickShootCameraActivity;
import com.lanlalor.infi.databinding.PublishStoryChooseButtonBinder;
import com.lanlalor.infi.publish.add.choose.PublishStoryChooseActivity;
import com.lanlalor.infi.publish.add.media.PublishStoryAddMediaItemActivity;
import com.lanlalor.infi.publish.add.media.audio.record.PublishStoryRecordAudioActivity;
import com.lanlalor.infi.publish.add.textlink.PublishStoryAddTextOrLinkActivity;
import com.lanlalor.infi.publish.edit.story.EditStoryActivity;
import com.lanlalor.infi.publish.model.PublishItem;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the choose screen the link button opens the text-or-link screen; the link
 * typed there (without a scheme) comes back as an item, which the choose screen hands to the
 * story editor. The photo button opens the picker, whose first tile starts the
 * camera screen, also when the user allows the camera only on that tile; the audio button opens
 * the picker, whose first tile starts the recorder, and the recording comes back with the title
 * typed there.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishStoryChooseActivityTest {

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
    public void linkBecomesTheNewStorysItem() throws Exception {
        String email = "fay" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, "secret-pass-7", "Fay", "Orr");
        AppStart.logIn(email, "secret-pass-7");
        // The arguments are the same as the ones openPicker uses.
        PublishStoryChooseActivity choose = Robolectric.buildActivity(PublishStoryChooseActivity.class,
                PublishStoryChooseActivity.getStartIntent(RuntimeEnvironment.getApplication(), "user", "self", false)).setup().get();

        // The buttons are told apart by their view model's type string, not by view id.
        findButton(choose.getWindow().getDecorView(), "link").btn.performClick();
        ShadowActivity.IntentForResult forLink = shadowOf(choose).getNextStartedActivityForResult();
        // Only the target class name of the recorded intent is checked.
        assertEquals(PublishStoryAddTextOrLinkActivity.class.getName(), forLink.intent.getComponent().getClassName());

        PublishStoryAddTextOrLinkActivity link = Robolectric.buildActivity(PublishStoryAddTextOrLinkActivity.class, forLink.intent).setup().get();
        link.getBinder().mainInput.setText("example.com/lake");
        link.getBinder().subInput.setText("The lake");
        // Lets the typed text be handled before next is tapped.
        AppStart.settle();
        link.getBinder().nextButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());

        // Delivering the link screen's result makes the choose screen start the story editor,
        // which is recorded next.
        shadowOf(choose).receiveResult(forLink.intent, Activity.RESULT_OK, shadowOf(link).getResultIntent());
        Intent edit = shadowOf(choose).getNextStartedActivity();
        assertEquals(EditStoryActivity.class.getName(), edit.getComponent().getClassName());
        // The items travel as a parcelable list under the key "publishItems".
        List<PublishItem> items = edit.getParcelableArrayListExtra("publishItems");
        assertEquals(1, items.size());
        assertEquals("link", items.get(0).getContentType());
        assertEquals("http://example.com/lake", items.get(0).getContent());
        assertEquals("The lake", items.get(0).getDescription());
    }

    @Test
    public void cameraTileStartsTheCameraScreen() throws Exception {
        // Here every permission the picker may ask for is granted up front.
        PublishStoryAddMediaItemActivity photos = openPicker("image");

        firstTile(photos).performClick();
        AppStart.settle();

        ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        assertNotNull("nothing started", camera);
        assertEquals(QuickShootCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        QuickShootCameraActivity shoot = Robolectric.buildActivity(QuickShootCameraActivity.class, camera.intent).setup().get();
        AppStart.settle();
        // The camera screen must still be open after settling, not closed by a failed start.
        assertFalse("the camera screen closed", shoot.isFinishing());
    }

    @Test
    public void cameraTileStartsTheCameraScreenOnceTheCameraIsAllowed() throws Exception {
        // Only storage is granted, so the picker has to ask for the camera itself.
        PublishStoryAddMediaItemActivity photos = openPicker("image",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the user says no to the camera when the picker opens, then taps the tile and allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(photos).getLastRequestedPermission();
        // Answers the request made on opening with a one-element array holding a denial.
        photos.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppStart.settle();

        firstTile(photos).performClick();
        // Tapping the tile makes a new request, which is the one read here.
        asked = shadowOf(photos).getLastRequestedPermission();
        // The grant is applied to the application as well, so permission checks made after the
        // callback also succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Builds one PERMISSION_GRANTED entry for each permission asked, so the result arrays
        // match in length.
        int[] allowed = new int[asked.requestedPermissions.length];
        Arrays.fill(allowed, PackageManager.PERMISSION_GRANTED);
        photos.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);
        AppStart.settle();

        ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        assertNotNull("nothing started", camera);
        assertEquals(QuickShootCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
    }

    @Test
    public void recordingKeepsItsTypedTitle() throws Exception {
        PublishStoryAddMediaItemActivity audios = openPicker("audio");

        // For audio, the first tile opens the recorder instead of the camera.
        firstTile(audios).performClick();
        ShadowActivity.IntentForResult forRecord = shadowOf(audios).getNextStartedActivityForResult();
        assertNotNull("nothing started", forRecord);
        assertEquals(PublishStoryRecordAudioActivity.class.getName(), forRecord.intent.getComponent().getClassName());
        PublishStoryRecordAudioActivity record = Robolectric.buildActivity(PublishStoryRecordAudioActivity.class, forRecord.intent).setup().get();
        // The first tap on the fab starts recording; the second, after the file exists, stops it.
        record.getBinder().fab.performClick();
        AppStart.settle();
        // Android's recorder writes the file it was given; Robolectric's writes none
        File recorded = new File(record.getExternalFilesDir(PublishStoryRecordAudioActivity.AUDIO_RECORDS_DIR), "audio_recording_.mp3");
        // createNewFile returns false if the file is already there, so the assertion demands a
        // new, empty file.
        assertTrue(recorded.createNewFile());
        record.getBinder().fab.performClick();
        AppStart.settle();
        record.getBinder().title.setText("Birdsong at dawn");
        // Saving sets the recorder's result, which carries the typed title.
        record.getBinder().btnSave.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());

        // Feeding that result to the picker makes the picker set its own result, read on the next
        // line.
        shadowOf(audios).receiveResult(forRecord.intent, Activity.RESULT_OK, shadowOf(record).getResultIntent());
        List<PublishItem> items = shadowOf(audios).getResultIntent().getParcelableArrayListExtra("publishItems");
        assertEquals(1, items.size());
        assertEquals("audio", items.get(0).getContentType());
        assertEquals("Birdsong at dawn", items.get(0).getTitle());
    }

    /** Logs in, opens the choose screen and there the picker of the type, the user granting what it asks. */
    private static PublishStoryAddMediaItemActivity openPicker(String type) throws Exception {
        // All four permissions are granted, so the picker asks the user for none.
        return openPicker(type, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The same, the user having granted only the given permissions. */
    private static PublishStoryAddMediaItemActivity openPicker(String type, String... granted) throws Exception {
        // Each call registers a new user with a nanoTime-unique email, so repeated calls in one
        // run don't collide.
        String email = "gil" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, "secret-pass-8", "Gil", "Ash");
        AppStart.logIn(email, "secret-pass-8");
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before any screen is built, so the screens see them when they
        // start.
        shadowOf(app).grantPermissions(granted);
        PublishStoryChooseActivity choose = Robolectric.buildActivity(PublishStoryChooseActivity.class,
                PublishStoryChooseActivity.getStartIntent(app, "user", "self", false)).setup().get();
        findButton(choose.getWindow().getDecorView(), type).btn.performClick();
        ShadowActivity.IntentForResult forPicker = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(PublishStoryAddMediaItemActivity.class.getName(), forPicker.intent.getComponent().getClassName());
        PublishStoryAddMediaItemActivity picker = Robolectric.buildActivity(PublishStoryAddMediaItemActivity.class, forPicker.intent).setup().get();
        // Lets the picker load its tiles before the tests tap them.
        AppStart.settle();
        // the login's own next screen is left behind
        shadowOf(app).clearNextStartedActivities();
        return picker;
    }

    private static View firstTile(PublishStoryAddMediaItemActivity picker) {
        // This throws if position 0 has no view holder yet, i.e. the list has not laid out its
        // first tile.
        return picker.getBinder().recyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    private static PublishStoryChooseButtonBinder findButton(View view, String type) {
        // getBinding gives null for views that are not the root of a data binding, so these fall
        // through to the child search.
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding instanceof PublishStoryChooseButtonBinder
                && type.equals(((PublishStoryChooseButtonBinder) binding).getViewModel().getType())) {
            return (PublishStoryChooseButtonBinder) binding;
        }
        // The search is pre-order like EditMomentActivityTest.find: the view first, then its
        // children in index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PublishStoryChooseButtonBinder found = findButton(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        // Null means no button of that type exists in the tree.
        return null;
    }
}
