/*
 * Checks that a finished download clears the id kept on a moment, driving the app inside
 * Robolectric against a server that AppStart starts once for the class. The test logs in with a
 * story, opens the story screen so the moment is brought into the local database, then enqueues a
 * download with DownloadManager and stores its id on the moment. It then sends the
 * download-complete broadcast with that id and polls until the moment's id is null.
 */
package com.lanlalor.infi.timeline.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.TimelineData;
import com.lanlalor.infi.timeline.mvp.story.StoryPresenter;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The system's download-complete broadcast reaches DownloadManagerBroadcastReceiver, which
 * clears the download id stored on the downloaded moment.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteTest {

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
    public void completedDownloadClearsMomentsId() throws Exception {
        TimelineData data = TimelineData.logInWithStory("Harbour", "boats");
        // the story screen brings the moment into the local database
        TimelineStoryActivity story = Robolectric.buildActivity(TimelineStoryActivity.class, TimelineStoryActivity
                .getStartIntent(RuntimeEnvironment.getApplication(), "user", data.mSelfId, data.mStoryId)).setup().get();
        // Stays null if no TimelineStoryFragment is among the fragments; with several, the last
        // one found is used.
        StoryPresenter presenter = null;
        for (Fragment f : story.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimelineStoryFragment) presenter = (StoryPresenter) ((TimelineStoryFragment) f).getPresenter();
        }
        // The lambda below needs an effectively final variable, and presenter is reassigned in the
        // loop.
        final StoryPresenter loaded = presenter;
        final String momentId = data.mMomentIds.get(0);
        // waitFor returns whether the condition held within the given time, so both the story and
        // the moment must be loaded before the download starts.
        assertTrue("story not shown", AppStart.waitFor(AppStart.WAIT_MS,
                () -> loaded.getStory() != null && Moment.getMomentById(momentId) != null));

        // as MomentUtils.startDownloadFile: enqueue, then keep the id on the moment
        Context app = RuntimeEnvironment.getApplication();
        long downloadId = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(new DownloadManager.Request(Uri.parse("http://example.com/boats.jpg")));
        Moment.API.update_downloadManagerId(momentId, downloadId);
        // This checks the starting state, so a null afterwards can only come from the broadcast;
        // the id is boxed as Long because the stored id can be null.
        assertEquals(Long.valueOf(downloadId), Moment.getMomentById(momentId).getDownloadManagerId());

        // The extra carries the same id that was stored, which is how the completed download is
        // matched to this moment.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        assertTrue("id not cleared", AppStart.waitFor(AppStart.WAIT_MS,
                () -> Moment.getMomentById(momentId).getDownloadManagerId() == null));
    }
}
