/*
 * Builds two befriended users and one new circle through direct server calls. It then uses the
 * circles screen and its friend dialog to put the friend into that circle, and confirms the
 * membership on the server. circle and list search the dialog's window for its RecyclerView and
 * for the row whose circle id matches, returning null until the dialog shows its list. Each wait
 * re-runs its lookup, because the jobs fill in the data after setup.
 */
package com.lanlalor.infi.privacy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.privacy.circle.friend.EditFriendCirclesDialog;
import com.lanlalor.infi.privacy.circle.friend.mvp.model.EditFriendCirclesItemVM;
import com.lanlalor.infi.privacy.circle.manage.ManageAllCirclesActivity;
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
 * From the circles screen the user opens a friend's circles dialog, ticks a circle and
 * saves; EditFriendToCircleJob puts the friend into it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditFriendCirclesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        ServerCalls.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
        ServerCalls.endProcess();
    }

    @Test
    public void putAFriendIntoACircle() throws Exception {
        String email = "eva" + System.nanoTime() + "@example.com";
        // body returns a JsonElement because circle creation answers with a bare string id while
        // registration answers with an object. The casts here rely on the latter.
        JsonObject eva = (JsonObject) body(AppStart.registerOnServer(email, "secret-Eva", "Eva", "Test"));
        JsonObject bo = (JsonObject) body(AppStart.registerOnServer("bo" + System.nanoTime() + "@example.com", "secret-Bo", "Bo", "Test"));
        final String boId = bo.getAsJsonObject("user").get("id").getAsString();
        String evaToken = eva.get("token").getAsString();
        // Bo asks and Eva approves, so Bo is Eva's friend before the circle exists.
        ServerCalls.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + eva.getAsJsonObject("user").get("id").getAsString() + "\"}",
                bo.get("token").getAsString());
        ServerCalls.call("POST", "/user/approveFriendship", "{\"friend_user_id\":\"" + boId + "\"}", evaToken);
        // The new circle's id, used both to find its row in the dialog and to read its members on
        // the server.
        final String family = body(ServerCalls.call("POST", "/user/friendTypes/new", "{\"name\":\"Family\"}", evaToken)).getAsString();
        AppStart.logIn(email, "secret-Eva");
        ManageAllCirclesActivity manage = Robolectric.buildActivity(ManageAllCirclesActivity.class,
                ManageAllCirclesActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The friend goes to the dialog as a hand-built entity with Bo's server id, his name and
        // type user.
        BaseEntity friend = new BaseEntity(boId);
        friend.setName("Bo Test");
        friend.setType("user");
        // the circles are stored when FetchCirclesJob has brought them
        assertTrue(AppStart.waitFor(AppStart.WAIT_MS, () -> manage.getBinder().recyclerView.getAdapter().getItemCount() > 1));

        manage.showFriendCirclesDialog(friend);
        // Lets the pending dialog show run before the lookup by TAG.
        AppStart.settle();
        final EditFriendCirclesDialog dialog = (EditFriendCirclesDialog) manage.getSupportFragmentManager().findFragmentByTag(EditFriendCirclesDialog.TAG);
        assertTrue("no circles", AppStart.waitFor(AppStart.WAIT_MS, () -> circle(dialog, family) != null));
        // Ticks the Family row, then button1, the dialog's positive button, saves.
        circle(dialog, family).onClick();
        dialog.getDialog().findViewById(android.R.id.button1).performClick();

        assertTrue("not in the circle", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            try {
                // Done once the circle's member list contains Bo's id. A failed read counts as not
                // yet.
                return ServerCalls.get("/user/friendTypes/" + family).contains(boId);
            } catch (IOException e) {
                return false;
            }
        }));
    }

    /** The dialog's row of the circle, once the dialog's list shows the circles. */
    private static EditFriendCirclesItemVM circle(EditFriendCirclesDialog dialog, String id) {
        // Searched from the decor view, because the list belongs to the dialog's own window and
        // not to the activity's layout.
        RecyclerView list = list(dialog.getDialog().getWindow().getDecorView());
        if (list == null || list.getAdapter() == null) return null;
        for (Object item : ((DataBindingAdapter<?>) list.getAdapter()).getItems()) {
            // Every item is cast to EditFriendCirclesItemVM, so the dialog's list is expected to
            // hold only such rows.
            if (id.equals(((EditFriendCirclesItemVM) item).getCircle().getCircleId())) return (EditFriendCirclesItemVM) item;
        }
        return null;
    }

    private static RecyclerView list(View view) {
        // Depth-first, returning the first RecyclerView in child order. A view that is neither a
        // RecyclerView nor a ViewGroup skips the loop and yields null.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static JsonElement body(String answer) {
        // Returns the answer's body element as it is, whether object or primitive.
        return new JsonParser().parse(answer).getAsJsonObject().get("body");
    }
}
