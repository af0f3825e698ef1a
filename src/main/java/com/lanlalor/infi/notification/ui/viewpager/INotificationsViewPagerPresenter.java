/*
 * Presenter contract for the notifications pager. The presenter also listens to page changes, and
 * initViewPagerWithTabs needs the fragment's binding and child FragmentManager to build the tabs.
 */
package com.lanlalor.infi.notification.ui.viewpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.databinding.NotificationsViewpagerFragmentBinding;

public interface INotificationsViewPagerPresenter extends IBasePresenter<INotificationsViewPagerView>, ViewPager.OnPageChangeListener {

    void initViewPagerWithTabs(NotificationsViewpagerFragmentBinding binder, FragmentManager childFragmentManager);
}
