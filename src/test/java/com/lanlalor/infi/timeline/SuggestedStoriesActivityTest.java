package com.lanlalor.infi.timeline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanlalor.infi.databinding.SuggestedStoryBottomDialogBinding;
import com.lanlalor.infi.databinding.SuggestedStoryItemBinder;
import com.lanlalor.infi.databinding.SuggesterItemBinder;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;
import com.lanlalor.infi.timeline.mvp.suggested_stories.SuggestedStoriesActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.lanlalor.infi.social.GroupTest.findBinding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user reviews the stories suggested for their timeline (a friend made one there); a
 * published one leaves the suggestions and joins the timeline on the server, once the undo
 * snackbar has gone; one published from its story screen leaves the list the user goes back to.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestedStoriesActivityTest {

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
    public void publishSuggestedStory() throws Exception {
        final Account self = suggestedByFriend();
        final Activity activity = Robolectric.buildActivity(SuggestedStoriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestedStoriesActivity.class)).setup().get();

        openSuggester(activity);
        findBinding(activity.getWindow().getDecorView(), SuggestedStoryItemBinder.class).publishButton.performClick();

        assertTrue("not published", AppStart.waitFor(AppStart.WAIT_MS, () -> !self.read("/user/self/timeline/suggested").contains("For your timeline")));
        assertTrue(self.read("/user/self/timeline").contains("\"is_published\":true"));
    }

    /** The user opens the suggested story, publishes it there and goes back to the suggestions. */
    @Test
    public void publishFromStoryScreen() throws Exception {
        final Account self = suggestedByFriend();
        ActivityController<SuggestedStoriesActivity> suggestions = Robolectric.buildActivity(SuggestedStoriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestedStoriesActivity.class)).setup();
        final Activity activity = suggestions.get();
        openSuggester(activity);
        findBinding(activity.getWindow().getDecorView(), SuggestedStoryItemBinder.class).root.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimelineStoryActivity.class.getName(), next.getComponent().getClassName());
        suggestions.pause().stop();

        ActivityController<TimelineStoryActivity> story = Robolectric.buildActivity(TimelineStoryActivity.class, next).setup();
        final SuggestedStoryBottomDialogBinding[] dialog = new SuggestedStoryBottomDialogBinding[1];
        assertTrue("no publish button", AppStart.waitFor(AppStart.WAIT_MS, () -> (dialog[0] = findBinding(story.get().getWindow().getDecorView(),
                SuggestedStoryBottomDialogBinding.class)) != null && dialog[0].suggestedStoryDialogLayout.getVisibility() == View.VISIBLE));
        dialog[0].publishButton.performClick();
        assertTrue("not published", AppStart.waitFor(AppStart.WAIT_MS, () -> !self.read("/user/self/timeline/suggested").contains("For your timeline")));
        story.pause().stop().destroy();
        suggestions.restart().resume();

        assertTrue("suggester still shown", AppStart.waitFor(AppStart.WAIT_MS, () -> findBinding(activity.getWindow().getDecorView(), SuggesterItemBinder.class) == null));
    }

    /** A friend suggests a story for the user's timeline; the user is then logged in. */
    private static Account suggestedByFriend() throws Exception {
        Account self = new Account("Sue", "Suggested");
        Account friend = new Account("Fred", "Suggester");
        friend.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + self.id + "\"}");
        self.call("POST", "/user/approveFriendship", "{\"friend_user_id\":\"" + friend.id + "\"}");
        friend.call("POST", "/user/" + self.id + "/timeline/story/andmoments", "{\"story_title\":\"For your timeline\","
                + "\"permission\":3,\"moments\":[{\"content_type\":\"text\",\"content\":\"hi\"}]}");
        self.logInApp();
        return self;
    }

    /** Waits for the suggester and opens it to show its story. */
    private static void openSuggester(final Activity activity) {
        assertTrue("no suggester", AppStart.waitFor(AppStart.WAIT_MS, () -> findBinding(activity.getWindow().getDecorView(), SuggesterItemBinder.class) != null));
        // The login's sync may still reload the list, which shows the suggesters collapsed again:
        // the user then opens the suggester once more.
        assertTrue("no story", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            if (findBinding(activity.getWindow().getDecorView(), SuggestedStoryItemBinder.class) == null) {
                findBinding(activity.getWindow().getDecorView(), SuggesterItemBinder.class).root.performClick();
                AppStart.settle();
            }
            return findBinding(activity.getWindow().getDecorView(), SuggestedStoryItemBinder.class) != null;
        }));
    }
}
