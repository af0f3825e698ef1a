package com.lanlalor.infi.timeline;

import android.app.Activity;
import android.content.Intent;

import com.lanlalor.infi.databinding.SuggestedStoryItemBinder;
import com.lanlalor.infi.databinding.SuggesterItemBinder;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.mvp.suggested_stories.SuggestedStoriesActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanlalor.infi.social.GroupTest.findBinding;
import static org.junit.Assert.assertTrue;

/**
 * The user reviews the stories suggested for their timeline (a friend made one there); a
 * published one leaves the suggestions and joins the timeline on the server, once the undo
 * snackbar has gone.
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
        final Account self = new Account("Sue", "Suggested");
        Account friend = new Account("Fred", "Suggester");
        friend.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + self.id + "\"}");
        self.call("POST", "/user/approveFriendship", "{\"friend_user_id\":\"" + friend.id + "\"}");
        friend.call("POST", "/user/" + self.id + "/timeline/story/andmoments", "{\"story_title\":\"For your timeline\","
                + "\"permission\":3,\"moments\":[{\"content_type\":\"text\",\"content\":\"hi\"}]}");
        self.logInApp();
        final Activity activity = Robolectric.buildActivity(SuggestedStoriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestedStoriesActivity.class)).setup().get();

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
        findBinding(activity.getWindow().getDecorView(), SuggestedStoryItemBinder.class).publishButton.performClick();

        assertTrue("not published", AppStart.waitFor(AppStart.WAIT_MS, () -> !self.read("/user/self/timeline/suggested").contains("For your timeline")));
        assertTrue(self.read("/user/self/timeline").contains("\"is_published\":true"));
    }
}
