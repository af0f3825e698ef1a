/*
 * Supplies the three search tabs (people, groups, stories) to a ViewPager as fragments. Each page
 * is created once, cached in mFragmentPages by position, and given one RecycledViewPool shared by
 * all pages; pages the fragment manager restores are picked up in instantiateItem and given the
 * pool too. The activity forwards query changes and multi-select actions by position, and these
 * reach only pages that already exist.
 */
package com.lanlalor.infi.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiLogger;

public class SearchScreenSlidePagerAdapter extends FragmentPagerAdapter {
    public static final String TAG = "SearchSlideAdapter";
    public static final int PEOPLE_FRAGMENT = 0;
    protected static final int GROUPS_FRAGMENT = 1;
    private static final int STORIES_FRAGMENT = 2;
    /**
     * Shared by every page's RecyclerView so holders can move between tabs; the overrides only log
     * each take and return.
     */
    private RecyclerView.RecycledViewPool mPool = new RecyclerView.RecycledViewPool() {

        @Override
        public RecyclerView.ViewHolder getRecycledView(int viewType) {
            RecyclerView.ViewHolder scrap = super.getRecycledView(viewType);

            InfiLogger.i(TAG, "get holder from pool: " + scrap);

            return scrap;
        }

        @Override
        public void putRecycledView(RecyclerView.ViewHolder scrap) {
            super.putRecycledView(scrap);

            InfiLogger.i(TAG, "put holder to pool: " + scrap);
        }

        @Override
        public String toString() {
            return "ViewPool in adapter@" + Integer.toHexString(hashCode());
        }

    };

    protected String[] mTabs;
    protected SearchBaseFragment[] mFragmentPages;

    public SearchScreenSlidePagerAdapter(FragmentManager fm) {
        super(fm);
        initTabs();
        // The page count follows the tab titles, so initTabs must run first; subclasses overriding
        // it change the count.
        mFragmentPages = new SearchBaseFragment[mTabs.length];
    }

    protected void initTabs() {
        // Title order must match the position constants used in initFragment.
        mTabs = new String[]{AndroidUtils.getString(R.string.search_people_tab_title).toUpperCase(),
                AndroidUtils.getString(R.string.search_groups_tab_title).toUpperCase(),
                AndroidUtils.getString(R.string.search_stories_tab_title).toUpperCase()};
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is built once and cached, and it is handed the shared pool when it is
        // created. Pages restored by the fragment manager are cached in instantiateItem.
        FragmentBase fragmentPage = mFragmentPages[position];
        if (fragmentPage == null) {
            initFragment(position);
            mFragmentPages[position].setRecyclerViewPool(mPool);
        }
        return mFragmentPages[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The fragment manager may hand back a restored fragment rather than calling getItem;
        // caching it here means later queries reach the live page, and it gets the pool as well.
        if (item instanceof SearchBaseFragment && mFragmentPages[position] != item) {
            mFragmentPages[position] = (SearchBaseFragment) item;
            mFragmentPages[position].setRecyclerViewPool(mPool);
        }
        return item;
    }

    protected void initFragment(int position) {
        // A position outside 0 to 2 leaves the slot null, and getItem then fails when it sets the
        // pool.
        switch (position) {
            case PEOPLE_FRAGMENT:
                mFragmentPages[position] = SearchPeopleFragment.newInstance();
                break;
            case GROUPS_FRAGMENT:
                mFragmentPages[position] = SearchGroupsFragment.newInstance();
                break;
            case STORIES_FRAGMENT:
                mFragmentPages[position] = SearchStoriesFragment.newInstance();
                break;
        }
    }

    @Override
    public int getCount() {
        return mFragmentPages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs[position];
    }

    public void currentFragmentHandleQuery(int position, String query) {
        // Pages not yet created are skipped, so the query is not delivered to them.
        if (mFragmentPages != null && mFragmentPages[position] != null) {
            IFragmentSearchInterface searchFragment = mFragmentPages[position];
            searchFragment.onQueryChanged(query);
        }
    }

    public void cancelMultiSelect(int position) {
        if (mFragmentPages != null && mFragmentPages[position] != null) {
            // Pages that do not implement IMultiSelectFragment ignore the request; the same holds
            // in executeActionByMultiSelect.
            if (mFragmentPages[position] instanceof IMultiSelectFragment) {
                IMultiSelectFragment multiSelectInterface = (IMultiSelectFragment) mFragmentPages[position];
                multiSelectInterface.cancelMultiSelect();
            }
        }
    }

    public void executeActionByMultiSelect(int position) {
        if (mFragmentPages != null && mFragmentPages[position] != null) {
            if (mFragmentPages[position] instanceof IMultiSelectFragment) {
                IMultiSelectFragment multiSelectInterface = (IMultiSelectFragment) mFragmentPages[position];
                multiSelectInterface.executeActionByMultiSelect();
            }
        }
    }
}
