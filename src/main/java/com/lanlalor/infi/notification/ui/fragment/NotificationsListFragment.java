/*
 * Shows one tab of notifications, news or requests, in a swipe-to-refresh list. The tab type
 * travels in the fragment arguments to the presenter, which owns the adapter and the fetching. The
 * fragment wires the list and starts the loader. Once rows arrive, it stops the spinner and shows
 * or hides the empty page. Navigation requests from the presenter open group, friend or main
 * screens.
 */
package com.lanlalor.infi.notification.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.databinding.NotificationsFragmentBinder;
import com.lanlalor.infi.notification.ui.item.NotificationVM;
import com.lanlalor.infi.notification.ui.loader.NotificationsLoaderProvider;
import com.lanlalor.infi.notification.util.NotificationsUtils;
import com.lanlalor.infi.timeline.MainActivity;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.mvp.friend.TimelineFriendActivity;
import com.lanlalor.infi.timeline.mvp.group.timeline.TimelineGroupActivity;

import java.util.List;

public class NotificationsListFragment extends FragmentBinderMVPBase<NotificationsFragmentBinder, INotificationsPresenter, INotificationsView>
        implements INotificationsView, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "NotificationsListFragment";

    public static NotificationsListFragment newInstance(@NotificationsUtils.TabType int tabType) {
        Bundle args = new Bundle();
        // NotificationsPresenter reads this same "tabNumber" key in its constructor.
        args.putInt("tabNumber", tabType);
        NotificationsListFragment fragment = new NotificationsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.notifications_fragment;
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
    protected INotificationsPresenter initPresenter() {
        // The presenter is built from the fragment arguments, so its tab type matches the one
        // passed to newInstance.
        return new NotificationsPresenter(this, getArguments());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getPresenter().initRecyclerView(getBinder().recyclerView);
        getBinder().swipeRefreshLayout.setOnRefreshListener(this);
        getBinder().swipeRefreshLayout.setColorSchemeResources(R.color.teal);

        // Chosen by tab, so the empty page text matches what the tab lists.
        @StringRes int emptyPageStringResId;

        // tab 0 is the news tab
        if (getPresenter().getTabType() == 0) {
            emptyPageStringResId = R.string.empty_page_no_news_notifications_yet;
        } else {
            emptyPageStringResId = R.string.empty_page_no_requests_notifications_yet;
        }

        // set empty page
        getBinder().setEmptyPageVM(new EmptyPageVM(emptyPageStringResId, R.drawable.ic_sentiment_dissatisfied_black_64dp));

        // Starts the first fetch as soon as the view exists, with the spinner showing.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off again in onNotificationsLoadCompleted, when the loader
        // delivers rows.
        getBinder().swipeRefreshLayout.setRefreshing(true);
        getPresenter().onRefresh();
    }

    @Override
    public void initLoader(@NotificationsUtils.NotificationType String notificationType) {
        // Notifications are always loaded for the signed-in user's own id.
        String entityId = AppInstance.sharedInstance().getSelfUID();
        NotificationsLoaderProvider.NotificationLoaderCallback.initLoader(getActivityBase(), getPresenter(), getLoaderManager(), entityId, notificationType);
    }

    @Override
    public void onNotificationsLoadCompleted(List<NotificationVM> notificationVMList) {
        // only used to show or hide empty page
        //and hide refreshLayout only.
        getBinder().swipeRefreshLayout.setRefreshing(false);
        EmptyPageVM emptyPageVM = getBinder().getEmptyPageVM();
        if (emptyPageVM != null) {
            // The presenter passes null rather than an empty list when nothing was loaded, so both
            // cases show the empty page.
            if (JavaUtils.isNotNullNotEmpty(notificationVMList)) {
                emptyPageVM.hide();
            } else {
                emptyPageVM.show();
            }
        }
    }

    @Override
    public void startGroupActivity(String uid) {
        TimelineGroupActivity.startWithGroupId(getActivity(), uid);
    }

    @Override
    public void startFriendActivity(String uid) {
        TimelineFriendActivity.start(getActivity(), uid);
    }
    
    @Override
    public void startMainActivity() {
        // Used when the tapped user is the signed-in user, so the main screen opens instead of a
        // friend timeline.
        startActivity(MainActivity.getStartIntent(getContext()));
    }
}
