package com.lanlalor.infi.lifestyle;

import android.support.v4.app.Fragment;

import com.lanlalor.infi.base.adapter.baseadapter.DataBindingBaseAdapter;
import com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.lifestyle.hobbies.mvp.view.LifeStyleHobbiesFragment;
import com.lanlalor.infi.lifestyle.hobbies.viewmodels.LifeStyleHobbiesListCategoryVM;
import com.lanlalor.infi.lifestyle.hobbies.viewmodels.LifeStyleHobbiesListHobbyVM;
import com.lanlalor.infi.lifestyle.interest.LifeStyleInterestFragment;
import com.lanlalor.infi.lifestyle.interest.mvp.LifeStyleInterestPresenter;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertTrue;

/**
 * On LifeStyleActivity the query box's text goes to the shown tab, whose
 * presenter searches the catalog (interests) or the hobby list on the server; adding a result
 * from the search popup stores it on the server as mine.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeStyleActivityTest {

    private static final int MOVIES_TAB = 0;
    private static final int HOBBIES_TAB = 4;

    private Account mMe;
    private static LifeStyleActivity sActivity;

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @Before
    public void logIn() throws Exception {
        mMe = new Account("Lea", "Style");
        mMe.logInApp();
    }

    @After
    public void endProcess() throws Exception {
        // the search popup is a window of its own: closed, so that no later test lays it out
        sActivity.onBackPressed();
        AppStart.settle();
        AppStart.endProcess();
    }

    @Test
    public void searchMovieAndAddIt() throws Exception {
        String title = "Heat" + System.nanoTime();
        String id = "tt" + System.nanoTime();
        catalogMovie(id, title);

        SearchItemBaseViewModel<?> result = search(MOVIES_TAB, title);
        result.onActionButtonClick();

        assertTrue("not added", AppStart.waitFor(AppStart.WAIT_MS, () -> mMe.read("/user/self/lifestyle").contains(id)));
    }

    @Test
    public void searchHobbyAndAddIt() throws Exception {
        SearchItemBaseViewModel<?> result = search(HOBBIES_TAB, "Pottery");
        result.onActionButtonClick();

        assertTrue("not added", AppStart.waitFor(AppStart.WAIT_MS, () -> mMe.read("/user/self/hobbies").contains("Pottery")));
    }

    /**
     * Offline, the user adds a hobby from the search, removes it from their list and adds it
     * again; once the network is back it is theirs on the server and stays in their list.
     */
    @Test
    public void addRemoveAndAddAHobbyOffline() throws Exception {
        AppStart.setNetworkConnected(false);
        search(HOBBIES_TAB, "Pottery").onActionButtonClick();
        assertTrue("not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> listed(sActivity, "Pottery") != null));
        listed(sActivity, "Pottery").onRemoveClick();
        assertTrue("not removed", AppStart.waitFor(AppStart.WAIT_MS, () -> listed(sActivity, "Pottery") == null));
        sActivity.onBackPressed();
        search(HOBBIES_TAB, "Pottery").onActionButtonClick();
        assertTrue("not listed again", AppStart.waitFor(AppStart.WAIT_MS, () -> listed(sActivity, "Pottery") != null));
        AppStart.setNetworkConnected(true);

        assertTrue("not added", AppStart.waitFor(AppStart.WAIT_MS, () -> mMe.read("/user/self/hobbies").contains("Pottery")));
        AppStart.settle();
        assertTrue("no longer listed", listed(sActivity, "Pottery") != null);
    }

    /**
     * Offline, the user adds a movie from the search and then favourites it in their list; once
     * the network is back it is theirs on the server and stays in their list.
     */
    @Test
    public void addAndFavouriteAMovieOffline() throws Exception {
        String title = "Ran" + System.nanoTime();
        String id = "tt" + System.nanoTime();
        catalogMovie(id, title);

        AppStart.setNetworkConnected(false);
        search(MOVIES_TAB, title).onActionButtonClick();
        assertTrue("not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> listedInterest(sActivity, title) != null));
        listedInterest(sActivity, title).onButtonClick();
        AppStart.setNetworkConnected(true);

        assertTrue("not added", AppStart.waitFor(AppStart.WAIT_MS, () -> mMe.read("/user/self/lifestyle").contains(id)));
        AppStart.settle();
        assertTrue("no longer listed", listedInterest(sActivity, title) != null);
    }

    /** The catalog knows a movie once someone has added it. */
    private static void catalogMovie(String id, String title) throws Exception {
        new Account("Cat", "Alog").call("POST", "/user/self/lifestyle", "{\"id\":\"" + id + "\",\"type\":\"movie\",\"raw_data\":"
                + "\"{\\\"imdbID\\\":\\\"" + id + "\\\",\\\"Title\\\":\\\"" + title + "\\\",\\\"Year\\\":\\\"1995\\\",\\\"Type\\\":\\\"movie\\\"}\"}");
    }

    /** The row of the hobby in the user's list on the hobbies tab, or null. */
    private static LifeStyleHobbiesListHobbyVM listed(LifeStyleActivity activity, String title) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof LifeStyleHobbiesFragment)) continue;
            for (Object item : ((LifeStyleHobbiesFragment) f).getPresenter().getAdapter().getItems()) {
                if (!(item instanceof LifeStyleHobbiesListCategoryVM)) continue;
                for (Object child : ((LifeStyleHobbiesListCategoryVM) item).getChildren()) {
                    if (title.equals(((LifeStyleHobbiesListHobbyVM) child).getHobby().getTitle())) return (LifeStyleHobbiesListHobbyVM) child;
                }
            }
        }
        return null;
    }

    /** The row of the interest in the user's list on its tab, or null. */
    private static LifeStyleInterestItemVM listedInterest(LifeStyleActivity activity, String title) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof LifeStyleInterestFragment)) continue;
            for (Object item : ((DataBindingAdapter<?>) ((LifeStyleInterestFragment) f).getBinder().recyclerView.getAdapter()).getItems()) {
                if (item instanceof LifeStyleInterestItemVM && ((LifeStyleInterestItemVM) item).getId() == LifeStyleInterestPresenter.Ids.ITEM
                        && title.equals(((LifeStyleInterestItemVM) item).getInterest().getListItemTitle())) return (LifeStyleInterestItemVM) item;
            }
        }
        return null;
    }

    /** Types the query on the tab and waits for the row of that title in the search popup. */
    private static SearchItemBaseViewModel<?> search(int tab, String query) throws Exception {
        LifeStyleActivity activity = Robolectric.buildActivity(LifeStyleActivity.class).setup().get();
        sActivity = activity;
        activity.getBinder().viewPager.setCurrentItem(tab);
        AppStart.settle();
        activity.getBinder().btnSearch.performClick();
        AppStart.settle();
        activity.getPresenter().onQuerySearch(query);
        Field field = LifeStyleActivity.class.getDeclaredField("mSearchAdapter");
        field.setAccessible(true);
        SearchItemBaseViewModel<?>[] found = new SearchItemBaseViewModel<?>[1];
        assertTrue("no result for " + query, AppStart.waitFor(AppStart.WAIT_MS, () -> {
            try {
                DataBindingBaseAdapter<?> adapter = (DataBindingBaseAdapter<?>) field.get(activity);
                for (Object item : adapter != null ? adapter.getItems() : Collections.emptyList()) {
                    if (query.equals(((SearchItemBaseViewModel<?>) item).getTitle())) {
                        found[0] = (SearchItemBaseViewModel<?>) item;
                    }
                }
                return found[0] != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        return found[0];
    }
}
