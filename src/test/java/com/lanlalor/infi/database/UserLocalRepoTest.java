package com.lanlalor.infi.database;

import android.app.Application;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.database.reposetories.user.local.UserLocalRepo;
import com.lanlalor.infi.network.models.User;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The application's start opens both databases (AppInstance.initDB); the user local repository then
 * stores the logged-in user and reads it back from the users table.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLocalRepoTest {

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
}
