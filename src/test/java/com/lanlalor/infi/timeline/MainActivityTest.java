/*
 * Tests the logged-in main screen under Robolectric against a test server that is started once per
 * class, with the app process ended after each test. Each test sets up accounts, friendships,
 * groups or stories through server calls, logs in, builds MainActivity from its start intent, and
 * then polls the view tree or the server with AppStart.waitFor until the expected state appears.
 * The static helpers find and showsStory search fragment lists and view trees depth first. The
 * other test classes in the package reuse showsStory.
 */
package com.lanlalor.infi.timeline;

import android.support.v4.view.GravityCompat;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.InfiBadgeView;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.databinding.AboutEditEntryBinder;
import com.lanlalor.infi.databinding.MainActivityBinder;
import com.lanlalor.infi.databinding.TagItemViewBinder;
import com.lanlalor.infi.databinding.TimelineDetailsBarBinder;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.social.mvp.view.SocialActivity;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.model.AGVItem;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;
import com.lanlalor.infi.timeline.agv.view.AGVItemView;
import com.lanlalor.infi.timeline.mvp.self.TimelineSelfFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.List;

import static com.lanlalor.infi.social.GroupTest.findBinding;
import static com.lanlalor.infi.social.GroupTest.findBindings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a logged-in user: the tabs and the drawer, and the unread
 * badges that opening the drawer fetches from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    /** The drawer's entries switch the tabs or open their screens. */
    @Test
    public void drawerSwitchesTabsAndOpensScreens() throws Exception {
        new Account("Mae", "Main").logInApp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        MainActivityBinder binder = activity.getBinder();
        Menu menu = binder.navView.getMenu();
        // The pager has three pages: nav_chat selects index 2 and nav_feed selects index 1.
        assertEquals(3, binder.pager.getAdapter().getCount());

        activity.onNavigationItemSelected(menu.findItem(R.id.nav_chat));
        assertEquals(2, binder.pager.getCurrentItem());
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_feed));
        assertEquals(1, binder.pager.getCurrentItem());
        assertTrue(menu.findItem(R.id.nav_feed).isChecked());

        ShadowActivity shadow = shadowOf(activity);
        while (shadow.getNextStartedActivity() != null) ;
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_my_groups));
        assertEquals(SocialActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // My groups opens a separate screen, so the pager page and the checked drawer item stay as
        // nav_feed left them.
        assertEquals(1, binder.pager.getCurrentItem());
        assertTrue(menu.findItem(R.id.nav_feed).isChecked());
    }

    /** The timeline tab shows the user's own stories, fetched from the server. */
    @Test
    public void timelineTabShowsOwnStories() throws Exception {
        Account self = new Account("Mae", "Main");
        final String storyId = self.publicStory("Trip");
        self.logInApp();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();

        assertTrue("story not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> showsStory(activity.getWindow().getDecorView(), storyId)));
    }

    /**
     * The timeline header shows the user's friends and groups counts, and keeps the
     * groups count when My groups fetches the groups' changes again.
     */
    @Test
    public void headerShowsFriendsAndGroupsCounts() throws Exception {
        Account self = new Account("Mae", "Main");
        // Each friend sends a request and self approves it, which gives two friendships and so the
        // expected "2" friends count.
        for (String name : new String[]{"Ned", "Ola"}) {
            Account friend = new Account(name, "Other");
            friend.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + self.id + "\"}");
            self.call("POST", "/user/approveFriendship", "{\"friend_user_id\":\"" + friend.id + "\"}");
        }
        self.call("POST", "/groups", "{\"name\":\"Choir\",\"type\":3,\"category\":4}");
        self.call("POST", "/groups", "{\"name\":\"Chess\",\"type\":3,\"category\":4}");
        self.logInApp();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup();
        final MainActivity activity = main.get();

        // The expected texts are the count, a space and the localized label. Two friends and the
        // two groups posted above give "2 …" for both.
        final String friends = "2 " + activity.getString(R.string.gen_friends);
        final String groups = "2 " + activity.getString(R.string.gen_groups);
        // A one-element array lets the lambda store the binding it finds, since a lambda can only
        // capture effectively final locals.
        final TimelineDetailsBarBinder[] bar = new TimelineDetailsBarBinder[1];
        assertTrue("no counts", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            bar[0] = findBinding(activity.getWindow().getDecorView(), TimelineDetailsBarBinder.class);
            // The wait also requires a nonzero groups last-change time, so the first groups answer
            // is recorded before it is read below.
            return bar[0] != null && friends.equals(bar[0].tvLeft.getText().toString()) && groups.equals(bar[0].tvMid.getText().toString())
                    && LocalStorage.DeltasHelper.getGroupsLastChange() != 0;
        }));

        // My groups, from the drawer, asks for the groups' changes since the last answer
        final long lastChange = LocalStorage.DeltasHelper.getGroupsLastChange();
        activity.getBinder().navView.getMenu().performIdentifierAction(R.id.nav_my_groups, 0);
        // The main screen is paused as it would be when the social screen covers it, and it is
        // resumed after that screen is destroyed.
        main.pause();
        ActivityController<SocialActivity> social = Robolectric.buildActivity(SocialActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // The change in the stored time shows that the social screen's own groups request has been
        // answered.
        assertTrue("no second answer", AppStart.waitFor(AppStart.WAIT_MS, () -> LocalStorage.DeltasHelper.getGroupsLastChange() != lastChange));
        social.pause().stop().destroy();
        main.resume();
        // assertFalse over waitFor: the test passes only if the groups text keeps matching for the
        // whole 3000 ms window after resuming.
        assertFalse("groups count lost", AppStart.waitFor(3000, () -> !groups.equals(bar[0].tvMid.getText().toString())));
    }

    /**
     * The About bar of the expanded header offers an empty home entry to fill in; what
     * is typed there is saved on the server.
     */
    @Test
    public void aboutBarSavesHome() throws Exception {
        final Account self = new Account("Mae", "Main");
        self.logInApp();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Pending work from setup is run first, so the fragment list holds the timeline fragment
        // before the header is expanded.
        AppStart.settle();
        // the app bar's own listener expands the header when the user pulls it open
        find(activity.getSupportFragmentManager().getFragments(), TimelineSelfFragment.class).onExpanded(true);

        final AboutEditEntryBinder[] home = new AboutEditEntryBinder[1];
        assertTrue("no about bar", AppStart.waitFor(AppStart.WAIT_MS, () ->
                (home[0] = findBinding(activity.getWindow().getDecorView(), AboutEditEntryBinder.class)) != null));
        // The title field takes the street and the subtitle field takes the country. Both are then
        // checked in the server's residence record.
        home[0].titleTv.setText("12 Elm Street");
        home[0].subtitleTv.setText("Canada");
        home[0].okButton.performClick();

        assertTrue("not saved", AppStart.waitFor(AppStart.WAIT_MS, () -> self.read("/user/self/residence").contains("12 Elm Street")));
        assertTrue(self.read("/user/self/residence").contains("Canada"));
    }

    /** A tap on a tag of the timeline's tags bar filters the timeline to its stories. */
    @Test
    public void tagFiltersTimeline() throws Exception {
        // a device's screen is in touch mode, so a new list row does not take focus and scroll the header away
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Account self = new Account("Mae", "Main");
        // The story is posted with one text moment and permission 3. Its id comes from the story
        // object and its only moment's id from the first key of the moments object.
        JsonObject tagged = self.call("POST", "/user/self/timeline/story/andmoments", "{\"story_title\":\"Lake\",\"permission\":3,"
                + "\"moments\":[{\"content_type\":\"text\",\"content\":\"swans\"}]}").getAsJsonObject();
        final String taggedId = tagged.getAsJsonObject("story").get("story_id").getAsString();
        // Only the moment is tagged, so the tag bar offers "swans" and filtering by it should keep
        // the Lake story and drop Town.
        self.call("PUT", "/user/self/timeline/moment/" + tagged.getAsJsonObject("moments").keySet().iterator().next(),
                "{\"newTags\":[\"swans\"]}");
        final String otherId = self.publicStory("Town");
        self.logInApp();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // the year shows its newest story
        assertTrue("story not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> showsStory(activity.getWindow().getDecorView(), otherId)));

        final TagItemViewBinder[] tag = new TagItemViewBinder[1];
        assertTrue("no tag", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            for (TagItemViewBinder item : findBindings(activity.getWindow().getDecorView(), TagItemViewBinder.class)) {
                // Only a shown binding counts, because bindings that are not visible can also
                // carry the same tag text; the last visible match wins.
                if (item.getRoot().isShown() && "swans".equals(item.tvTag.getText().toString())) tag[0] = item;
            }
            return tag[0] != null;
        }));
        tag[0].getRoot().performClick();
        // Both halves are polled together, since the grid may briefly hold both stories while the
        // filter is applied.
        assertTrue("not filtered", AppStart.waitFor(AppStart.WAIT_MS, () -> showsStory(activity.getWindow().getDecorView(), taggedId)
                && !showsStory(activity.getWindow().getDecorView(), otherId)));
    }

    /** A long press selects a story on the timeline tab, and the trash action deletes it. */
    @Test
    public void multiSelectAndDeleteStory() throws Exception {
        final Account self = new Account("Mae", "Main");
        final String storyId = self.publicStory("Old trip");
        self.logInApp();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue("story not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> showsStory(activity.getWindow().getDecorView(), storyId)));
        AppStart.settle();

        // The first AGVItemView in depth-first order is the story's grid cell; it is the only
        // story this account has.
        View story = find(activity.getWindow().getDecorView(), AGVItemView.class);
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the cell stays pressed while settle runs
        // the queued work that turns it into a long press.
        story.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppStart.settle();
        TimelineSelfFragment timeline = find(activity.getSupportFragmentManager().getFragments(), TimelineSelfFragment.class);
        // The story is confirmed on the server before the delete, so its later absence cannot come
        // from a story that was never found.
        assertTrue(self.read("/user/self/timeline/story/" + storyId).contains(storyId));
        // The trash action goes straight to the presenter's menu handler with a fake menu item
        // carrying the action_trash id.
        timeline.getPresenter().onMenuItemClick(new RoboMenuItem(R.id.action_trash));

        assertTrue("not deleted", AppStart.waitFor(AppStart.WAIT_MS, () -> !self.read("/user/self/timeline/story/" + storyId).contains(storyId)));
    }

    /**
     * Returns the first element that is an instance of cls, cast to it, or null when none matches
     * or the list is empty.
     */
    public static <T> T find(List<?> items, Class<T> cls) {
        for (Object item : items) {
            if (cls.isInstance(item)) return cls.cast(item);
        }
        return null;
    }

    /**
     * Pre-order, depth-first search: the view itself is checked before its children, and the first
     * match found down any branch is returned.
     */
    static <V extends View> V find(View view, Class<V> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a timeline grid under the view holds the story. */
    static boolean showsStory(View view, String storyId) {
        // Only a RecyclerView whose adapter is a TimelineAdapter is inspected. Non-grid rows are
        // skipped, and a story counts when any grid cell's item id equals storyId.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof TimelineAdapter) {
            for (TimelineItem item : ((TimelineAdapter) ((RecyclerView) view).getAdapter()).getList()) {
                if (!(item instanceof AGVItem)) continue;
                for (GridItem gridItem : ((AGVItem) item).getGridItems()) {
                    if (storyId.equals(gridItem.getItemId())) return true;
                }
            }
        }
        // Children are searched even when this view was a timeline list, so nested lists are found
        // too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsStory(((ViewGroup) view).getChildAt(i), storyId)) return true;
            }
        }
        return false;
    }

    /** The friend requests waiting on the server show as a notifications badge, each once. */
    @Test
    public void openingTheDrawerShowsUnreadBadge() throws Exception {
        Account self = new Account("Mae", "Main");
        for (String name : new String[]{"Ned", "Ola"}) {
            // Two strangers each send a friend request, so two unread notifications wait on the
            // server.
            new Account(name, "Other").call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + self.id + "\"}");
        }
        self.logInApp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        final InfiBadgeView badge = (InfiBadgeView) activity.getBinder().navView.getMenu().findItem(R.id.nav_notifications).getActionView();

        // Opening the drawer without animation is what starts the badge fetch, as the class
        // comment describes.
        activity.getBinder().drawerLayout.openDrawer(GravityCompat.START, false);
        // The result of this wait is not asserted. The two asserts that follow report separately
        // whether visibility or the text is wrong.
        AppStart.waitFor(AppStart.WAIT_MS, () -> badge.getChildAt(0).getVisibility() == View.VISIBLE && "2".equals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getChildAt(0).getVisibility());
        assertEquals("2", badge.getText());
        // The text must stay "2" through 2000 ms of any further updates, so repeated fetches do
        // not add to the count.
        assertFalse("badge changed", AppStart.waitFor(2000, () -> !"2".equals(badge.getText())));
    }
}
