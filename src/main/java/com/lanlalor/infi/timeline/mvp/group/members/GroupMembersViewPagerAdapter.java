/*
 * Supplies a two-tab pager of group members and group followers. It creates each page fragment on
 * first request and caches it in mFragments. Every page is given the same RecycledViewPool, so the
 * two lists can reuse each other's row views. The page count is the length of the fragment array,
 * which is sized from the titles built in initTabs.
 */
package com.lanlalor.infi.timeline.mvp.group.members;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.timeline.mvp.group.members.view.GroupFollowersFragment;
import com.lanlalor.infi.timeline.mvp.group.members.view.GroupMembersBaseFragment;
import com.lanlalor.infi.timeline.mvp.group.members.view.GroupMembersFragment;

public class GroupMembersViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "GroupMembersViewPagerAdapter";

    public static final int MEMBERS_FRAGMENT = 0;
    public static final int FOLLOWERS_FRAGMENT = 1;

    /**
     * One pool shared by both pages, handed to a fragment only at the moment it is created.
     */
    private RecyclerView.RecycledViewPool mPool = new RecyclerView.RecycledViewPool();

    private String[] mTabs;
    private String mGroupId;

    @Constant.Group.GroupType
    private int mGroupType;
    private int mSelfRoleId;

    /**
     * Index 0 is for members, index 1 is for followers
     */
    private GroupMembersBaseFragment[] mFragments;

    public GroupMembersViewPagerAdapter(FragmentManager fm, String groupId, @Constant.Group.GroupType int groupType, int selfRoleId) {
        super(fm);
        // This must run before the allocation below, because mFragments is sized from
        // mTabs.length, which gives two pages.
        initTabs();
        mFragments = new GroupMembersBaseFragment[mTabs.length];
        mGroupId = groupId;
        mSelfRoleId = selfRoleId;
        mGroupType = groupType;
    }

    protected void initTabs() {
        mTabs = new String[]{
                AndroidUtils.getString(R.string.gen_members).toUpperCase() , AndroidUtils.getString(R.string.gen_followers).toUpperCase()
        };
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is returned directly; only an empty slot leads to creation and pool
        // assignment. The position is expected to be 0 or 1, matching the cases in initFragment.
        GroupMembersBaseFragment fragmentPage = mFragments[position];
        if (fragmentPage == null) {
            initFragment(position);
            mFragments[position].setRecyclerViewPool(mPool);
        }

        return mFragments[position];
    }

    /**
     * Both factories receive the same group id, group type and own role id; only the fragment
     * class differs by position.
     */
    protected void initFragment(int position) {
        switch (position) {
            case MEMBERS_FRAGMENT:
                mFragments[position] = GroupMembersFragment.newInstance(mGroupId, mGroupType, mSelfRoleId);
                break;
            case FOLLOWERS_FRAGMENT:
                mFragments[position] = GroupFollowersFragment.newInstance(mGroupId, mGroupType, mSelfRoleId);
                break;
        }
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs[position];
    }

}
