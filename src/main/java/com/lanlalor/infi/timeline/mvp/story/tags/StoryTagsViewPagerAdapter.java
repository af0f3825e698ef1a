/*
 * Supplies two pages, people and tags, each a StoryTagsFragment created on first request and
 * cached in mFragments. Every page gets the same RecycledViewPool, so view holders released by one
 * page's list can be taken by the other's. The pool logs each get and put with its own toString.
 * Page count and titles both come from the tab array built in initTabs.
 */
package com.lanlalor.infi.timeline.mvp.story.tags;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.timeline.mvp.story.tags.view.StoryTagsFragment;

public class StoryTagsViewPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "StoryTagsViewPagerAdapt";

    public static final int PEOPLES_FRAGMENT = 0;
    public static final int TAGS_FRAGMENT = 1;

    private String[] mTabs;
    private StoryTagsFragment[] mFragments;

    /**
     * This pool is shared by every fragment this adapter creates; each override calls super first
     * and only adds logging.
     */
    RecyclerView.RecycledViewPool mPool =
            new RecyclerView.RecycledViewPool() {
                @Override
                public RecyclerView.ViewHolder getRecycledView(int viewType) {
                    RecyclerView.ViewHolder getRecycledView = super.getRecycledView(viewType);
                    InfiLogger.i(TAG, "get holder from pool: " + getRecycledView);
                    return getRecycledView;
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

    private String mStoryId;
    private String mEntityType;
    private String mEntityId;

    public StoryTagsViewPagerAdapter(FragmentManager fm, String storyId,
                                     @Constant.Timeline.EntityType String entityType,
                                     String entityId) {
        super(fm);

        // initTabs must run before the fragment array is allocated, because the array's length is
        // taken from mTabs.
        initTabs();
        mFragments = new StoryTagsFragment[mTabs.length];

        // These ids are passed to each fragment when it is created, so they must be set before the
        // pager first calls getItem.
        mStoryId = storyId;
        mEntityType = entityType;
        mEntityId = entityId;
    }

    protected void initTabs() {
        mTabs = new String[] {
                AndroidUtils.getString(R.string.story_tags_screen_tab_people).toUpperCase(),
                AndroidUtils.getString(R.string.story_tags_screen_tab_tags).toUpperCase()
        };
    }

    @Override
    public Fragment getItem(int position) {
        StoryTagsFragment fragmentPage = mFragments[position];

        // The fragment is created and given the shared pool only on its first request; later calls
        // return the cached instance unchanged.
        if (fragmentPage == null) {
            initFragment(position);
            mFragments[position].setRecyclerViewPool(mPool);
        }

        return mFragments[position];
    }

    protected void initFragment(int position) {
        // Positions 0 and 1 map to the people and tags pages; the position is also passed on as
        // the fragment's own page kind.
        switch (position) {
            case PEOPLES_FRAGMENT:
                mFragments[position] = StoryTagsFragment.newInstance(PEOPLES_FRAGMENT, mStoryId, mEntityType, mEntityId);
                break;

            case TAGS_FRAGMENT:
                mFragments[position] = StoryTagsFragment.newInstance(TAGS_FRAGMENT, mStoryId, mEntityType, mEntityId);
                break;
        }
    }

    @Override
    public int getCount() {
        // This equals the tab count, which is 2.
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles were upper-cased once in initTabs.
        return mTabs[position];
    }
}
