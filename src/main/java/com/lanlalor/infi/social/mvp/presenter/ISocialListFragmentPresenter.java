/*
 * Declares the presenter contract for one social list tab, joining the groups and total-friends
 * loader callbacks with the navigation actions of ISocialFlowController so one object can serve
 * both the loaders and the list adapters.
 */
package com.lanlalor.infi.social.mvp.presenter;

import android.support.v7.widget.RecyclerView;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.social.mvp.view.ISocialFlowController;
import com.lanlalor.infi.social.mvp.view.ISocialListFragmentView;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

public interface ISocialListFragmentPresenter extends IBasePresenter<ISocialListFragmentView>, TimelineLoaderProvider.UserGroupsLoaderCallback.IUserGroupsLoaderCallback, ISocialFlowController, TimelineLoaderProvider.FriendsLoaderCallback.ITotalFriendsLoaderCallback {

    void setMultiSelectionCoordinator(OnListFragmentMultiSelectionCoordinator coordinator);

    void deselectAll();

    void fetchFriendsSuggestionsFromRemoteIfNeeded();

    RecyclerView.Adapter getAdapter();

    String getUserId();

    int getListType();

    /**
     * Told the number of selected rows; SocialActivity swaps its tabs for a bottom toolbar while
     * the count is above zero.
     */
    interface OnListFragmentMultiSelectionCoordinator {
        void onMultiSelectionChanged(int selected);
    }
}
