/*
 * Drives the conversation screen against the local test server, with the app user on one side and
 * a partner or group on the other. Each test registers its users through ChatHost, logs the app in
 * as one of them, binds ChatService and opens ChatConversationActivity. The other side acts
 * through direct ServerCalls with its own token. Results are polled with AppStart.waitFor: on the
 * server through the other side's room and message listings, and on screen through shows, which
 * reads the presenter's adapter. The server is started once for the class, and after each test the
 * chat service and both process states are ended.
 */
package com.lanlalor.infi.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalor.infi.R;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationPresenter;
import com.lanlalor.infi.privacy.ServerCalls;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat conversations through ChatConversationActivity and the bound ChatService:
 * the user opens a chat with another user from their profile, types a message and taps send;
 * SendMessageJob creates the room on the server with it, and the next message goes to that room
 * and shows with the first. The partner's messages are read from
 * the server into the conversation and marked read there. A message that arrives while the
 * conversation is open comes over the chat socket and shows. The user copies one of their
 * messages and deletes it from its menu; DeleteMessageJob deletes it on the server. The user
 * attaches a photo or a video from the picker; SendMessageJob uploads it as an image or video
 * message. Messages that came while the user was away and the socket down are fetched as a
 * delta on return to the screen. The remove-chat menu asks whether to remove the chat. The
 * user opens a chat with a group of theirs and sends its first message, which the group's
 * members get.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatConversationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Both process states are ended first so nothing from an earlier class reaches this
        // server.
        AppStart.endProcess();
        ServerCalls.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        // The chat service is ended before the process state that holds it.
        ChatHost.endChatService();
        AppStart.endProcess();
        ServerCalls.endProcess();
    }

    @Test
    public void sendATextMessageToANewChat() throws Exception {
        // ChatHost.register returns the new user's JSON, which is later read for its token, id and
        // e-mail.
        JsonObject bo = ChatHost.register("Bo");
        ChatHost.logIn("Al");
        ChatHost.bindChatService();
        // The intent names the partner by id, with a display name, an avatar path and the chat
        // type "user".
        ChatConversationActivity chat = Robolectric.buildActivity(ChatConversationActivity.class, ChatConversationActivity.getIntent(
                RuntimeEnvironment.getApplication(), false, ChatHost.id(bo), "Bo Test", "/bo.png", "user")).setup().get();
        // Lets the screen and the service connection settle before typing.
        AppStart.settle();

        chat.getBinder().messageInput.setText("Hello Bo");
        chat.getBinder().sendButton.performClick();

        final String boToken = bo.get("token").getAsString();
        // Checked from the recipient's side, whose room list must hold the text; a failed call
        // counts as not yet sent.
        assertTrue("not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            try {
                return ServerCalls.call("GET", "/chat/room", null, boToken).contains("Hello Bo");
            } catch (Exception e) {
                return false;
            }
        }));

        // the open conversation follows the room that the first message created, and the next
        // message goes there
        String room = new JsonParser().parse(ServerCalls.call("GET", "/chat/room", null, boToken)).getAsJsonObject()
                .getAsJsonObject("body").getAsJsonArray("rooms").get(0).getAsJsonObject().get("chat_id").getAsString();
        // The presenter must have moved to the room the server lists first for the recipient
        // before the second send.
        assertTrue("not on the new room", AppStart.waitFor(AppStart.WAIT_MS, () -> chat.getPresenter().getChatRoom() != null
                && room.equals(chat.getPresenter().getChatRoom().getChatId())));
        chat.getBinder().messageInput.setText("Are you there?");
        chat.getBinder().sendButton.performClick();

        assertTrue("second not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            try {
                // The second message must be among that room's messages, not in a new room.
                return ServerCalls.call("GET", "/chat/room/" + room + "/messages", null, boToken).contains("Are you there?");
            } catch (Exception e) {
                return false;
            }
        }));
        // Both messages must also show in the screen's list.
        assertTrue("not both shown", AppStart.waitFor(AppStart.WAIT_MS, () -> shows(chat, "Hello Bo") && shows(chat, "Are you there?")));
    }

    @Test
    public void sendTheFirstMessageToAGroup() throws Exception {
        JsonObject bo = ChatHost.register("Bo");
        final String boToken = bo.get("token").getAsString();
        // The other user creates the group and reads its id from body.id of the reply.
        String group = new JsonParser().parse(ServerCalls.call("POST", "/groups", "{\"name\":\"Rowers\",\"type\":2}", boToken))
                .getAsJsonObject().getAsJsonObject("body").get("id").getAsString();
        JsonObject al = ChatHost.register("Al");
        // Adds the app user as a member, so the app can open the group's chat.
        ServerCalls.call("POST", "/groups/" + group + "/members", "{\"members\":[\"" + ChatHost.id(al) + "\"]}", boToken);
        AppStart.logIn(al.getAsJsonObject("user").get("email").getAsString(), "secret-Al");
        ChatHost.bindChatService();
        ChatConversationActivity chat = Robolectric.buildActivity(ChatConversationActivity.class, ChatConversationActivity.getIntent(
                RuntimeEnvironment.getApplication(), false, group, "Rowers", "/rowers.png", "group")).setup().get();
        AppStart.settle();

        chat.getBinder().messageInput.setText("Hello rowers");
        chat.getBinder().sendButton.performClick();

        assertTrue("not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            try {
                // The creator's room list must show the message, so members other than the sender
                // receive it.
                return ServerCalls.call("GET", "/chat/room", null, boToken).contains("Hello rowers");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void readTheConversationAndMarkItRead() throws Exception {
        JsonObject al = ChatHost.register("Al");
        JsonObject bo = ChatHost.register("Bo");
        // The partner writes first, so the room exists with one message before the app logs in.
        ServerCalls.call("POST", "/chat/room/" + ChatHost.id(al), "{\"content\":\"Hi Al\"}", bo.get("token").getAsString());
        AppStart.logIn(al.getAsJsonObject("user").get("email").getAsString(), "secret-Al");
        // One message is unread before the screen opens, so a later count of 0 shows that the
        // screen marked it read.
        assertTrue(ServerCalls.get("/chat/room").contains("\"unread\":1"));

        ChatConversationActivity chat = openChatWith(bo);

        assertTrue("not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> shows(chat, "Hi Al")));
        assertTrue("not read", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            try {
                // The app user's own room list, read after the screen has opened.
                return ServerCalls.get("/chat/room").contains("\"unread\":0");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void aNewMessageComesOverTheSocket() throws Exception {
        JsonObject al = ChatHost.register("Al");
        JsonObject bo = ChatHost.register("Bo");
        String boToken = bo.get("token").getAsString();
        ServerCalls.call("POST", "/chat/room/" + ChatHost.id(al), "{\"content\":\"Hi Al\"}", boToken);
        AppStart.logIn(al.getAsJsonObject("user").get("email").getAsString(), "secret-Al");
        ChatConversationActivity chat = openChatWith(bo);
        assertTrue("not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> shows(chat, "Hi Al")));

        // Sent while the screen is open; the test does nothing to make the screen reload.
        ServerCalls.call("POST", "/chat/room/" + ChatHost.id(al), "{\"content\":\"Still there?\"}", boToken);

        assertTrue("not received", AppStart.waitFor(AppStart.WAIT_MS, () -> shows(chat, "Still there?")));
    }

    @Test
    public void copyAndDeleteMyMessage() throws Exception {
        JsonObject al = ChatHost.register("Al");
        JsonObject bo = ChatHost.register("Bo");
        // The app user writes first, and the room id comes from body.room.chat_id of that reply.
        String room = new JsonParser().parse(ServerCalls.call("POST", "/chat/room/" + ChatHost.id(bo), "{\"content\":\"Hi Bo\"}",
                al.get("token").getAsString())).getAsJsonObject().getAsJsonObject("body").getAsJsonObject("room").get("chat_id").getAsString();
        AppStart.logIn(al.getAsJsonObject("user").get("email").getAsString(), "secret-Al");
        ChatConversationActivity chat = openChatWith(bo);
        assertTrue("not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> shows(chat, "Hi Bo")));
        Bundle menu = new Bundle();
        // The bundle carries the first row's view model under the presenter's key, the way the
        // menu item receives its message.
        menu.putParcelable(ChatConversationPresenter.EXTRA_BOTTOM_SHEET_ITEM_VIEW_MODEL, chat.getPresenter().getAdapter().getItemAt(0));

        chat.getPresenter().onInfiBottomMenuItemClicked(R.string.chat_message_option_copy_message_content, menu);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the text in as the first item of the primary clip.
        assertEquals("Hi Bo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        chat.getPresenter().onInfiBottomMenuItemClicked(R.string.chat_message_option_delete_message, menu);

        // Not polled: the row must be gone at once, before the server answers.
        assertFalse(shows(chat, "Hi Bo"));
        final String boToken = bo.get("token").getAsString();
        assertTrue("not deleted", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            try {
                // The server keeps the message, with is_deleted set to true.
                return ServerCalls.call("GET", "/chat/room/" + room + "/messages", null, boToken).contains("\"is_deleted\":true");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** With native graphics, which decode the picked photo as a device does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendAPhoto() throws Exception {
        // Writes a 40 by 30 PNG into the cache directory and hands it over as a file Uri.
        assertPickedMediaSent("image", chat -> {
            File photo = new File(chat.getCacheDir(), "photo.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.fromFile(photo);
        });
    }

    @Test
    public void sendAVideo() throws Exception {
        assertPickedMediaSent("video", chat -> {
            // getUriForFile accepts only paths the provider is set up for, so the file goes under
            // share in the external files directory.
            File video = new File(chat.getExternalFilesDir("share"), "clip.mp4");
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            }
            // the picker answers with a content:// address
            return FileProvider.getUriForFile(chat, "com.lanlalor.infi.fileprovider", video);
        });
    }

    /**
     * Lets each media test make its own file and return the Uri the picker would answer with; it
     * may throw, so file writes need no catch.
     */
    interface Picker {
        Uri pick(ChatConversationActivity chat) throws Exception;
    }

    /** Al picks a file in the chat with Bo; it reaches the server as a message of the content type. */
    private static void assertPickedMediaSent(String contentType, Picker picker) throws Exception {
        JsonObject al = ChatHost.register("Al");
        JsonObject bo = ChatHost.register("Bo");
        String boToken = bo.get("token").getAsString();
        // The partner opens the room, and its id comes from the reply.
        String room = new JsonParser().parse(ServerCalls.call("POST", "/chat/room/" + ChatHost.id(al), "{\"content\":\"Hi Al\"}",
                boToken)).getAsJsonObject().getAsJsonObject("body").getAsJsonObject("room").get("chat_id").getAsString();
        AppStart.logIn(al.getAsJsonObject("user").get("email").getAsString(), "secret-Al");
        ChatConversationActivity chat = openChatWith(bo);
        // The first message showing means the screen has loaded the room before the pick arrives.
        assertTrue("not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> shows(chat, "Hi Al")));

        // the picker's answer to the app's request (ChatConversationActivity.REQUEST_CODE_ATTACH_MEDIA)
        shadowOf(chat).callOnActivityResult(101, Activity.RESULT_OK, new Intent().setData(picker.pick(chat)));

        // Passes once any message in the room has the expected content type.
        assertTrue("not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            try {
                return ServerCalls.call("GET", "/chat/room/" + room + "/messages", null, boToken)
                        .contains("\"content_type\":\"" + contentType + "\"");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void messagesThatCameWhileAwayShowOnReturn() throws Exception {
        JsonObject al = ChatHost.register("Al");
        JsonObject bo = ChatHost.register("Bo");
        String boToken = bo.get("token").getAsString();
        ServerCalls.call("POST", "/chat/room/" + ChatHost.id(al), "{\"content\":\"Hi Al\"}", boToken);
        AppStart.logIn(al.getAsJsonObject("user").get("email").getAsString(), "secret-Al");
        // Kept so the test can reach its socket.
        ChatService service = ChatHost.bindChatService();
        ActivityController<ChatConversationActivity> screen = Robolectric.buildActivity(ChatConversationActivity.class,
                ChatConversationActivity.getIntent(RuntimeEnvironment.getApplication(), false, ChatHost.id(bo), "Bo Test", "/bo.png", "user")).setup();
        ChatConversationActivity chat = screen.get();
        assertTrue("not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> shows(chat, "Hi Al")));

        // the user leaves the screen, and meanwhile the chat socket is down
        screen.pause().stop();
        // Closed while the screen is stopped, so the next message cannot arrive over the socket.
        service.mSocket.closeSocket();
        ServerCalls.call("POST", "/chat/room/" + ChatHost.id(al), "{\"content\":\"Are you back?\"}", boToken);
        // Coming back to the screen must fetch the missed message.
        screen.restart().resume();

        assertTrue("not fetched", AppStart.waitFor(AppStart.WAIT_MS, () -> shows(chat, "Are you back?")));
    }

    @Test
    public void removeTheChatFromItsMenu() throws Exception {
        JsonObject al = ChatHost.register("Al");
        JsonObject bo = ChatHost.register("Bo");
        ServerCalls.call("POST", "/chat/room/" + ChatHost.id(al), "{\"content\":\"Hi Al\"}", bo.get("token").getAsString());
        AppStart.logIn(al.getAsJsonObject("user").get("email").getAsString(), "secret-Al");
        ChatConversationActivity chat = openChatWith(bo);
        assertTrue("not shown", AppStart.waitFor(AppStart.WAIT_MS, () -> shows(chat, "Hi Al")));

        // Runs the activity's handler for the remove-chat menu item.
        shadowOf(chat).clickMenuItem(R.id.menu_action_remove_chat);

        // ShadowDialog returns the last dialog the app showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the question is checked; the dialog is never answered.
        assertEquals(chat.getString(R.string.chat_remove_chat_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Binds the chat service first, then opens a user chat with the partner's id; the name and
     * avatar are the same for every partner.
     */
    private static ChatConversationActivity openChatWith(JsonObject partner) {
        ChatHost.bindChatService();
        return Robolectric.buildActivity(ChatConversationActivity.class, ChatConversationActivity.getIntent(
                RuntimeEnvironment.getApplication(), false, ChatHost.id(partner), "Bo Test", "/bo.png", "user")).setup().get();
    }

    private static boolean shows(ChatConversationActivity chat, String text) {
        // Scans the adapter's items for a message whose content equals the text exactly.
        for (ChatConversationMessageVM item : chat.getPresenter().getAdapter().getItems()) {
            if (text.equals(item.getMessage().getContent())) return true;
        }
        return false;
    }
}
