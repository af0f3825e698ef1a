/*
 * Seeds one favourite and one plain movie for a fresh account on the server, logs the app in,
 * fetches interests through the lifestyle repository's remote source, and opens the favourites
 * screen on the movies tab. Rows are read by reflection from the presenter's private mAdapter
 * field, and their titles drive the assertions. Unfavouriting goes through the presenter as a
 * LifeStyleInterestItemVM.Callback, and isFavorite reads the account's list back from the server
 * to confirm that the flag is cleared.
 */
package com.lanlalor.infi.lifestyle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.lifestyle.remote.ILifestyleRemoteDataSource;
import com.lanlalor.infi.lifestyle.interest.favorite.LifeStyleFavoritesActivity;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On LifeStyleFavoritesActivity, my favourite movies synced from the server are listed
 * (not the plain ones), and unfavouriting a row clears the flag on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeStyleFavoritesActivityTest {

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
    public void listFavoritesAndUnfavoriteOne() throws Exception {
        Account me = new Account("Fay", "Vorite");
        // The nanoTime suffix keeps titles unique on the shared server, so contains checks cannot
        // match another test's movie.
        String loved = "Alien" + System.nanoTime();
        String plain = "Cube" + System.nanoTime();
        String lovedId = addMovie(me, loved, true);
        addMovie(me, plain, false);
        me.logInApp();
        ((ILifestyleRemoteDataSource) Repo.getLifestyleRepository().getRemoteDataSource()).fetchInterest();

        LifeStyleFavoritesActivity activity = Robolectric.buildActivity(LifeStyleFavoritesActivity.class,
                LifeStyleFavoritesActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                        Constant.LifeStyle.InterestsTab.MOVIES)).setup().get();
        // Waiting for the loved title and then counting exactly one row proves the plain movie is
        // left out.
        assertTrue("favourite not listed", AppStart.waitFor(AppStart.WAIT_MS, () -> titles(activity).contains(loved)));
        assertEquals(1, titles(activity).size());

        // The cast requires the presenter to implement LifeStyleInterestItemVM.Callback; row 0 is
        // the loved movie, the only one listed.
        Object presenter = activity.getPresenter();
        ((LifeStyleInterestItemVM.Callback) presenter).onButtonClick(rows(activity).get(0));

        // isFavorite also returns false when the id is missing, so an entry dropped from the list
        // passes this check too.
        assertTrue("still favourite on the server", AppStart.waitFor(AppStart.WAIT_MS, () -> !isFavorite(me, lovedId)));
        assertTrue(titles(activity).isEmpty());
    }

    private static String addMovie(Account owner, String title, boolean favorite) throws Exception {
        String id = "tt" + System.nanoTime();
        // raw_data is itself JSON carried as a string, so its quotes are escaped twice;
        // is_favorite is concatenated as a bare boolean.
        owner.call("POST", "/user/self/lifestyle", "{\"id\":\"" + id + "\",\"type\":\"movie\",\"is_favorite\":" + favorite
                + ",\"raw_data\":\"{\\\"imdbID\\\":\\\"" + id + "\\\",\\\"Title\\\":\\\"" + title
                + "\\\",\\\"Year\\\":\\\"1979\\\",\\\"Type\\\":\\\"movie\\\"}\"}");
        return id;
    }

    private static boolean isFavorite(Account owner, String id) {
        // The response must be an object with a "changed" array whose items carry "id" and
        // "is_favorite", or parsing throws.
        JsonElement list = new JsonParser().parse(owner.read("/user/self/lifestyle"));
        for (JsonElement item : list.getAsJsonObject().getAsJsonArray("changed")) {
            if (id.equals(item.getAsJsonObject().get("id").getAsString())) {
                // The first item with a matching id decides the result.
                return item.getAsJsonObject().get("is_favorite").getAsBoolean();
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<LifeStyleInterestItemVM> rows(LifeStyleFavoritesActivity activity) {
        try {
            // getDeclaredField sees only fields declared on the presenter's own runtime class, not
            // on its superclasses; a missing field becomes an AssertionError.
            Field field = activity.getPresenter().getClass().getDeclaredField("mAdapter");
            field.setAccessible(true);
            return ((DataBindingAdapter<LifeStyleInterestItemVM>) field.get(activity.getPresenter())).getItems();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> titles(LifeStyleFavoritesActivity activity) {
        // A new list is built on every call, so each poll inside waitFor sees the adapter's
        // current rows.
        List<String> titles = new ArrayList<>();
        for (LifeStyleInterestItemVM row : rows(activity)) {
            titles.add(row.getInterest().getListItemTitle());
        }
        return titles;
    }
}
