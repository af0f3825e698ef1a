/*
 * A tabbed search screen: a ViewPager of search fragments from SearchScreenSlidePagerAdapter with
 * a TabLayout, and a SearchView in the toolbar menu. Text changes in the SearchView go to the
 * presenter, and handleQuery sends the query to the fragment on the current page. Switching pages
 * asks the presenter to handle the query again, so the newly shown tab receives it. The starting
 * tab comes from the KEY_TAB extra, and onPause tells the presenter to stop listening for query
 * changes.
 */
package com.lanlalor.infi.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.databinding.SearchActivityBinder;
import com.lanlalor.infi.search.mvp.ISearchPresenter;
import com.lanlalor.infi.search.mvp.ISearchView;
import com.lanlalor.infi.search.mvp.SearchPresenter;

public class SearchActivity extends ActivityBinderMVPBase<SearchActivityBinder, ISearchPresenter, ISearchView> implements ISearchView, TextView.OnEditorActionListener {

    private static final String TAG = "SearchActivity";
    /**
     * Intent extra with the starting tab index; it is read with a default of 0.
     */
    public static final String KEY_TAB = "tab";
    /**
     * Selected page index; it starts from KEY_TAB and the page listener updates it.
     */
    private int mCurrentTabIndex;

    public static void startActivity(Context context) {
        // Opens on the first tab, index 0.
        startActivity(context, 0);
    }

    public static void startActivity(Context context, int tabIndex) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_TAB, tabIndex);
        context.startActivity(intent);
    }

    private SearchScreenSlidePagerAdapter mAdapter;
    private SearchView mSearchView;

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentTabIndex = position;
            // After a tab switch, the query is sent again so the new tab shows results for the
            // current text, not stale ones.
            getPresenter().handleQuery();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // mSearchView is only set once the menu is prepared and stays null before that, which is
        // why onQueryTextSubmit checks it.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        initSearchView(mSearchView);

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    private void initSearchView(SearchView searchView) {

        //Remove search icon from search
        ImageView searchViewIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        // If this SearchView has no view with that id, the icon is simply left in place.
        if (searchViewIcon != null) {
            ViewGroup linearLayoutSearchView =
                    (ViewGroup) searchViewIcon.getParent();
            linearLayoutSearchView.removeView(searchViewIcon);
        }

        searchView.setOnQueryTextListener(mQueryTextListener);
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        // Expands the view as if its action item had been opened, so the field is shown ready for
        // input.
        searchView.onActionViewExpanded();
        searchView.setQueryRefinementEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_view, menu);
        // Tinting after inflation ensures the newly inflated menu icons get the colour.
        tintToolbarIconsColor(ContextCompat.getColor(this, R.color.black_54));
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the search action hides the keyboard. Returning false lets default editor handling
        // continue.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AndroidUtils.hideKeyboard(this);
        }

        return false;
    }

    private SearchView.OnQueryTextListener mQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            if (mSearchView != null) {
                mSearchView.clearFocus();
            }
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            getPresenter().onQueryTextChange(newText);
            return true;
        }
    };


    @Override
    public void handleQuery(String query) {
        // Ignores the query when the activity is not alive, before onCreate has built the adapter,
        // or once instance state has been saved.
        if (!isActivityAlive() || mAdapter == null || isSavedInstanceStateReached()) return;

        // The pager's own current item decides which fragment gets the query, not
        // mCurrentTabIndex.
        int currentPageIndex = getBinder().pager.getCurrentItem();
        mAdapter.currentFragmentHandleQuery(currentPageIndex, query);
    }


    @Override
    protected ISearchPresenter initPresenter(Bundle savedInstanceState) {
        return new SearchPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // getIntExtra also yields 0 when the extra is absent, so both paths default to the first
        // tab.
        mCurrentTabIndex = 0;
        if (intent != null) {
            mCurrentTabIndex = getIntent().getIntExtra(KEY_TAB, 0);
        }
        mAdapter = new SearchScreenSlidePagerAdapter(getSupportFragmentManager());
        ViewPager pager = getBinder().pager;

        pager.setAdapter(mAdapter);
        // A limit of count − 1 keeps every page's fragment alive; with 3 tabs the limit is 2, so
        // switching tabs never recreates a fragment.
        pager.setOffscreenPageLimit(mAdapter.getCount() - 1);
        // The listener is added after the initial page is set, so that first selection does not
        // fire onPageSelected.
        pager.setCurrentItem(mCurrentTabIndex);
        pager.addOnPageChangeListener(mPageChangeListener);


        final TabLayout tabLayout = getBinder().tabLayout;
        // Builds the tabs from the pager's adapter and keeps the selected tab and the page in
        // step.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void onPause() {
        // Stops query delivery before the base pause runs.
        getPresenter().stopListenToQueryChanges();
        super.onPause();
    }
}
