/*
 * Fragment that hosts the notifications tabs and pager. It delegates setup to
 * NotificationsViewPagerPresenter and shows the badge counts the presenter pushes back. After the
 * base view setup, it has the presenter build the pager and tabs and then styles the tab badges.
 * setTabBadge prefixes non-blank counts with "+" and does not show a count on the currently
 * selected tab. Blank text is always applied, which is how the presenter clears a badge.
 */
package com.lanlalor.infi.notification.ui.viewpager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.databinding.NotificationsViewpagerFragmentBinding;

public class NotificationsViewPagerFragment extends
        FragmentBinderMVPBase<NotificationsViewpagerFragmentBinding, INotificationsViewPagerPresenter, INotificationsViewPagerView> implements INotificationsViewPagerView {
    public static final String TAG = "NotificationsViewPagerFragment";

    public static NotificationsViewPagerFragment newInstance() {
        return new NotificationsViewPagerFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.notifications_viewpager_fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    protected INotificationsViewPagerPresenter initPresenter() {
        return new NotificationsViewPagerPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getPresenter().initViewPagerWithTabs(getBinder(), getChildFragmentManager());
        // Called only after the presenter has linked tabLayout to the pager. The colour and sizes
        // come from resources.
        getBinder().tabLayout.setupBadge(-1,
                AndroidUtils.getColor(R.color.black_32_opaque),
                getResources().getDimensionPixelSize(R.dimen.margin_baseX075),
                getResources().getDimensionPixelSize(R.dimen.margin_baseX05),
                getResources().getDimension(R.dimen.sp_micro),
                getResources().getDimensionPixelSize(R.dimen.margin_baseX1_5));
    }

    @Override
    public void setTabBadge(int tabType, String count) {
        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(count)) {
            count = "+" + count;
        }
        // The tab type is compared directly with the selected tab position. For example, with the
        // tab at that position selected, "3" becomes "+3" but is not shown, while a blank count is
        // still set and clears the badge.
        int currentSelected = getBinder().tabLayout.getSelectedTabPosition();
        if (currentSelected != tabType || !JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(count)) {
            getBinder().tabLayout.setBadgeText(tabType, count);
        }
    }
}
