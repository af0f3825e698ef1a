package com.lanlalor.infi.search;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.google.gson.JsonParser;
import com.lanlalor.infi.R;
import com.lanlalor.infi.databinding.SearchBaseFragmentBinder;
import com.lanlalor.infi.share.Account;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SearchActivity and its three pages against the server replacement: the
 * query box's text reaches the shown page, which asks the server, lists the answer, and the row's
 * action befriends the person, joins the group or copies the story to my timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private Account mMe;

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @Before
    public void logIn() throws Exception {
        mMe = new Account("Me", "Searcher");
        mMe.logInApp();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void findPersonAndBefriend() throws Exception {
        Account zed = new Account("Zed" + System.nanoTime(), "Quill");
        SearchBaseFragment page = search(SearchScreenSlidePagerAdapter.PEOPLE_FRAGMENT, zed.email);

        clickInRow(page, 0, R.id.main_action_button);

        assertTrue("no friend request", AppStart.waitFor(AppStart.WAIT_MS, () -> relationOf(zed) != 0));
    }

    @Test
    public void findGroupAndJoin() throws Exception {
        Account owner = new Account("Gia", "Owner");
        String name = "Knitters" + System.nanoTime();
        String groupId = owner.call("POST", "/groups", "{\"name\":\"" + name + "\",\"type\":3}").getAsJsonObject().get("id").getAsString();
        SearchBaseFragment page = search(1, name);

        clickInRow(page, 0, R.id.main_action_button);

        assertTrue("not joined", AppStart.waitFor(AppStart.WAIT_MS, () -> owner.read("/groups/" + groupId + "/members").contains(mMe.id)));
    }

    @Test
    public void findStoryAndCopyToMyTimeline() throws Exception {
        Account author = new Account("Tess", "Author");
        String title = "Lighthouse" + System.nanoTime();
        author.publicStory(title);
        SearchBaseFragment page = search(2, title);

        clickInRow(page, 0, R.id.more_actions_button);
        AppStart.settle();
        assertTrue(RuntimeEnvironment.getApplication().getString(R.string.menu_action_copy_to_my_timeline) + " not offered",
                clickMenuItem(R.id.menu_action_share_to_my_timeline));

        // the copy arrives on my timeline as a story shared with me
        assertTrue("not copied", AppStart.waitFor(AppStart.WAIT_MS, () -> mMe.read("/user/self/timeline/delta/stories").contains(title)));
    }

    @Test
    public void nobodyFoundShowsTheEmptyPage() throws Exception {
        // the phone's contacts are not allowed, so only the server is searched
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppStart.settle();
        activity.getPresenter().onQueryTextChange("Nobody" + System.nanoTime());
        final SearchBaseFragment page = (SearchBaseFragment) ((SearchScreenSlidePagerAdapter) activity.getBinder().pager.getAdapter())
                .getItem(SearchScreenSlidePagerAdapter.PEOPLE_FRAGMENT);

        assertTrue("no empty page", AppStart.waitFor(AppStart.WAIT_MS,
                () -> ((SearchBaseFragmentBinder) page.getBinder()).getEmptyPageVM().getContainerVisibility() == View.VISIBLE));
    }

    /** Opens the search screen on the page, types the query and waits for a result row. */
    private static SearchBaseFragment search(int tab, String query) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.getBinder().pager.setCurrentItem(tab);
        AppStart.settle();
        activity.getPresenter().onQueryTextChange(query);
        final SearchBaseFragment shown = (SearchBaseFragment) ((SearchScreenSlidePagerAdapter) activity.getBinder().pager.getAdapter()).getItem(tab);
        assertTrue("no result for " + query, AppStart.waitFor(AppStart.WAIT_MS, () -> shown.getAdapter().getItemCount() > 0));
        AppStart.settle();
        return shown;
    }

    private static void clickInRow(SearchBaseFragment page, int position, int viewId) {
        RecyclerView list = ((SearchBaseFragmentBinder) page.getBinder()).recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    /** Taps the item of the popup menu on screen; false when the menu lacks it. */
    private static boolean clickMenuItem(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup != null ? popup.getMenu().findItem(itemId) : null;
        boolean clicked = item != null && shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        if (popup != null) {
            // closed as a tap on an item closes it, so that no later test lays out its window
            popup.dismiss();
        }
        return clicked;
    }

    private int relationOf(Account other) {
        String me = other.read("/user/" + mMe.id);
        return me.isEmpty() ? 0 : new JsonParser().parse(me).getAsJsonObject().get("relationship_status").getAsInt();
    }
}
