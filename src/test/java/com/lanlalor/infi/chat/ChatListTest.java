/*
 * Drives the main screen's chat tab against a running test server. Each test registers users
 * through ChatHost and sets up server state with direct ServerCalls. It then logs in, binds
 * ChatService, opens MainActivity on the chat tab and acts on the tab's presenter or views.
 * Finally it polls with AppStart.waitFor until the server's room list, the local ChatRoom or the
 * tab's adapter shows the outcome. The server starts once per class, and each test's service and
 * process state are ended after it.
 */
package com.lanlalor.infi.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.lanlalor.infi.R;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.chat.ui.lists.activechats.ChatListActiveChatsFragment;
import com.lanlalor.infi.chat.ui.lists.activechats.ChatListItemActiveChatVM;
import com.lanlalor.infi.chat.ui.lists.people.ChatListItemFriendVM;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.privacy.ServerCalls;
import com.lanlalor.infi.social.SocialActivityTest;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.timeline.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's chat tab (ChatListActiveChatsFragment, bound to ChatService): the chat that
 * a partner started is listed from the server, and the user removes it; the user mutes and
 * blocks it from the list while offline, then unmutes and unblocks it, and each reaches the
 * server once the network is back;
 * the user finds a registered user who is not a friend by typing the
 * name into the list's search, and opens the chat of a friend who has no profile picture; the
 * phone's contacts are listed once the user allows the app to read them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    /**
     * Ends any process state left by an earlier class, then starts the server once; every test in
     * the class uses it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        ServerCalls.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        // chatTab binds a new ChatService in each test, so it is destroyed here before the app and
        // server-call state are ended.
        ChatHost.endChatService();
        AppStart.endProcess();
        ServerCalls.endProcess();
    }

    @Test
    public void seeAndRemoveAnActiveChat() throws Exception {
        // When this returns, Al is logged in and Bo's chat row is already in the adapter.
        ChatListActiveChatsFragment chats = chatTabWithAChatFromBo();
        ChatListItemActiveChatVM row = row(chats);

        // The row is held in a local, so the check below reads the id of the very row passed to
        // removeChat.
        chats.getPresenter().removeChat(row);

        // serverSays matches raw JSON text, so this passes once the room list's deleted array
        // begins with this chat's id.
        assertTrue("not removed", AppStart.waitFor(AppStart.WAIT_MS, () -> serverSays("\"deleted\":[\"" + row.getChatId())));
    }

    @Test
    public void muteAndBlockAChat() throws Exception {
        ChatListActiveChatsFragment chats = chatTabWithAChatFromBo();

        // offline, so that the mute still waits to be sent when the user blocks the chat
        AppStart.setNetworkConnected(false);
        // While offline the mute can only be recorded locally, so the next wait checks the stored
        // ChatRoom, not the server.
        chats.getPresenter().muteChatRoom(row(chats), 0);
        assertTrue("mute not queued", AppStart.waitFor(AppStart.WAIT_MS, () -> localRoom(row(chats).getChatId()).isMute()));
        // The block is made while the mute still waits; both must then reach the server once the
        // network is back.
        chats.getPresenter().blockChatRoom(row(chats));
        AppStart.setNetworkConnected(true);
        // Each flag is waited for on its own; the substring may appear anywhere in the room list,
        // which for Al holds only this room.
        assertTrue("not muted", AppStart.waitFor(AppStart.WAIT_MS, () -> serverSays("\"is_muted\":true")));
        assertTrue("not blocked", AppStart.waitFor(AppStart.WAIT_MS, () -> serverSays("\"is_block\":true")));

        // and undoes both the same way
        AppStart.setNetworkConnected(false);
        // The same pattern in reverse: the unmute must show locally as isMute false before the
        // unblock is sent.
        chats.getPresenter().unmuteChatRoom(row(chats));
        assertTrue("unmute not queued", AppStart.waitFor(AppStart.WAIT_MS, () -> !localRoom(row(chats).getChatId()).isMute()));
        chats.getPresenter().unblockChatRoom(row(chats));
        AppStart.setNetworkConnected(true);
        assertTrue("not unmuted", AppStart.waitFor(AppStart.WAIT_MS, () -> serverSays("\"is_muted\":false")));
        assertTrue("not unblocked", AppStart.waitFor(AppStart.WAIT_MS, () -> serverSays("\"is_block\":false")));
    }

    @Test
    public void findAUserWhoIsNotAFriend() throws Exception {
        // Quinn is registered but never made a friend, so only the search can list Quinn; ChatHost
        // gives every user the last name Test.
        ChatHost.register("Quinn");
        ChatHost.logIn("Al");
        ChatListActiveChatsFragment chats = chatTab();

        // Opens the search toolbar through its menu item, then sets the text without submitting,
        // as typing would.
        chats.getBinder().toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        chats.getBinder().searchToolbar.searchView.setQuery("Quinn", false);

        // Polls until the adapter holds a person row titled with the full name.
        assertTrue("not found", AppStart.waitFor(AppStart.WAIT_MS, () -> person(chats, "Quinn Test") != null));
    }

    @Test
    public void openTheChatOfAFriendWithNoPicture() throws Exception {
        JsonObject al = ChatHost.register("Al");
        JsonObject bo = ChatHost.register("Bo");
        // Bo asks with Bo's token and Al approves with Al's; the approval needs the request to
        // exist, and both happen before Al logs in.
        ServerCalls.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + ChatHost.id(al) + "\"}", bo.get("token").getAsString());
        ServerCalls.call("POST", "/user/approveFriendship", "{\"friend_user_id\":\"" + ChatHost.id(bo) + "\"}", al.get("token").getAsString());
        AppStart.logIn(al.getAsJsonObject("user").get("email").getAsString(), "secret-Al");
        ChatListActiveChatsFragment chats = chatTab();
        assertTrue("friend not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> person(chats, "Bo Test") != null));

        // The click starts the conversation; its intent is then used to build that screen as
        // Android would.
        person(chats, "Bo Test").onItemClick();

        Intent started = shadowOf(chats.getActivity()).getNextStartedActivity();
        ChatConversationActivity chat = Robolectric.buildActivity(ChatConversationActivity.class, started).setup().get();
        // The title is the friend's full name, shown even though Bo has no picture.
        assertEquals("Bo Test", chat.getPresenter().getActivityVM().getTitle());
    }

    @Test
    public void contactsListedOnceAllowed() throws Exception {
        // SocialActivityTest's contacts provider is registered under the contacts authority before
        // the tab opens; Cleo Contact below is a name it is expected to serve.
        Robolectric.setupContentProvider(SocialActivityTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        ChatHost.logIn("Al");
        ChatListActiveChatsFragment chats = chatTab();

        // the system asks for the contacts and the user allows them
        Activity main = chats.getActivity();
        // Opening the tab requested the permission; the grant is set on the application, then the
        // result is delivered to the activity, as the system answers.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue("contact not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> person(chats, "Cleo Contact") != null));
    }

    private static ChatListActiveChatsFragment chatTabWithAChatFromBo() throws IOException {
        JsonObject al = ChatHost.register("Al");
        JsonObject bo = ChatHost.register("Bo");
        // Bo's message to Al's id creates the room on the server before Al logs in, so the tab
        // fetches it.
        ServerCalls.call("POST", "/chat/room/" + ChatHost.id(al), "{\"content\":\"Hi Al\"}", bo.get("token").getAsString());
        AppStart.logIn(al.getAsJsonObject("user").get("email").getAsString(), "secret-Al");
        ChatListActiveChatsFragment tab = chatTab();
        // Waits until the fetched room appears as an active chat row.
        assertTrue("not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> row(tab) != null));
        return tab;
    }

    /** The main screen opened on its chat tab, bound to ChatService. */
    private static ChatListActiveChatsFragment chatTab() {
        // Bound first, so the tab's bind reaches this service's binder.
        ChatHost.bindChatService();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), MainActivity.MainPagerTabs.CHAT_FRAGMENT)).setup().get();
        ChatListActiveChatsFragment chats = null;
        // Keeps the last ChatListActiveChatsFragment found; returns null if the activity has none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatListActiveChatsFragment) chats = (ChatListActiveChatsFragment) f;
        }
        return chats;
    }

    private static ChatListItemActiveChatVM row(ChatListActiveChatsFragment chats) {
        // The first active-chat row, or null while the list has none; waits poll this.
        for (Object item : chats.getPresenter().getAdapter().getItems()) {
            if (item instanceof ChatListItemActiveChatVM) return (ChatListItemActiveChatVM) item;
        }
        return null;
    }

    /** The person row (friend, contact or found user) with the name. */
    private static ChatListItemFriendVM person(ChatListActiveChatsFragment chats, String name) {
        for (Object item : chats.getPresenter().getAdapter().getItems()) {
            // Matches the exact title, so the full name including the last name is needed.
            if (item instanceof ChatListItemFriendVM && name.equals(((ChatListItemFriendVM) item).getTitle())) {
                return (ChatListItemFriendVM) item;
            }
        }
        return null;
    }

    private static ChatRoom localRoom(String chatId) {
        return ChatRoom.API.select_byChatId(null, chatId);
    }

    private static boolean serverSays(String part) {
        try {
            // An IOException counts as not yet, so waitFor keeps polling instead of failing.
            return ServerCalls.get("/chat/room").contains(part);
        } catch (IOException e) {
            return false;
        }
    }
}
