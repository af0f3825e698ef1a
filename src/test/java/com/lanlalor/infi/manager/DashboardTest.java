package com.lanlalor.infi.manager;

import android.support.v4.app.Fragment;

import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.manager.dashboard.DashboardFragment;
import com.lanlalor.infi.manager.dashboard.mvp.model.LogVM;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * On ManagerActivity's dashboard page, the activity log that the server keeps of my
 * actions (here, a story I made on another device) is fetched (FetchUserActionsLogJob) into the
 * local database and listed by the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void activityLogListed() throws Exception {
        Account me = new Account("Dan", "Dash");
        me.publicStory("Dunes" + System.nanoTime());
        me.logInApp();

        ManagerActivity activity = Robolectric.buildActivity(ManagerActivity.class,
                ManagerActivity.getIntent(RuntimeEnvironment.getApplication(), ManagerActivity.Page.DASHBOARD)).setup().get();

        assertTrue("no log entry", AppStart.waitFor(AppStart.WAIT_MS, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DashboardFragment && f.getView() != null) {
                    DataBindingAdapter<?> adapter = (DataBindingAdapter<?>) ((DashboardFragment) f).getBinder().recyclerView.getAdapter();
                    for (Object item : adapter.getItems()) {
                        if (item instanceof LogVM) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }));
    }
}
