package com.lanlalor.infi.publish;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.publish.edit.moment.EditMomentActivity;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.ServerAnswer;
import com.lanlalor.infi.timeline.TimelineData;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * Job 60: a synced moment's title is changed on EditMomentActivity; leaving the screen saves it
 * locally and the bulk edit sends it to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMomentActivityTest {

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
    public void newTitleReachesTheServer() throws Exception {
        final TimelineData data = TimelineData.logInWithStory("Garden", "roses");
        final String momentId = data.mMomentIds.get(0);
        // the story screen brings the story into the local database
        TimelineStoryActivity story = Robolectric.buildActivity(TimelineStoryActivity.class, TimelineStoryActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), "user", data.mSelfId, data.mStoryId)).setup().get();
        for (Fragment f : story.getSupportFragmentManager().getFragments()) {
            final TimelineStoryFragment shown = f instanceof TimelineStoryFragment ? (TimelineStoryFragment) f : null;
            if (shown != null) assertTrue("story not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> shown.getPresenter().getStory() != null));
        }
        final EditMomentActivity edit = Robolectric.buildActivity(EditMomentActivity.class, EditMomentActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), data.mStoryId, momentId, data.mSelfId, "user")).setup().get();
        assertTrue("moment not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            EditText title = firstEditText(edit.getWindow().getDecorView());
            return title != null && "note 1".equals(title.getText().toString());
        }));

        firstEditText(edit.getWindow().getDecorView()).setText("Red roses");
        AppStart.settle();
        edit.onBackPressed();

        assertTrue("title not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> "Red roses".equals(
                ServerAnswer.of(TimelineAPI.getMoment("user", data.mSelfId, momentId)).getMoment().getTitle())));
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
