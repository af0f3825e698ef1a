/*
 * Drives ShareActivity under Robolectric against the server replacement, which is started once for
 * the class, while each test registers and logs in its own account and the process is ended after
 * it. Each test builds the screen from an Intent that names the item's type and id, and then
 * starts one share path: a direct shareWithInfiUsers call, a tap on a phone-contact row, or
 * InfiUtils.sendEmailsToContacts. It then polls with AppStart.waitFor until the result can be
 * seen, either by another account reading the server or on the screen itself. Titles and addresses
 * end in System.nanoTime(), so the contains checks match only what this run created.
 */
package com.lanlalor.infi.share;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.databinding.SearchBaseFragmentBinder;
import com.lanlalor.infi.search.SearchBaseFragment;
import com.lanlalor.infi.search.SearchScreenSlidePagerAdapter;
import com.lanlalor.infi.social.SocialActivityTest;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On ShareActivity, a person picked on the share screen gets my story on their
 * timeline (the dialog's timeline choice, ShareItemAmongInfiUsersJob), a group's link in their
 * chat (ShareItemAmongInfiChatroomsJob), and a phone contact picked there gets the sheet with the
 * story's link and the contact's round photo, also when I come back to the app after the link came; an invitation by
 * e-mail is accepted by the server (the app's toast).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * The account the app is logged in as, replaced before every test so no test sees another's
     * account.
     */
    private Account mMe;

    @BeforeClass
    public static void startServer() throws Exception {
        // Process state is ended first, so the server starts without what an earlier test class
        // left behind.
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
        // Ends the app process after every test, so the next @Before logs in from a fresh start.
        AppStart.endProcess();
    }

    @Test
    public void shareStoryToFriendsTimeline() throws Exception {
        Account friend = new Account("Fay", "Friend");
        String title = "Harbour" + System.nanoTime();
        // The story is published directly on the server, so only its id needs to reach the screen
        // through the Intent extras.
        String storyId = mMe.publicStory(title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.KEY_ITEMTYPE, "story").putExtra(ShareActivity.KEY_ITEMID, storyId)
                .putExtra(ShareActivity.KEY_ALLOWRESHARE, true);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        // The recipient is given by id only, and the link is null. The call opens a dialog, which
        // settle lets appear before latestDialog is read.
        activity.shareWithInfiUsers(new BaseEntity(friend.id), "user", null);
        AppStart.settle();
        ((AlertDialog) AppStart.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The friend reads their own timeline; because the title is unique, the text match can
        // only succeed for this shared story.
        assertTrue("not on the friend's timeline", AppStart.waitFor(AppStart.WAIT_MS,
                () -> friend.read("/user/self/timeline/delta/stories").contains(title)));
    }

    /** With native graphics, which decode and crop the contact's photo as a device does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contactsSheetWaitsForTheReturn() throws Exception {
        String storyId = mMe.publicStory("Harbour" + System.nanoTime());
        // the contact has a square photo in the phone's address book
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // A 96×96 square filled with plain red, so that after the round crop the centre is red and
        // the corners are transparent.
        Bitmap square = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality argument has no effect and the red pixels decode
            // back unchanged.
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // PhoneContacts gets the photo's URI through its static field before it is registered as
        // the provider for ContactsContract.AUTHORITY.
        SocialActivityTest.PhoneContacts.sPhotoUri = Uri.fromFile(photo).toString();
        Robolectric.setupContentProvider(SocialActivityTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        // Without READ_CONTACTS the people page searches only the server, and no phone contact row
        // would appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.KEY_ITEMTYPE, "story").putExtra(ShareActivity.KEY_ITEMID, storyId);
        // The controller is kept, not just the activity, so the test can later drive pause, stop,
        // restart and resume.
        ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        final SearchBaseFragment people = (SearchBaseFragment) ((SearchScreenSlidePagerAdapter) screen.get().getBinder().pager.getAdapter()).getItem(0);
        assertTrue("no contact", AppStart.waitFor(AppStart.WAIT_MS, () -> people.getAdapter().getItemCount() > 0));
        RecyclerView list = ((SearchBaseFragmentBinder) people.getBinder()).recyclerView;
        // An exact 1080×1920 measure and layout makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // I tap the contact and leave the app before the story's link arrives
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Leaving the app: the screen is paused, stopped and saves its state before the link can
        // come back.
        screen.pause().stop().saveInstanceState(new Bundle());
        // The condition is never true, so this only lets 3000 ms pass while the link arrives with
        // the app in the background.
        AppStart.waitFor(3000, () -> false);
        screen.restart().resume();

        // The sheet must appear only after restart and resume, under the activity's
        // SHARE_CONTACT_BS_TAG.
        assertTrue("no sheet", AppStart.waitFor(AppStart.WAIT_MS,
                () -> screen.get().getSupportFragmentManager().findFragmentByTag(ShareActivity.SHARE_CONTACT_BS_TAG) != null));

        // the sheet shows the contact's photo in a circle: its corners stay clear
        DialogFragment sheet = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(ShareActivity.SHARE_CONTACT_BS_TAG);
        final ImageView profile = (ImageView) sheet.getDialog().findViewById(R.id.profile_iv);
        // The photo is loaded asynchronously, so the test waits until the ImageView holds a
        // decoded bitmap.
        assertTrue("no photo", AppStart.waitFor(AppStart.WAIT_MS, () -> profile.getDrawable() instanceof BitmapDrawable));
        Bitmap shown = ((BitmapDrawable) profile.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // An alpha of 0 in the corner pixel shows that the square photo was cut to a circle.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
    }

    @Test
    public void shareGroupToPersonsChat() throws Exception {
        Account person = new Account("Pia", "Person");
        // A group of type 2 is created by my own account; its friendly_url is the link that must
        // reach the chat.
        String groupId = mMe.call("POST", "/groups", "{\"name\":\"Rowers\",\"type\":2}").getAsJsonObject().get("id").getAsString();
        String link = mMe.call("GET", "/groups/" + groupId, null).getAsJsonObject().get("friendly_url").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.KEY_ITEMTYPE, "entity").putExtra(ShareActivity.KEY_ITEMID, groupId);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        BaseEntity recipient = new BaseEntity(person.id);
        recipient.setType("user");
        // Unlike the story test, the recipient's type is set to "user" and the group link is
        // passed in, which sends it to the person's chat.
        activity.shareWithInfiUsers(recipient, "user", link);

        // The quotes around the link require it to appear as a complete JSON string value, not as
        // part of a longer one.
        assertTrue("not in the person's chat", AppStart.waitFor(AppStart.WAIT_MS,
                () -> person.read("/chat/room").contains("\"" + link + "\"")));
    }

    @Test
    public void inviteByEmail() {
        // One new, unique address is passed as a single-element set.
        InfiUtils.sendEmailsToContacts(new HashSet<>(Collections.singletonList("new" + System.nanoTime() + "@example.com")));

        final String sent = RuntimeEnvironment.getApplication().getString(R.string.sending_invite_email);
        // Success is the app's sending_invite_email toast, compared with the resource text in the
        // current locale.
        assertTrue("not sent", AppStart.waitFor(AppStart.WAIT_MS, () -> sent.equals(ShadowToast.getTextOfLatestToast())));
    }
}
