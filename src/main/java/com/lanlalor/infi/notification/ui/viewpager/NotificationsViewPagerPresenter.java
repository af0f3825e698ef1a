/*
 * Presenter for the notifications pager. It builds two NotificationsListFragment pages, news then
 * requests, wires them to the ViewPager and TabLayout, and drives the tab badges. It listens on
 * the default EventBus only between view attach and detach. A ChangeTabTitleEvent either shows a
 * network error or forwards a non-zero count to the view as a badge, and selecting a page sends a
 * blank count for that position, which clears that tab's badge.
 */
package com.lanlalor.infi.notification.ui.viewpager;

import android.support.v4.app.FragmentManager;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.database.reposetories.notifications.events.ChangeTabTitleEvent;
import com.lanlalor.infi.databinding.NotificationsViewpagerFragmentBinding;
import com.lanlalor.infi.notification.ui.fragment.NotificationsListFragment;
import com.lanlalor.infi.notification.util.NotificationsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationsViewPagerPresenter extends BasePresenter<INotificationsViewPagerView> implements INotificationsViewPagerPresenter {

    private NotificationsViewPagerAdapter mAdapter;

    public NotificationsViewPagerPresenter(INotificationsViewPagerView mView) {
        super(mView);
    }

    @Override
    public void initViewPagerWithTabs(NotificationsViewpagerFragmentBinding binder, FragmentManager childFragmentManager) {
        mAdapter = new NotificationsViewPagerAdapter(childFragmentManager);
        // Order matters: badge calls use the tab type as the tab position, so news has to be added
        // before requests to keep positions and type values lined up.
        mAdapter.addFragment(NotificationsListFragment.newInstance(NotificationsUtils.TabType.NEWS),
                AndroidUtils.getString(R.string.gen_news));
        mAdapter.addFragment(NotificationsListFragment.newInstance(NotificationsUtils.TabType.REQUESTS),
                AndroidUtils.getString(R.string.gen_requests));


        binder.viewPager.setAdapter(mAdapter);
        // Registered as a page listener so that onPageSelected can clear the badge of the page the
        // user lands on.
        binder.viewPager.addOnPageChangeListener(this);
        binder.tabLayout.setupWithViewPager(binder.viewPager);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetached() {
        // Undoes the registration made in onViewAttached. Without it, events would keep reaching a
        // presenter whose view has gone.
        EventBus.getDefault().unregister(this);
        super.onViewDetached();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears the badge on the newly selected tab.
        getView().setTabBadge(position, "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Delivered on the main thread because the handler updates tab views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTabTitleEvent(ChangeTabTitleEvent event) {
        if (event != null) {
            if (event.hasError()) {
                InfiUtils.showRelevantNetworkError(event.getStatus(), event.getThrowable());
            } else {
                INotificationsViewPagerView view = getView();
                if (view != null) {
                    int type = event.getTabType();
                    int count = event.getCount();
                    // A zero count is ignored rather than used to clear the badge; only page
                    // selection clears it.
                    if (count != 0) {
                        view.setTabBadge(type, String.valueOf(count));
                    }
                }
            }
        }
    }
}
