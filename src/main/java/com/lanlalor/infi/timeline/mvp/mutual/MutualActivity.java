/*
 * Screen that hosts the mutual pages in a ViewPager linked to a bottom tab bar. onCreate reads the
 * entity id, the share flag and the starting tab from the intent, then attaches the pager adapter
 * and selects that tab. The getters at the end return the stored id and flag, plus a fixed entity
 * type. A page-change listener keeps the current tab index in step with the pager.
 */
package com.lanlalor.infi.timeline.mvp.mutual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.databinding.MutualActivityBinder;
import com.lanlalor.infi.timeline.mvp.mutual.mvp.activity.IMutualPresenter;
import com.lanlalor.infi.timeline.mvp.mutual.mvp.activity.IMutualView;

public class MutualActivity extends ActivityBinderMVPBase<MutualActivityBinder, IMutualPresenter, IMutualView>
        implements IMutualView, MutualScreenSlidePagerAdapter.MutualListener {
    private static final String ENTITY_PARAM = "entity";
    private static final String KEY_TAB = "tab";
    /**
     * Intent extra keys; getStartIntent writes and onCreate reads with these same constants.
     */
    private static final String EXTRA_IS_SHARE_ENABLED = "isSToryShareEnabled";
    private static final String TAG = "MutualActivity";
    private String mEntityId;
    private boolean mIsStoryShareAllowed;
    private int mCurrentTabIndex;
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the index in step with whichever page the user swipes or taps to.
            mCurrentTabIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public static Intent getStartIntent(Context context, String entityId,
                                        @MutualType int mutualType, boolean isStoryShareEnabled) {
        return new Intent(context, MutualActivity.class)
                .putExtra(ENTITY_PARAM, entityId)
                .putExtra(EXTRA_IS_SHARE_ENABLED, isStoryShareEnabled)
                .putExtra(KEY_TAB, mutualType);


    }

    @Override
    protected IMutualPresenter initPresenter(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mutual;
    }

    @Override
    protected Toolbar initToolbar() {

        return getBinder().toolbar;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mCurrentTabIndex = 0;

        if (intent != null) {
            // Without the tab extra the first page (0) is shown. Without the share extra, story
            // sharing defaults to off, and a missing entity extra leaves mEntityId null.
            mCurrentTabIndex = getIntent().getIntExtra(KEY_TAB, 0);
            mEntityId = getIntent().getStringExtra(ENTITY_PARAM);
            mIsStoryShareAllowed = getIntent().getBooleanExtra(EXTRA_IS_SHARE_ENABLED, false);
        }


        MutualScreenSlidePagerAdapter mutualScreenSlidePagerAdapter = new MutualScreenSlidePagerAdapter(getSupportFragmentManager());
        ViewPager mPager = getBinder().pager;
        mPager.setAdapter(mutualScreenSlidePagerAdapter);
        // A limit of one less than the page count keeps every page alive off screen. For example,
        // with three pages the limit is 2, so no page is destroyed when swiping between them.
        mPager.setOffscreenPageLimit(mutualScreenSlidePagerAdapter.getCount() - 1);
        mPager.setCurrentItem(mCurrentTabIndex);
        // The listener is added after setCurrentItem, and mCurrentTabIndex already holds that
        // starting index from the intent.
        mPager.addOnPageChangeListener(mPageChangeListener);

        BottomTabLayout mutuals_entity_page_tabs = getBinder().tabLayout;
        // Links the bottom tabs to the pager once the pager has its adapter and starting page.
        mutuals_entity_page_tabs.setupWithViewPager(mPager);

    }


    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getEntityId() {
        return mEntityId;
    }

    @Override
    public String getEntityType() {
        // The entity type is always "user", whatever the intent carried.
        return "user";
    }

    @Override
    public boolean isAllowStoryShare() {
        return mIsStoryShareAllowed;
    }

}
