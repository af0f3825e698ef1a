/*
 * Hosts the social screen: a tab pager of list fragments for a given user, a search box and a
 * bottom toolbar for multi-selection. On creation it starts remote fetches of friends and groups,
 * builds the pager over a fragment array that the pager adapter fills and keeps, starts the user
 * loader whose result sets the toolbar title and image, and routes search text to the current tab.
 * Fragments report selection counts back through onMultiSelectionChanged, and switching tabs
 * clears every selection. The remote fetches for the user are cancelled in onDestroy.
 */
package com.lanlalor.infi.social.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.databinding.SocialActivityBinder;
import com.lanlalor.infi.privacy.circle.friend.EditFriendCirclesDialog;
import com.lanlalor.infi.search.manager.SearchManager;
import com.lanlalor.infi.social.SocialFriendsListRecyclerViewAdapter;
import com.lanlalor.infi.social.mvp.presenter.ISocialListFragmentPresenter;
import com.lanlalor.infi.social.mvp.presenter.ISocialPresenter;
import com.lanlalor.infi.social.mvp.presenter.SocialPresenter;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.view.TimelineMultiSelectToolbar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SocialActivity extends ActivityBinderMVPBase<SocialActivityBinder, ISocialPresenter, ISocialView> implements ISocialListFragmentPresenter.OnListFragmentMultiSelectionCoordinator, ISocialView,
        SearchView.OnQueryTextListener, SocialFriendsListRecyclerViewAdapter.Callback {

    public static final String TAG = SocialActivity.class.getSimpleName();
    /**
     * Intent extra keys written by start and read back in onCreate and initPresenter.
     */
    public static final String EXTRA_PAGE_START_INDEX = "index";
    public static final String EXTRA_USER_ID = "user_id";
    /**
     * Filled by the pager adapter, slot i holding the fragment for tab i; a slot stays null until
     * the pager instantiates that page.
     */
    private SocialListFragment[] mFragments;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private SearchView mSearchView;
    private SearchManager mSearchPresenter;
    private boolean mShowBlocked;
    private String mUserId;
    private User mUser;
    /**
     * True while the search text is non-empty.
     */
    private boolean isInSearchMode;

    /**
     * Returns null and logs an error with a stack trace when the user has not been loaded yet.
     */
    @Override
    public BaseEntity getCurrentUser() {
        BaseEntity currentUser = null;
        if (mUser != null) {
            currentUser = mUser.getBaseEntity();
        } else {
            InfiLogger.e(TAG, "getCurrentUser: How could the user isnt exsit?", new Exception());
        }
        return currentUser;
    }

    @Override
    public void showUserCircles(BaseEntity currentUser) {
        EditFriendCirclesDialog editCircles = EditFriendCirclesDialog.newInstance(currentUser);
        editCircles.show(getSupportFragmentManager(), "EditFriendCirclesDialog");
    }

    /**
     * The start index picks the first tab shown; the user id decides whose friends and groups are
     * listed.
     */
    public static void start(Context context, int startFriendsIndex, String userId) {
        Intent starter = new Intent(context, SocialActivity.class);
        starter.putExtra(EXTRA_PAGE_START_INDEX, startFriendsIndex);
        starter.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(starter);
    }

    @Override
    protected ISocialPresenter initPresenter(Bundle extras) {
        // Sets mUserId from the intent; onCreate and the pager adapter both read it.
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        return new SocialPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_social;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For the signed-in user it fetches friend and group deltas with 0; for anyone else it
        // fetches that user's full friends and groups lists.
        if (AppInstance.sharedInstance().isSelf(mUserId)) {
            BaseApplication.getInstance().getAppComponent().getUserRepository().getRemoteDataSource().fetchFriendsDeltas(0);
            BaseApplication.getInstance().getAppComponent().getUserRepository().getRemoteDataSource().fetchGroupsDeltas(0);
        } else {
            BaseApplication.getInstance().getAppComponent().getUserRepository().getRemoteDataSource().fetchFriends(mUserId, null, null);
            BaseApplication.getInstance().getAppComponent().getUserRepository().getRemoteDataSource().fetchGroups(mUserId, null, null);
        }
        // Sized before the adapter is built because getCount returns its length: 3 tabs when
        // blocked users are shown, otherwise 2.
        mFragments = new SocialListFragment[mShowBlocked ? 3 : 2];

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        getBinder().viewPager.setAdapter(mSectionsPagerAdapter);
        // The tab layout takes its labels from getPageTitle.
        getBinder().tabLayout.setupWithViewPager(getBinder().viewPager);

        getBinder().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Clears the selection on every instantiated tab so that no selection carries over to
            // the newly shown page.
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mFragments.length; i++) {
                    if (mFragments[i] != null) mFragments[i].deselectAll();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Defaults to the friends tab when no index extra is given.
        int startIndex = getIntent() != null ? getIntent().getIntExtra(EXTRA_PAGE_START_INDEX, SocialActivity.SocialFragmentType.FRIENDS_INDEX) : SocialActivity.SocialFragmentType.FRIENDS_INDEX;
        // Runs after the adapter is set, so the pager already has pages to select from.
        getBinder().viewPager.setCurrentItem(startIndex);

        // Activity Loader
        TimelineLoaderProvider.UserLoaderCallback.initLoader(this, getPresenter(), getSupportLoaderManager(), mUserId);

        // The query goes to whichever tab is current when it is handled; the pager has already
        // instantiated and cached that fragment.
        SearchManager.Callback searchView = new SearchManager.Callback() {
            @Override
            public void handleQuery(String searchInput) {
                ((IQueryTextChange) mFragments[getBinder().viewPager.getCurrentItem()]).performSearch(searchInput);
            }
        };

        mSearchPresenter = new SearchManager(searchView);
        mSearchPresenter.setMinCharsToHandle(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the friends and groups fetches for the same user id that onCreate used.
        BaseApplication.getInstance().getAppComponent().getUserRepository().getRemoteDataSource().cancelFetchFriends(mUserId);
        BaseApplication.getInstance().getAppComponent().getUserRepository().getRemoteDataSource().cancelFetchGroups(mUserId);
    }

    @Override
    public Toolbar initToolbar() {
        // The bottom toolbar gets its menu and a navigation action that clears the selection on
        // the current tab only; the top toolbar is the one returned.
        TimelineMultiSelectToolbar bottomToolbar = getBinder().bottomToolbar;
        bottomToolbar.inflateMenu(R.menu.social_bottom_friends);
        bottomToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = getBinder().viewPager.getCurrentItem();
                InfiLogger.d(TAG, "deselecting fragment index " + index);
                // The current page has already been instantiated by the pager, so this slot is
                // filled.
                mFragments[index].deselectAll();
            }
        });

        return getBinder().toolbar;
    }

    @Override
    public void onMultiSelectionChanged(int selected) {
        // Any positive count hides both tab bars and shows the bottom toolbar titled with the
        // count, for example 2 selected rows; zero or less restores the tabs.
        if (selected > 0) {
            getBinder().tabLayout.setVisibility(View.GONE);
            getBinder().tabLayoutElevation.setVisibility(View.GONE);
            getBinder().bottomToolbar.setVisibility(View.VISIBLE);
            getBinder().bottomToolbar.setTitle(getString(R.string.bottombar_selected_title, selected));
        } else {
            getBinder().bottomToolbar.setVisibility(View.GONE);
            getBinder().tabLayout.setVisibility(View.VISIBLE);
            getBinder().tabLayoutElevation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_social, menu);

        tintToolbarIconsColor(ContextCompat.getColor(this, R.color.black_54));

        // The search item's action view is the SearchView whose text changes drive the search.
        MenuItem searchItem = menu.findItem(R.id.search);
        mSearchView = (SearchView) searchItem.getActionView();
        mSearchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting only drops focus; the search itself runs on each text change.
        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The flag is set before the text is forwarded, and clearing the box turns it off.
        isInSearchMode = !newText.isEmpty();
        mSearchPresenter.onQueryTextChange(newText);
        return true;
    }

    @Override
    public void onUserLoadCompleted(User user) {
        InfiLogger.d(TAG, "onUserLoadCompleted() called with: user = [" + user + "]");
        // A null user leaves the previous user, title and image in place.
        if (user != null) {
            mUser = user;
            getBinder().setImageUrl(user.getBaseEntity().getProfileImageUrl());
            getBinder().toolbar.setTitle(mUser.getName());
        }
    }

    public boolean isInSearchMode() {
        return isInSearchMode;
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates the fragment for a position only once, from the position and the user id, and
         * caches it in mFragments.
         */
        @Override
        public Fragment getItem(int position) {
            if (mFragments[position] == null) {
                mFragments[position] = SocialListFragment.newInstance(position, mUserId);
            }
            return mFragments[position];
        }

        /**
         * The fragment manager may hand back a fragment it already holds, for example after the
         * activity is recreated, without calling getItem; storing the returned fragment keeps
         * mFragments in step with what the pager shows.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SocialListFragment fragment = (SocialListFragment) super.instantiateItem(container, position);
            mFragments[position] = fragment;
            return fragment;
        }

        /**
         * The page count is fixed by the array length chosen in onCreate.
         */
        @Override
        public int getCount() {
            return mFragments.length;
        }

        /**
         * Returns null for any position outside the three known tabs.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case SocialFragmentType.FRIENDS_INDEX:
                    title = getString(R.string.social_tab_friends);
                    break;
                case SocialFragmentType.GROUPS_INDEX:
                    title = getString(R.string.social_tab_groups);
                    break;
                case SocialFragmentType.BLOCKED_INDEX:
                    title = getString(R.string.social_tab_blocked);
                    break;
            }

            return title;
        }

    }

    /**
     * Source-only constants for the tab positions; FRAGMENTS_COUNT is not one of the allowed
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SocialFragmentType.FRIENDS_INDEX, SocialFragmentType.GROUPS_INDEX, SocialFragmentType.BLOCKED_INDEX})
    public @interface SocialFragmentType {
        int FRAGMENTS_COUNT = 3;
        int FRIENDS_INDEX = 0;
        int GROUPS_INDEX = 1;
        int BLOCKED_INDEX = 2;
    }
}
