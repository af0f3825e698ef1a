/*
 * Hosts a three-page ViewPager with bottom tabs, one page per manager section, and opens on the
 * page named by an optional intent extra. Pages are found by matching that extra against each
 * fragment's getFragmentTag(), and their order in the list sets their pager index. Index 0 matters
 * twice: swipeToTimelineManager scrolls back to it, and the manager intro dialog is requested only
 * when index 0 is on screen, either at once or on the first later selection of it.
 */
package com.lanlalor.infi.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.base.ui.pager.BaseFragmentStatePagerAdapter;
import com.lanlalor.infi.databinding.ActivityDashboardBinding;
import com.lanlalor.infi.manager.dashboard.DashboardFragment;
import com.lanlalor.infi.manager.mvp.IManagerActivityPresenter;
import com.lanlalor.infi.manager.mvp.IManagerActivityView;
import com.lanlalor.infi.manager.mvp.ManagerActivityPresenter;
import com.lanlalor.infi.manager.timeline.main.ManagerMainFragment;
import com.lanlalor.infi.privacy.main.PrivacyMainFragment;
import com.lanlalor.infi.timeline.intro.IntroManager;

import java.util.ArrayList;
import java.util.List;

public class ManagerActivity extends ActivityBinderMVPBase<ActivityDashboardBinding, IManagerActivityPresenter, IManagerActivityView>
        implements IManagerActivityView, IManagerPagesContainer
{

    private static final String TAG = "ManagerActivity";

    /**
     * With no selection extra, onCreate skips the page lookup and the pager stays on index 0.
     */
    public static Intent getIntent(Context context)
    {
        return new Intent(context, ManagerActivity.class);
    }
    private static final String EXTRA_SELECTION = "selection";

    /**
     * onCreate compares these values against each fragment's getFragmentTag(); a value that
     * matches none leaves the pager on index 0.
     */
    @StringDef({Page.TIMELINE, Page.DASHBOARD, Page.PRIVACY})
    public @interface Page
    {
        String TIMELINE = "ManagerMainFragment";
        String DASHBOARD = "DashboardFragment";
        String PRIVACY = "PrivacyMainFragment";
    }
    public static Intent getIntent(Context context, @Page String page)
    {
        return new Intent(context, ManagerActivity.class).putExtra(EXTRA_SELECTION, page);
    }

    @Override
    protected IManagerActivityPresenter initPresenter(@Nullable Bundle savedInstanceState)
    {

        return new ManagerActivityPresenter(this);
    }

    @Override
    public int getLayout()
    {
        return R.layout.activity_dashboard;
    }

    @Override
    public String getTag()
    {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The order of these adds is the page order: index 0 timeline, 1 dashboard, 2 privacy.
        // swipeToTimelineManager and the intro check both assume the timeline page is at 0.
        final List<FragmentBase> fragments = new ArrayList<>();

        fragments.add(ManagerMainFragment.newInstance());
        fragments.add(DashboardFragment.newInstance());
        fragments.add(PrivacyMainFragment.newInstance());

        final BaseFragmentStatePagerAdapter<FragmentBase> pagerAdapter = new BaseFragmentStatePagerAdapter<>(this);
        pagerAdapter.setFragments(fragments);

        final ViewPager pager = getBinder().viewPager;
        pager.setAdapter(pagerAdapter);
        // With three pages the limit is 2, so every page stays alive whichever one is current.
        pager.setOffscreenPageLimit(pagerAdapter.getCount()-1);

        final BottomTabLayout bottomTabLayout = getBinder().tabLayout;
        bottomTabLayout.setupWithViewPager(pager);

        // Absent for the two-argument getIntent, so the lookup below is skipped.
        String startingPage = getIntent().getStringExtra( EXTRA_SELECTION );
        if (startingPage != null)
        {
            for (int i = 0; i < fragments.size(); i++)
            {
                // The first fragment whose tag equals the extra wins; the loop stops there.
                if (startingPage.equals(fragments.get(i).getFragmentTag()))
                {
                    pager.setCurrentItem(i);
                    break;
                }
            }
        }

        // Show the manager intro only once the first page is visible
        if (pager.getCurrentItem() == 0) {
            IntroManager.showManagerDialog(this);
        } else {
            // Reached only when the start page is not 0; waits until the user reaches page 0.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        // Removing itself means the dialog is requested at most once per activity
                        // instance, not on every return to page 0.
                        getBinder().viewPager.removeOnPageChangeListener(this);
                        IntroManager.showManagerDialog(ManagerActivity.this);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }


    }

    @Override
    public void swipeToTimelineManager() {
        // Smooth-scrolls to the page at index 0, the first fragment added in onCreate.
        getBinder().viewPager.setCurrentItem(0,true);
    }
}
