/*
 * Exercises a friend's timeline, the friendship actions and the mutual-friends screen against the
 * server replacement, which is started once for the class. Each test creates its accounts and
 * their relations directly on the server (befriend, publicStory, yearStory) and only then logs the
 * app in as one of them. It then opens a screen or calls InfiUtils and polls one of three places:
 * the local DBFlow tables, the server as seen by another account through relation(), or the view
 * tree. Both AppStart and ServerCalls are ended before the server starts and after every test. The
 * static helpers keep no state of their own.
 */
package com.lanlalor.infi.social;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.Story_Table;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.models.User_Table;
import com.lanlalor.infi.databinding.TimelineHoverButtonsBinder;
import com.lanlalor.infi.privacy.ServerCalls;
import com.lanlalor.infi.publish.add.choose.PublishStoryChooseActivity;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.model.AGVItem;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.SpecialItem;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendFragment;
import com.lanlalor.infi.timeline.mvp.mutual.MutualActivity;
import com.lanlalor.infi.timeline.mvp.mutual.MutualType;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lanlalor.infi.social.GroupTest.findBinding;
import static org.robolectric.Shadows.shadowOf;

/**
 * A friend's timeline, the friendship actions and what two users share, through the
 * app's screens and jobs against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        // ServerCalls is ended too, before the start and after each test, so no state from the
        // network layer carries over between tests.
        ServerCalls.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
        ServerCalls.endProcess();
    }

    /** A friend's timeline screen fetches the friend's details and stories. */
    @Test
    public void viewFriendTimeline() throws Exception {
        Account self = new Account("Ann", "Other");
        final Account friend = new Account("Ben", "Other");
        // The friendship is made on the server before login, so the app's first fetch already sees
        // the two users as friends.
        befriend(self, friend);
        final String storyId = friend.publicStory("Lake trip");
        self.logInApp();

        Robolectric.buildActivity(TimelineFriendActivity.class,
                TimelineFriendActivity.getIntent(RuntimeEnvironment.getApplication(), friend.id)).setup();

        // The screen stores the friend's details in the local User table, and localUser returns
        // null until they arrive.
        assertTrue("no details", AppStart.waitFor(AppStart.WAIT_MS, () -> localUser(friend.id) != null));
        // 3 is the friends code that relation() documents.
        assertEquals(3, localUser(friend.id).getRelation());
        assertTrue("no stories", AppStart.waitFor(AppStart.WAIT_MS, () ->
                SQLite.select().from(Story.class).where(Story_Table.storyId.eq(storyId)).querySingle() != null));
        assertEquals("Lake trip", SQLite.select().from(Story.class).where(Story_Table.storyId.eq(storyId)).querySingle().getStoryTitle());
    }

    /**
     * The friendship menu's actions: a request that the other approves, then unfriend;
     * a request that the sender cancels.
     */
    @Test
    public void requestApproveUnfriendAndCancel() throws Exception {
        final Account self = new Account("Ann", "Other");
        final Account other = new Account("Ben", "Other");
        self.logInApp();
        // The logged-in user's own entity, taken from AppInstance; the other side is given by id
        // only.
        final BaseEntity me = AppInstance.sharedInstance().getSelf().getBaseEntity();
        final BaseEntity them = new BaseEntity();
        them.setId(other.id);

        // The last argument follows relation()'s codes at each step: 0 before a request, 3 once
        // friends, 2 with a request sent.
        assertTrue(InfiUtils.onFriendshipClickedHandleByMenuItem(R.id.menu_action_friend, me, them, 0));
        // The other account sees 1, a request received.
        assertTrue("no request", AppStart.waitFor(AppStart.WAIT_MS, () -> relation(other, self) == 1));
        // The approval is made by the other account directly on the server, not through the app.
        other.call("POST", "/user/approveFriendship", "{\"friend_user_id\":\"" + self.id + "\"}");

        assertTrue(InfiUtils.onFriendshipClickedHandleByMenuItem(R.id.menu_action_unfriend, me, them, 3));
        assertTrue("still friends", AppStart.waitFor(AppStart.WAIT_MS, () -> relation(other, self) == 0));

        assertTrue(InfiUtils.onFriendshipClickedHandleByMenuItem(R.id.menu_action_friend, me, them, 0));
        assertTrue("no request", AppStart.waitFor(AppStart.WAIT_MS, () -> relation(other, self) == 1));
        assertTrue(InfiUtils.onFriendshipClickedHandleByMenuItem(R.id.menu_action_cancel_pending_friend_request, me, them, 2));
        // After the cancel, the pending request is gone, so the other account sees 0 again.
        assertTrue("not cancelled", AppStart.waitFor(AppStart.WAIT_MS, () -> relation(other, self) == 0));
    }

    /** The mutual screen lists the friends that two users share. */
    @Test
    public void mutualFriends() throws Exception {
        Account self = new Account("Ann", "Other");
        Account other = new Account("Ben", "Other");
        // The last name ends in nanoTime, so "Cy Mutual" works as a prefix for hasText and still
        // names only this user.
        Account shared = new Account("Cy", "Mutual" + System.nanoTime());
        befriend(self, shared);
        befriend(other, shared);
        self.logInApp();

        // The screen lists what other.id shares with the logged-in user, of type FRIENDS.
        final Activity activity = Robolectric.buildActivity(MutualActivity.class, MutualActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), other.id, MutualType.FRIENDS, false)).setup().get();
        // The whole decor view is searched, so the name is found wherever the list places it.
        assertTrue("not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> hasText(activity.getWindow().getDecorView(), "Cy Mutual")));
    }

    /**
     * A friend's timeline offers the add button as the friend's timeline privacy allows,
     * and the button opens the screen that suggests a story there.
     */
    @Test
    public void suggestStoryToFriend() throws Exception {
        Account self = new Account("Ann", "Other");
        Account friend = new Account("Ben", "Other");
        Account closed = new Account("Cy", "Other");
        befriend(self, friend);
        befriend(self, closed);
        // This friend makes their timeline private on the server, which should hide the add button
        // on their timeline.
        closed.call("PUT", "/user/self/timeline/privacy/create", "{\"is_private\":true}");
        self.logInApp();

        ActivityController<TimelineFriendActivity> friendTimeline = Robolectric.buildActivity(TimelineFriendActivity.class,
                TimelineFriendActivity.getIntent(RuntimeEnvironment.getApplication(), friend.id)).setup();
        Activity activity = friendTimeline.get();
        final TimelineHoverButtonsBinder friendFabs = hoverButtons(activity);
        // The add button shows for the open friend's timeline once the privacy is known.
        assertTrue("no add button", AppStart.waitFor(AppStart.WAIT_MS, () -> friendFabs.fabAdd.getVisibility() == View.VISIBLE));
        TimelineHoverButtonsBinder fabs = friendFabs;
        fabs.fabAdd.performClick();
        assertEquals(PublishStoryChooseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The suggestion screen covers the friend's timeline, which Android pauses and stops.
        friendTimeline.pause().stop();

        activity = Robolectric.buildActivity(TimelineFriendActivity.class,
                TimelineFriendActivity.getIntent(RuntimeEnvironment.getApplication(), closed.id)).setup().get();
        fabs = hoverButtons(activity);
        // On the private timeline the add button stays GONE, while chat is VISIBLE because
        // hoverButtons waited for it.
        assertEquals(View.GONE, fabs.fabAdd.getVisibility());
        assertEquals(View.VISIBLE, fabs.fabChat.getVisibility());
    }

    /**
     * Five minutes on, scrolling a friend's timeline by months to its years refreshes each year
     * on screen with that year's stories of the server.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void monthsTimelineRefreshesEachYear() throws Exception {
        Account self = new Account("Ann", "Other");
        Account friend = new Account("Ben", "Other");
        befriend(self, friend);
        // The two stories are dated in different years, so each lands in its own year section.
        final String older = yearStory(friend, "Old lake", 2023);
        final String newer = yearStory(friend, "New lake", 2024);
        self.logInApp();
        TimelineFriendActivity activity = Robolectric.buildActivity(TimelineFriendActivity.class,
                TimelineFriendActivity.getIntent(RuntimeEnvironment.getApplication(), friend.id)).setup().get();
        // The fragment is found by type among the activity's fragments; if there were several, the
        // last one found would be used.
        TimelineFriendFragment timeline = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimelineFriendFragment) timeline = (TimelineFriendFragment) f;
        }
        final RecyclerView list = timeline.getRecyclerView();
        assertTrue("not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> shows(list, older) && shows(list, newer)));
        // the user pinches the grid open to months
        timeline.onTimelineGridPinchOut();
        AppStart.settle();

        // This story is added after the first load, so only a refresh of 2024 from the server can
        // put it on screen.
        final String added = yearStory(friend, "Lake again", 2024);
        // five minutes later the user scrolls past the header: the tall screen shows both years
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MINUTES);
        // Scrolls by the height of the first child, past the header, so the refresh is triggered
        // by the scroll.
        list.scrollBy(0, list.getChildAt(0).getHeight());
        assertTrue("not refreshed", AppStart.waitFor(AppStart.WAIT_MS, () -> shows(list, added) && shows(list, older)));
    }

    /** Whether the timeline list holds the story, in a grid or as a special item. */
    static boolean shows(RecyclerView list, String storyId) {
        // Special items are compared by their own id; grid rows by each of their grid items; any
        // other item is skipped.
        for (TimelineItem item : ((TimelineAdapter) list.getAdapter()).getList()) {
            if (item instanceof SpecialItem && storyId.equals(((SpecialItem) item).getItemId())) return true;
            if (!(item instanceof AGVItem)) continue;
            for (GridItem gridItem : ((AGVItem) item).getGridItems()) {
                if (storyId.equals(gridItem.getItemId())) return true;
            }
        }
        return false;
    }

    /** A public story of the owner dated 1 June of the year; its id. */
    static String yearStory(Account owner, String title, int year) throws IOException {
        // Midnight UTC on 1 June, in epoch milliseconds; for 2024 this is 1717200000000.
        long time = LocalDate.of(year, 6, 1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        return owner.call("POST", "/user/self/timeline/story/andmoments", "{\"story_title\":\"" + title + "\",\"story_timestamp\":" + time
                + ",\"permission\":3,\"moments\":[{\"content_type\":\"text\",\"content\":\"hello\"}]}")
                .getAsJsonObject().getAsJsonObject("story").get("story_id").getAsString();
    }

    /** The timeline's hover buttons, once they show for the friend (chat always does). */
    static TimelineHoverButtonsBinder hoverButtons(final Activity activity) {
        // A one-element array lets the lambda keep the binding, which is looked up again on each
        // poll until chat is visible.
        final TimelineHoverButtonsBinder[] fabs = new TimelineHoverButtonsBinder[1];
        assertTrue("hover buttons not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> (fabs[0] = findBinding(
                activity.getWindow().getDecorView(), TimelineHoverButtonsBinder.class)) != null
                && fabs[0].fabChat.getVisibility() == View.VISIBLE));
        return fabs[0];
    }

    static void befriend(Account a, Account b) throws IOException {
        // a's request is sent first, then b approves it, so the two become friends on the server
        // without the app.
        a.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + b.id + "\"}");
        b.call("POST", "/user/approveFriendship", "{\"friend_user_id\":\"" + a.id + "\"}");
    }

    /** The relation that the account sees to the other (0 none, 1 request received, 2 sent, 3 friends). */
    static int relation(Account viewer, Account other) {
        String details = viewer.read("/user/" + other.id);
        // A failed read gives -1 and not 0, so waiting for "no relation" cannot pass just because
        // a call failed.
        return details.isEmpty() ? -1 : new com.google.gson.JsonParser().parse(details).getAsJsonObject().get("relationship_status").getAsInt();
    }

    static User localUser(String id) {
        // Returns null while the user is not stored locally; the waits above depend on this.
        return SQLite.select().from(User.class).where(User_Table.user_id.eq(id)).querySingle();
    }

    /**
     * Searches depth-first and matches any TextView whose text starts with the prefix, so the text
     * after it may differ.
     */
    public static boolean hasText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), prefix)) return true;
            }
        }
        return false;
    }
}
