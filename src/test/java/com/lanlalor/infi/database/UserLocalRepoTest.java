package com.lanlalor.infi.database;

import android.app.Application;
import android.os.Looper;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.reposetories.user.local.UserLocalRepo;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.start.AppStart;
import com.lanlalor.infi.thirdparty.LogActivity;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application's start opens both databases (AppInstance.initDB); the user local repository then
 * stores the logged-in user and reads it back from the users table. A user's friends that the
 * repository saves while the friends list's loader is loading (the Social screen of another user
 * fetches them as it opens) reach the list.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLocalRepoTest {

    @BeforeClass
    public static void newProcess() throws Exception {
        AppStart.endProcess();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void savedUserIsReadBackAndBecomesSelf() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application.getDatabasePath(FlowManager.getDatabase(InfiDatabase.class).getDatabaseFileName()).exists());
        assertTrue(application.getDatabasePath(FlowManager.getDatabase(InfiGeneralDatabase.class).getDatabaseFileName()).exists());

        User networkUser = new User();
        networkUser.setId("user-1");
        networkUser.mFirstName = "Ann";
        networkUser.mLastName = "O'Neil";
        UserLocalRepo userLocalRepo = new UserLocalRepo(application.getContentResolver());
        userLocalRepo.saveUser(networkUser);

        FlowCursor cursor = userLocalRepo.fetchUserDetails("user-1");
        try {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("Ann", cursor.getStringOrDefault("firstName"));
            assertEquals("O'Neil", cursor.getStringOrDefault("lastName"));
        } finally {
            cursor.close();
        }
        // With no self known yet, the first saved user becomes the logged-in user.
        assertEquals("user-1", AppInstance.sharedInstance().getSelfUID());
    }

    /**
     * The friends are saved after the loader's query has run and before its result reaches the
     * main thread, where the loader starts observing their uri.
     */
    @Test
    public void friendsSavedWhileTheListLoadsAreLoaded() throws Exception {
        LogActivity host = Robolectric.buildActivity(LogActivity.class).setup().get();
        final List<Friend> listed = new ArrayList<>();
        TimelineLoaderProvider.FriendsLoaderCallback.initTotalSearchLoader(host, friends -> {
            listed.clear();
            listed.addAll(friends.getModelList());
        }, host.getSupportLoaderManager(), false, "user-2", null, -1);
        // the query has run once its result waits on the main thread
        long end = System.currentTimeMillis() + AppStart.WAIT_MS;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }

        com.lanlalor.infi.network.models.Friend friend = new com.lanlalor.infi.network.models.Friend();
        friend.setId("user-3");
        friend.setName("Fred Friendly");
        friend.setType("user");
        friend.setRelationStatus(3);
        new UserLocalRepo(host.getContentResolver()).saveFriends("user-2", Collections.singletonList(friend), true);

        assertTrue("not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> listed.size() == 1));
    }
}
