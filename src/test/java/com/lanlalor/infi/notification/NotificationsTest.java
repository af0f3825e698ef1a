/*
 * Sets up notifications on the server with direct calls, then checks what NotificationsActivity
 * shows and what its actions change on the server. Two tests share requestsTabWithARequest: it
 * registers two fresh users, sends one friend request to the logged-in user, and returns tab 1,
 * the Requests tab, once it holds exactly that request. The third test builds its friendship and
 * story share with Account objects. tab finds a list fragment by tab type anywhere in the fragment
 * tree. serverSays checks a server path for a piece of JSON text and treats a failed read as not
 * yet.
 */
package com.lanlalor.infi.notification;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.notification.ui.NotificationsActivity;
import com.lanlalor.infi.notification.ui.fragment.NotificationsListFragment;
import com.lanlalor.infi.notification.ui.item.NotificationVM;
import com.lanlalor.infi.privacy.ServerCalls;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.social.FriendTest;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertTrue;

/**
 * The notifications screen: a friend request shows on the Requests tab, read from the server,
 * and opening it marks it read there; the user confirms the request from the notification, and
 * the two are friends on the server; a friend shares a story with the user, which waits on the
 * Requests tab until the user confirms it into their timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        // Both helpers keep process state, so both are ended before the server starts and again
        // after each test.
        ServerCalls.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
        ServerCalls.endProcess();
    }

    @Test
    public void seeARequestAndMarkItRead() throws Exception {
        NotificationsListFragment requests = requestsTabWithARequest();
        // Index 0 is the only row, because requestsTabWithARequest waited for a count of exactly
        // one.
        NotificationVM request = (NotificationVM) ((DataBindingAdapter<?>) requests.getBinder().recyclerView.getAdapter()).getItemAt(0);

        requests.getPresenter().onNotificationClicked(requests.getView(), request.getNotification());

        assertTrue("not marked read", AppStart.waitFor(AppStart.WAIT_MS, () -> serverSays("/notifications/all?type=pending", "\"read\":true")));
    }

    @Test
    public void confirmAFriendRequest() throws Exception {
        NotificationsListFragment requests = requestsTabWithARequest();
        NotificationVM request = (NotificationVM) ((DataBindingAdapter<?>) requests.getBinder().recyclerView.getAdapter()).getItemAt(0);

        requests.getPresenter().onNotificationConfirmClicked(request);

        // the server's relation of the two: 3, friends
        assertTrue("not friends", AppStart.waitFor(AppStart.WAIT_MS, () -> serverSays("/user/relationsDelta", "\"relationship_status\":3")));
    }

    @Test
    public void confirmAStorySharedWithMe() throws Exception {
        final Account al = new Account("Al", "Test");
        Account bo = new Account("Bo", "Sharer");
        // Bo asks and Al approves, so the share goes to a friend. The value publicStory returns
        // forms the share path, and the target is Al by user id.
        bo.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + al.id + "\"}");
        al.call("POST", "/user/approveFriendship", "{\"friend_user_id\":\"" + bo.id + "\"}");
        bo.call("POST", "/share/story/" + bo.publicStory("Lake trip"), "{\"target_id\":[\"" + al.id + "\"],\"target_type\":\"user\"}");
        // Everything exists on the server before Al's app logs in, so the row can only come from
        // what the screen reads.
        al.logInApp();
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class)).setup().get();
        final RecyclerView requests = tab(activity.getSupportFragmentManager(), 1).getBinder().recyclerView;
        // The check counts laid-out child views, not adapter items, because the row view is then
        // searched for text and clicked.
        assertTrue("not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> requests.getChildCount() == 1));
        assertTrue(FriendTest.hasText(requests.getChildAt(0), "Bo Sharer suggested a story for your timeline"));

        requests.getChildAt(0).findViewById(R.id.confirm_iv).performClick();

        // The wait ends once the story leaves Al's suggested list. Only then is the timeline
        // expected to hold a published story.
        assertTrue("not in my timeline", AppStart.waitFor(AppStart.WAIT_MS, () -> !al.read("/user/self/timeline/suggested").contains("Lake trip")));
        assertTrue(al.read("/user/self/timeline").contains("\"is_published\":true"));
    }

    /** Bo asks the logged-in Al to be friends; Al opens the notifications on the Requests tab. */
    private static NotificationsListFragment requestsTabWithARequest() throws IOException {
        String al = "al" + System.nanoTime() + "@example.com";
        // registerOnServer returns the server's JSON answer. Its body carries the user id and the
        // token used below to send the request as Bo.
        String alId = session(AppStart.registerOnServer(al, "secret-Al", "Al", "Test")).getAsJsonObject("user").get("id").getAsString();
        String boToken = session(AppStart.registerOnServer("bo" + System.nanoTime() + "@example.com", "secret-Bo", "Bo", "Test"))
                .get("token").getAsString();
        ServerCalls.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + alId + "\"}", boToken);
        AppStart.logIn(al, "secret-Al");

        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class)).setup().get();
        final NotificationsListFragment tab = tab(activity.getSupportFragmentManager(), 1);
        // Exactly one item, the one request, so callers can take position 0.
        assertTrue("not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> tab.getBinder().recyclerView.getAdapter().getItemCount() == 1));
        return tab;
    }

    private static NotificationsListFragment tab(FragmentManager manager, int tabType) {
        for (Fragment f : manager.getFragments()) {
            // Searches depth-first, checking a fragment before its children, and only under
            // fragments that are added. The first match in manager order wins. Null means no list
            // fragment of that tab type is in the tree yet.
            if (f instanceof NotificationsListFragment && ((NotificationsListFragment) f).getPresenter().getTabType() == tabType) {
                return (NotificationsListFragment) f;
            }
            NotificationsListFragment child = f.isAdded() ? tab(f.getChildFragmentManager(), tabType) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static JsonObject session(String answer) {
        // Returns the body object of a server answer, or null if the answer has no body member.
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("body");
    }

    private static boolean serverSays(String path, String part) {
        try {
            // Turning IOException into false keeps a network error from ending a waitFor early.
            // The wait goes on to its timeout or a later success.
            return ServerCalls.get(path).contains(part);
        } catch (IOException e) {
            return false;
        }
    }
}
