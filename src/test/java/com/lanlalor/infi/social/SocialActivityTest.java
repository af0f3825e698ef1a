package com.lanlalor.infi.social;

import android.content.Intent;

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

import static org.junit.Assert.assertTrue;

/**
 * Job 81 through SocialActivity: its friends and groups tabs list what the server holds, through
 * the friends and groups jobs into the local database and the lists' loaders; for my own lists
 * the jobs fetch deltas, for another user's they fetch that user's lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {

    private Account mMe;
    private Account mFriend;
    private String mGroupName;

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    /** I have a friend, who has a group; then I log in. */
    @Before
    public void friendsAndGroups() throws Exception {
        mMe = new Account("Mia", "Social");
        mFriend = new Account("Fred", "Friendly" + System.nanoTime());
        mFriend.call("POST", "/user/requestFriendship", "{\"friend_user_id\":\"" + mMe.id + "\"}");
        mMe.call("POST", "/user/approveFriendship", "{\"friend_user_id\":\"" + mFriend.id + "\"}");
        mGroupName = "Rowers" + System.nanoTime();
        mFriend.call("POST", "/groups", "{\"name\":\"" + mGroupName + "\",\"type\":3}");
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
        assertTrue("their friend not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> listed(activity, 0, mMe.id)));
        activity.getBinder().viewPager.setCurrentItem(SocialActivity.SocialFragmentType.GROUPS_INDEX);
        assertTrue("their group not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> listed(activity, 1, mGroupName)));
    }

    private static SocialActivity start(String userId, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialActivity.class)
                .putExtra(SocialActivity.EXTRA_PAGE_START_INDEX, tab).putExtra(SocialActivity.EXTRA_USER_ID, userId);
        return Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
    }

    /** Whether the tab's list holds an entity with the id or name. */
    private static boolean listed(SocialActivity activity, int tab, String idOrName) {
        SocialListFragment page = (SocialListFragment) activity.getBinder().viewPager.getAdapter().instantiateItem(activity.getBinder().viewPager, tab);
        SocialListRecyclerViewAdapter adapter = page.getPresenter() != null ? (SocialListRecyclerViewAdapter) page.getPresenter().getAdapter() : null;
        if (adapter == null || adapter.mListValues == null) {
            return false;
        }
        for (IBaseEntityItem item : adapter.mListValues) {
            if (idOrName.equals(item.getEntity().getId()) || idOrName.equals(item.getEntity().getName())) {
                return true;
            }
        }
        return false;
    }
}
