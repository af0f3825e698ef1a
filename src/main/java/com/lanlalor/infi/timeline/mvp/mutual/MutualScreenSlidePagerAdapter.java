/*
 * Gives a ViewPager three fixed tabs, for stories, friends and groups, with upper-cased titles
 * from string resources. Page fragments are made on first request and cached in an array as long
 * as the tab list. The file also declares MutualListener, which each MutualFragment needs from its
 * host activity.
 */
package com.lanlalor.infi.timeline.mvp.mutual;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;

public class MutualScreenSlidePagerAdapter extends FragmentPagerAdapter {

    protected MutualFragment[] mFragmentPages;
    protected String[] mTabs;

    public MutualScreenSlidePagerAdapter(FragmentManager fm) {
        super(fm);
        initTabs();
        // The page array is sized from the tabs, so initTabs must run first; getCount then returns
        // 3.
        mFragmentPages = new MutualFragment[mTabs.length];
    }

    protected void initTabs() {
        mTabs = new String[]{AndroidUtils.getString(R.string.mutual_stories_tab_title).toUpperCase(),
                AndroidUtils.getString(R.string.mutual_friends_tab_title).toUpperCase(),
                AndroidUtils.getString(R.string.mutual_groups_tab_title).toUpperCase()};
    }

    @Override
    public Fragment getItem(int position) {
        FragmentBase fragmentPage = mFragmentPages[position];
        // Returns the cached fragment after the first call for that position.
        if (fragmentPage == null) {
            initFragment(position);
        }

        return mFragmentPages[position];
    }

    protected void initFragment(int position) {
        // Position 0, 1 and 2 map to STORIES, FRIENDS and GROUPS; any other position stays null.
        switch (position) {
            case 0:
                MutualFragment mutualStories = MutualFragment.newInstance(MutualType.STORIES);
                mFragmentPages[position] = mutualStories;
                break;
            case 1:
                MutualFragment mutualFriend = MutualFragment.newInstance(MutualType.FRIENDS);
                mFragmentPages[position] = mutualFriend;
                break;
            case 2:
                MutualFragment mutualGroups = MutualFragment.newInstance(MutualType.GROUPS);
                mFragmentPages[position] = mutualGroups;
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

    /**
     * Data a MutualFragment reads from its host when it builds its presenter.
     */
    public interface MutualListener {
        String getEntityId();
        String getEntityType();
        boolean isAllowStoryShare();
    }
}
