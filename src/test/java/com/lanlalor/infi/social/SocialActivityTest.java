/*
 * Robolectric tests of the social screen's friends and groups tabs against a server that is
 * started once per class. Before each test, accounts are created and linked through direct server
 * calls, PhoneContacts is registered as the contacts provider with read permission granted, and
 * then "Mia" logs in. Each test opens SocialActivity on a user id and a start tab, then polls
 * listed. listed takes the pager page's fragment, reaches into that fragment's presenter adapter
 * and matches entries by id or by name.
 */
package com.lanlalor.infi.social;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.lanlalor.infi.R;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.social.mvp.view.SocialActivity;
import com.lanlalor.infi.social.mvp.view.SocialListFragment;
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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SocialActivity's friends and groups tabs list what the server holds, through
 * the friends and groups jobs into the local database and the lists' loaders; for my own lists
 * the jobs fetch deltas, for another user's they fetch that user's lists, and a search typed
 * after the screen turned searches the shown tab. A contact in the phone's address book
 * who has an account is suggested on my friends tab, once the app has uploaded the address book
 * at log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {

    private Account mMe;
    private Account mFriend;
    private Account mContact;
    private String mGroupName;

    /** The phone's address book (the host's part): one contact, with an e-mail address and maybe a photo. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; the test sets these
         * before the provider is registered. sPhotoUri stays null unless set, which leaves the
         * photo column null.
         */
        static String sEmail;
        public static String sPhotoUri;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection, and MatrixCursor rejects a row whose
            // length differs from the column count, so the contacts query must ask for three
            // columns and the e-mail query for two.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any other URI gets an empty cursor that still has the requested columns.
            if (uri.getPath().startsWith("/contacts")) {
                cursor.addRow(new Object[]{1L, "Cleo Contact", sPhotoUri});
            } else if (uri.getPath().startsWith("/data/emails")) {
                // Contact id 1 links this e-mail row to the single contact row above.
                cursor.addRow(new Object[]{1L, sEmail});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only: insert gives null, and delete and update change nothing and
         * report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Ends any app process left over from an earlier class before the server is started for
        // this class.
        AppStart.endProcess();
        AppStart.startServer();
    }

    /** I have a friend, who has a group, and a contact on my phone who has an account; then I log in. */
    @Before
    public void friendsAndGroups() throws Exception {
        mMe = new Account("Mia", "Social");
        mFriend = new Account("Fred", "Friendly" + System.nanoTime());
        // Fred asks and Mia approves, which makes them friends of each other, so each shows up on
        // the other's friends tab.
        mFriend.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + mMe.id + "\"}");
        mMe.call("POST", "/user/approveFriendship", "{\"friend_user_id\":\"" + mFriend.id + "\"}");
        // Unique per test because the groups tab is checked by name, not by id.
        mGroupName = "Rowers" + System.nanoTime();
        mFriend.call("POST", "/groups", "{\"name\":\"" + mGroupName + "\",\"type\":3}");
        mContact = new Account("Cleo", "Contact");
        PhoneContacts.sEmail = mContact.email;
        // Registering under the contacts authority sends ContactsContract queries to
        // PhoneContacts; sEmail is set before this, so the first query already sees the contact's
        // address.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // The permission is granted before logInApp, because the address book is uploaded at
        // log-in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        mMe.logInApp();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void myFriendsListed() {
        SocialActivity activity = start(mMe.id, SocialActivity.SocialFragmentType.FRIENDS_INDEX);
        assertTrue("friend not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> listed(activity, 0, mFriend.id)));
    }

    @Test
    public void anotherUsersFriendsAndGroupsListed() {
        SocialActivity activity = start(mFriend.id, SocialActivity.SocialFragmentType.FRIENDS_INDEX);
        // Tab 0 of Fred's screen lists Fred's friends, and Mia is one of them.
        assertTrue("their friend not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> listed(activity, 0, mMe.id)));
        // Switches the pager to the groups page; listed then reads tab 1, where Fred's group is
        // matched by name.
        activity.getBinder().viewPager.setCurrentItem(SocialActivity.SocialFragmentType.GROUPS_INDEX);
        assertTrue("their group not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> listed(activity, 1, mGroupName)));
    }

    @Test
    public void aContactWithAnAccountSuggested() {
        // Waits until the server's contact list for Mia holds Cleo before the screen opens, so the
        // suggestion can come from the upload made at log-in.
        assertTrue("address book not uploaded", AppStart.waitFor(AppStart.WAIT_MS, () -> mMe.read("/contacts").contains(mContact.id)));
        SocialActivity activity = start(mMe.id, SocialActivity.SocialFragmentType.FRIENDS_INDEX);
        assertTrue("not suggested", AppStart.waitFor(AppStart.WAIT_MS, () -> listed(activity, 0, mContact.id)));
    }

    @Test
    public void searchAfterTurningTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialActivity.class)
                .putExtra(SocialActivity.EXTRA_PAGE_START_INDEX, SocialActivity.SocialFragmentType.FRIENDS_INDEX)
                .putExtra(SocialActivity.EXTRA_USER_ID, mMe.id);
        ActivityController<SocialActivity> screen = Robolectric.buildActivity(SocialActivity.class, intent).setup();
        assertTrue("friend not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> listed(screen.get(), 0, mFriend.id)));

        // The search goes to the new activity that recreate builds, not to the instance that was
        // listed before.
        screen.recreate();
        screen.get().onQueryTextChange("Fred");

        // instantiateItem returns the adapter's fragment for position 0, which lets the test read
        // the friends page after recreation.
        final SocialListFragment page = (SocialListFragment) screen.get().getBinder().viewPager.getAdapter()
                .instantiateItem(screen.get().getBinder().viewPager, 0);
        // Only Fred among Mia's friends matches "Fred", so the title should show the results text
        // formatted with 1.
        final String oneResult = RuntimeEnvironment.getApplication().getString(R.string.format_results, 1);
        assertTrue("the shown tab not searched", AppStart.waitFor(AppStart.WAIT_MS,
                () -> oneResult.equals(page.getBinder().tvTitle.getText().toString())));
    }

    private static SocialActivity start(String userId, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialActivity.class)
                .putExtra(SocialActivity.EXTRA_PAGE_START_INDEX, tab).putExtra(SocialActivity.EXTRA_USER_ID, userId);
        return Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
    }

    /** Whether the tab's list holds an entity with the id or name. */
    private static boolean listed(SocialActivity activity, int tab, String idOrName) {
        SocialListFragment page = (SocialListFragment) activity.getBinder().viewPager.getAdapter().instantiateItem(activity.getBinder().viewPager, tab);
        // Returns false while the page has no presenter or no list values yet, so waitFor keeps
        // polling instead of failing.
        SocialListRecyclerViewAdapter adapter = page.getPresenter() != null ? (SocialListRecyclerViewAdapter) page.getPresenter().getAdapter() : null;
        if (adapter == null || adapter.mListValues == null) {
            return false;
        }
        for (IBaseEntityItem item : adapter.mListValues) {
            // People are matched by their ids and groups by their names; either match counts.
            if (idOrName.equals(item.getEntity().getId()) || idOrName.equals(item.getEntity().getName())) {
                return true;
            }
        }
        return false;
    }
}
