/*
 * Hosts a tabbed help screen in which a view pager, fed by HelpActivityPagerAdapter, shows one web
 * page per tab, and a bottom tab layout bound to that pager switches between them. The layout and
 * toolbar come from the binding that the base class sets up, so onCreate can call getBinder() only
 * after super.onCreate has run.
 */
package com.lanlalor.infi.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderBase;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.databinding.HelpActivityBinder;

/**
 * Activity to Show App's about,help,privacy policy,and terms of use
 */

public class HelpActivity extends ActivityBinderBase<HelpActivityBinder> {

    private static final String TAG = HelpActivity.class.getSimpleName();

    private HelpActivityPagerAdapter mAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_help;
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
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new HelpActivityPagerAdapter(getSupportFragmentManager(), this);
        final ViewPager pager = getBinder().pager;
        pager.setAdapter(mAdapter);
        // Keeps every page other than the visible one alive off-screen; with four pages the limit
        // is 3, so no web view is torn down and reloaded when the user switches tabs.
        pager.setOffscreenPageLimit(mAdapter.getCount() - 1);
        pager.setCurrentItem(0);

        final BottomTabLayout bottomTabLayout = getBinder().tabLayout;
        bottomTabLayout.setupWithViewPager(pager);
    }
}
