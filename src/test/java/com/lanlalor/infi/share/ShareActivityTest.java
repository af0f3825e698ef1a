package com.lanlalor.infi.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertTrue;

/**
 * Job 96 through ShareActivity: a person picked on the share screen gets my story on their
 * timeline (the dialog's timeline choice, ShareItemAmongInfiUsersJob), and a group's link in
 * their chat (ShareItemAmongInfiChatroomsJob); job 98: an invitation by e-mail is accepted by the
 * server (the app's toast).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private Account mMe;

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @Before
    public void logIn() throws Exception {
        mMe = new Account("Sam", "Sharer");
        mMe.logInApp();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void shareStoryToFriendsTimeline() throws Exception {
        Account friend = new Account("Fay", "Friend");
        String title = "Harbour" + System.nanoTime();
        String storyId = mMe.publicStory(title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.KEY_ITEMTYPE, "story").putExtra(ShareActivity.KEY_ITEMID, storyId)
                .putExtra(ShareActivity.KEY_ALLOWRESHARE, true);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        activity.shareWithInfiUsers(new BaseEntity(friend.id), "user", null);
        AppStart.settle();
        ((AlertDialog) AppStart.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue("not on the friend's timeline", AppStart.waitFor(AppStart.WAIT_MS,
                () -> friend.read("/user/self/timeline/delta/stories").contains(title)));
    }

    @Test
    public void shareGroupToPersonsChat() throws Exception {
        Account person = new Account("Pia", "Person");
        String groupId = mMe.call("POST", "/groups", "{\"name\":\"Rowers\",\"type\":2}").getAsJsonObject().get("id").getAsString();
        String link = mMe.call("GET", "/groups/" + groupId, null).getAsJsonObject().get("friendly_url").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.KEY_ITEMTYPE, "entity").putExtra(ShareActivity.KEY_ITEMID, groupId);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        BaseEntity recipient = new BaseEntity(person.id);
        recipient.setType("user");
        activity.shareWithInfiUsers(recipient, "user", link);

        assertTrue("not in the person's chat", AppStart.waitFor(AppStart.WAIT_MS,
                () -> person.read("/chat/room").contains("\"" + link + "\"")));
    }

    @Test
    public void inviteByEmail() {
        InfiUtils.sendEmailsToContacts(new HashSet<>(Collections.singletonList("new" + System.nanoTime() + "@example.com")));

        final String sent = RuntimeEnvironment.getApplication().getString(R.string.sending_invite_email);
        assertTrue("not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> sent.equals(ShadowToast.getTextOfLatestToast())));
    }
}
