/*
 * Robolectric tests that edit a synced moment on EditMomentActivity and poll the server until the
 * change appears there. Each test logs in with a story from TimelineData. openEditScreen first
 * opens the story screen so the story is stored locally, then opens the edit screen and waits for
 * the moment's title to show. The view-search helpers find and firstEditText walk the view tree,
 * because the fields sit inside RecyclerView rows with no fixed ids. The class setup ends any
 * leftover process and starts the server; each test ends the process afterwards.
 */
package com.lanlalor.infi.publish;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.databinding.PublishStoryEditMomentCoverItemBinding;
import com.lanlalor.infi.network.models.UserTag;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.publish.add.textlink.PublishStoryAddTextOrLinkActivity;
import com.lanlalor.infi.publish.edit.moment.EditMomentActivity;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.thirdparty.TagGroup;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A synced moment's title is changed on EditMomentActivity; leaving the screen saves it
 * locally and the bulk edit sends it to the server, also when it is typed on the text screen that
 * the cover's edit button opens. A tag typed into the screen's tags reaches the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMomentActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Ending first clears state that an earlier test class may have left in the same JVM.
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
        // The first of the story's moments is the one edited.
        final String momentId = data.mMomentIds.get(0);
        final EditMomentActivity edit = openEditScreen(data, momentId);

        // openEditScreen left the list scrolled so that the first EditText in the window is the
        // title field.
        firstEditText(edit.getWindow().getDecorView()).setText("Red roses");
        // Lets the text change be handled before the screen is left.
        AppStart.settle();
        // Going back is what saves the edit locally and starts the send to the server.
        edit.onBackPressed();

        // The server's copy of the moment is fetched on each poll until its title matches or
        // WAIT_MS runs out.
        assertTrue("title not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> "Red roses".equals(
                ServerAnswer.of(TimelineAPI.getMoment("user", data.mSelfId, momentId)).getMoment().getTitle())));
    }

    @Test
    public void titleTypedFromTheCoverReachesTheServer() throws Exception {
        final TimelineData data = TimelineData.logInWithStory("Pond", "frogs");
        final String momentId = data.mMomentIds.get(0);
        final EditMomentActivity edit = openEditScreen(data, momentId);

        RecyclerView list = edit.getBinder().recyclerView;
        // Scrolling to the top lays out the cover row, so child 0 below is the cover's binding
        // root.
        list.scrollToPosition(0);
        AppStart.settle();
        ((PublishStoryEditMomentCoverItemBinding) DataBindingUtil.getBinding(list.getChildAt(0))).edit.performClick();
        // Robolectric only records the start; the recorded intent is null if the button started
        // nothing.
        ShadowActivity.IntentForResult forText = shadowOf(edit).getNextStartedActivityForResult();
        assertNotNull("text screen not started", forText);
        // The text screen is built by hand from the recorded intent, because Robolectric does not
        // launch it.
        PublishStoryAddTextOrLinkActivity text = Robolectric.buildActivity(PublishStoryAddTextOrLinkActivity.class, forText.intent).setup().get();
        text.getBinder().mainInput.setText("Green frogs");
        AppStart.settle();
        text.getBinder().nextButton.performClick();
        // The text screen's result is handed back to the edit screen as the system would deliver
        // it.
        shadowOf(edit).receiveResult(forText.intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        edit.onBackPressed();

        assertTrue("title not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> "Green frogs".equals(
                ServerAnswer.of(TimelineAPI.getMoment("user", data.mSelfId, momentId)).getMoment().getTitle())));
    }

    @Test
    public void addedTagReachesTheServer() throws Exception {
        final TimelineData data = TimelineData.logInWithStory("Harbour", "boats");
        final String momentId = data.mMomentIds.get(0);
        final EditMomentActivity edit = openEditScreen(data, momentId);

        // The tags row is near the end of the list, so the list is scrolled to its last item
        // first.
        scrollDown(edit);
        String editTags = edit.getString(R.string.edit_tags);
        // The row is found by its label text, which is read from the app's resources so it matches
        // the current locale.
        View tagsRow = find(edit.getWindow().getDecorView(), v -> v instanceof TextView && editTags.equals(((TextView) v).getText().toString()));
        while (!tagsRow.isClickable()) tagsRow = (View) tagsRow.getParent();
        tagsRow.performClick();
        // The tags appear after the tap, so the list is scrolled down again before searching for
        // them.
        scrollDown(edit);
        View tags = find(edit.getWindow().getDecorView(), v -> v instanceof TagGroup);
        assertNotNull("tags not shown", tags);
        EditText input = firstEditText(tags);
        assertNotNull("no field to type a tag", input);
        input.setText("sunset");
        // The done action is what commits the typed text as a tag.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertTrue("tag not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            // Each poll fetches the moment again and scans all its user tags for the new one.
            for (UserTag tag : ServerAnswer.of(TimelineAPI.getMoment("user", data.mSelfId, momentId)).getMoment().getUserTags()) {
                if ("sunset".equals(tag.getTag())) return true;
            }
            return false;
        }));
    }

    /** The story screen brings the story into the local database; then the moment's edit screen shows it. */
    private static EditMomentActivity openEditScreen(TimelineData data, String momentId) {
        // Opening the story screen loads the story into the local database, which the edit screen
        // reads from.
        TimelineStoryActivity story = Robolectric.buildActivity(TimelineStoryActivity.class, TimelineStoryActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), "user", data.mSelfId, data.mStoryId)).setup().get();
        for (Fragment f : story.getSupportFragmentManager().getFragments()) {
            final TimelineStoryFragment shown = f instanceof TimelineStoryFragment ? (TimelineStoryFragment) f : null;
            // Waits for each story fragment shown until its presenter holds the story.
            if (shown != null) assertTrue("story not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> shown.getPresenter().getStory() != null));
        }
        final EditMomentActivity edit = Robolectric.buildActivity(EditMomentActivity.class, EditMomentActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), data.mStoryId, momentId, data.mSelfId, "user")).setup().get();
        assertTrue("moment not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            // the user scrolls to the title, under the moment's cover, which may fill the screen
            RecyclerView list = edit.getBinder().recyclerView;
            // Position 1 is scrolled to only when the adapter has more than one item; otherwise
            // the list stays put.
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 1) list.scrollToPosition(1);
            EditText title = firstEditText(edit.getWindow().getDecorView());
            // The screen counts as shown only once the first EditText exists and reads "note 1".
            return title != null && "note 1".equals(title.getText().toString());
        }));
        return edit;
    }

    private static void scrollDown(EditMomentActivity edit) {
        RecyclerView list = edit.getBinder().recyclerView;
        // Scrolls to the last adapter position, then settles so the rows there are laid out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.settle();
    }

    /** The first view of the tree that meets the test. */
    public static View find(View view, Predicate<View> test) {
        // The search is depth-first and pre-order: the view itself, then each child in index
        // order. The first match wins, and null means no view matched.
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static EditText firstEditText(View view) {
        // The cast also passes null through when the tree holds no EditText.
        return (EditText) find(view, v -> v instanceof EditText);
    }
}
