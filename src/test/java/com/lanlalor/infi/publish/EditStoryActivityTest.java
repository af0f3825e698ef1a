package com.lanlalor.infi.publish;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.jobs.EditManyStoriesJob;
import com.lanlalor.infi.media.InfiMediaManager;
import com.lanlalor.infi.media.InfiMediaUploadService;
import com.lanlalor.infi.network.models.responses.StoryResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.publish.edit.story.EditStoryActivity;
import com.lanlalor.infi.publish.edit.story.mvp.EditStoryPresenter;
import com.lanlalor.infi.publish.model.PublishItem;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.social.GroupTest;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.ServerAnswer;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new story composed on EditStoryActivity from a text item is published; the presenter
 * writes it to the local database with its upload rows, the upload service hands them to
 * InfiMediaManager, which creates the story and its first moment on the server. A photo on the
 * device is decoded, resized and uploaded as an image moment. A member suggests a story
 * to a group's timeline in the same way; it waits unpublished for the group's admin, who has it
 * among the requests. A story renamed while the server is down is sent again with the next
 * rename.
 */
@RunWith(RobolectricTestRunner.class)
public class EditStoryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
        // the upload service that the test ran ends with the process
        InfiMediaUploadService.isRunning = false;
    }

    @Test
    public void publishedStoryIsUploaded() throws Exception {
        String email = "eve" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, "secret-pass-3", "Eve", "Day");
        AppStart.logIn(email, "secret-pass-3");
        String selfId = AppInstance.sharedInstance().getSelf().getUserId();

        PublishItem note = new PublishItem(1);
        note.setTitle("A note");
        note.setContent("Hello from the test");
        note.setContentType("text");
        note.setDate(System.currentTimeMillis());
        ArrayList<PublishItem> items = new ArrayList<>();
        items.add(note);

        String serverId = publishAndUpload(selfId, items);

        StoryResponse story = ServerAnswer.of(TimelineAPI.getStory("user", selfId, serverId));
        assertEquals(1, story.getMoments().size());
        assertEquals("Hello from the test", story.getMoments().get(0).getContent());
    }

    /** With the start's native graphics, which decode a photo as a device does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storyOfAPhotoOnTheDeviceIsUploaded() throws Exception {
        String email = "pia" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, "secret-pass-3", "Pia", "Day");
        AppStart.logIn(email, "secret-pass-3");
        String selfId = AppInstance.sharedInstance().getSelf().getUserId();
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.jpg");
        assertTrue(photo.getParentFile().isDirectory() || photo.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // as the media picker adds it (PublishStoryAddMediaItemPresenter.onCaptureImagesOrVideos)
        PublishItem item = new PublishItem(1);
        item.setContentType("image");
        item.setContent(photo.getPath());
        item.setDate(System.currentTimeMillis());
        ArrayList<PublishItem> items = new ArrayList<>();
        items.add(item);

        String serverId = publishAndUpload(selfId, items);

        StoryResponse story = ServerAnswer.of(TimelineAPI.getStory("user", selfId, serverId));
        assertEquals("image", story.getMoments().get(0).getContentType());
    }

    /**
     * Publishes a new story of the items on EditStoryActivity; returns its server id once the
     * upload service has created it on the server.
     */
    private static String publishAndUpload(String selfId, ArrayList<PublishItem> items) {
        Application app = RuntimeEnvironment.getApplication();
        final EditStoryActivity activity = Robolectric.buildActivity(EditStoryActivity.class,
                EditStoryActivity.getStartIntent(app, "user", selfId, items, false)).setup().get();
        final EditStoryPresenter presenter = (EditStoryPresenter) activity.getPresenter();
        assertTrue("story not created", AppStart.waitFor(AppStart.WAIT_MS, presenter::shouldPublishButtonBeEnabled));
        final String localId = presenter.getStoryId();

        activity.getBinder().bottomSaveToolbar.btnPublish.performClick();
        assertTrue(AppStart.waitFor(AppStart.WAIT_MS, activity::isFinishing));

        // the host runs the upload service that the app starts
        assertTrue("upload not started", AppStart.waitFor(AppStart.WAIT_MS, () -> runUploadService(app)));
        assertTrue("not uploaded", AppStart.waitFor(AppStart.WAIT_MS,
                () -> !localId.equals(InfiMediaManager.getInstance().getPKIfChangedAfterSync(localId))));
        String serverId = InfiMediaManager.getInstance().getPKIfChangedAfterSync(localId);
        assertNotEquals(localId, serverId);
        return serverId;
    }

    @Test
    public void suggestedStoryWaitsForTheGroupsAdmin() throws Exception {
        final Account admin = new Account("Ada", "Admin");
        final String groupId = admin.call("POST", "/groups", "{\"name\":\"Rowers\",\"type\":2}").getAsJsonObject().get("id").getAsString();
        Account self = new Account("Eve", "Member");
        admin.call("POST", "/groups/" + groupId + "/members", "{\"members\":[\"" + self.id + "\"]}");
        self.logInApp();

        PublishItem note = new PublishItem(1);
        note.setContent("A row at dawn");
        note.setContentType("text");
        note.setDate(System.currentTimeMillis());
        ArrayList<PublishItem> items = new ArrayList<>();
        items.add(note);
        Application app = RuntimeEnvironment.getApplication();
        final EditStoryActivity activity = Robolectric.buildActivity(EditStoryActivity.class,
                EditStoryActivity.getStartIntent(app, "group", groupId, items, true)).setup().get();
        assertTrue("story not created", AppStart.waitFor(AppStart.WAIT_MS, ((EditStoryPresenter) activity.getPresenter())::shouldPublishButtonBeEnabled));
        activity.getBinder().bottomSaveToolbar.btnPublish.performClick();
        assertTrue(AppStart.waitFor(AppStart.WAIT_MS, activity::isFinishing));
        assertTrue("upload not started", AppStart.waitFor(AppStart.WAIT_MS, () -> runUploadService(app)));

        assertTrue("not suggested", AppStart.waitFor(AppStart.WAIT_MS,
                () -> admin.read("/groups/" + groupId + "/timeline/suggested").contains("A row at dawn")));
        assertTrue(admin.read("/notifications/all?type=pending").contains("\"sub_type\":\"group_story\""));
    }

    /**
     * The user renames a story of theirs while the server can't be reached, and then another
     * once it can again: both new titles reach the server.
     */
    @Test
    public void renamesReachTheServerAfterItWasDown() throws Exception {
        Account self = new Account("Eve", "Day");
        String first = self.publicStory("Lake trip");
        String second = self.publicStory("Hill walk");
        self.logInApp();
        final boolean[] sent = new boolean[1];
        Repo.getTimelineRepository().getRemoteDataSource().getJobManager().addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onDone(@NonNull Job job) {
                sent[0] |= job instanceof EditManyStoriesJob;
            }
        });

        EditStoryActivity edit = openEdit(self, first);
        AppStart.setServerReachable(false);
        try {
            rename(edit, "Lake trip", "Lake at dawn");
            assertTrue("not tried", AppStart.waitFor(AppStart.WAIT_MS, () -> sent[0]));
        } finally {
            AppStart.setServerReachable(true);
        }
        rename(openEdit(self, second), "Hill walk", "Hill at noon");

        assertTrue("second not renamed", AppStart.waitFor(AppStart.WAIT_MS, () -> self.read("/user/self/timeline/story/" + second).contains("Hill at noon")));
        assertTrue("first not renamed", self.read("/user/self/timeline/story/" + first).contains("Lake at dawn"));
    }

    /** Opens the story and taps edit; the edit screen. */
    private static EditStoryActivity openEdit(Account self, String storyId) {
        ActivityController<TimelineStoryActivity> story = Robolectric.buildActivity(TimelineStoryActivity.class,
                TimelineStoryActivity.getStartIntent(RuntimeEnvironment.getApplication(), "user", self.id, storyId)).setup();
        TimelineStoryFragment fragment = GroupTest.fragment(story.get(), TimelineStoryFragment.class);
        assertTrue("story not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> fragment.getPresenter().getStory() != null));
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        return Robolectric.buildActivity(EditStoryActivity.class, shadowOf(story.get()).getNextStartedActivity()).setup().get();
    }

    /** Types the new title over the old one and goes back. */
    private static void rename(EditStoryActivity edit, String title, String newTitle) {
        View[] field = new View[1];
        assertTrue("no title", AppStart.waitFor(AppStart.WAIT_MS, () -> (field[0] = EditMomentActivityTest.find(edit.getWindow().getDecorView(),
                v -> v instanceof EditText && title.equals(((EditText) v).getText().toString()))) != null));
        ((EditText) field[0]).setText(newTitle);
        edit.onBackPressed();
        assertTrue("not saved", AppStart.waitFor(AppStart.WAIT_MS, edit::isFinishing));
    }

    /** Runs the upload service once the app has started it (the other services it starts are not this job's). */
    private static boolean runUploadService(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && InfiMediaUploadService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(InfiMediaUploadService.class, intent).create().startCommand(0, 1);
                return true;
            }
        }
        return false;
    }
}
