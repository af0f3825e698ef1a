/*
 * Backs the notification tabs with two parallel lists that addFragment fills in step, so page i
 * shows the fragment at index i under the title at index i.
 */
package com.lanlalor.infi.notification.ui.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification tabs: one page per added fragment, titled with the title it was added with.
 */
public class NotificationsViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept the same length as mTitles; getCount reads only this list, so a page's index is the
     * order in which it was added.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public NotificationsViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Appends to both lists together, which keeps each title at the same index as its fragment;
     * notifyDataSetChanged is not called here.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
