/*
 * View contract for one social list tab: it starts the loaders the presenter asks for, shows or
 * hides the empty page and the progress bar, sets the tab title and opens navigation targets, and
 * it also takes search queries through IQueryTextChange.
 */
package com.lanlalor.infi.social.mvp.view;

import android.view.View;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.social.mvp.presenter.ISocialListFragmentPresenter;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

public interface ISocialListFragmentView extends IBaseView<ISocialListFragmentPresenter>, ISocialView.IQueryTextChange {

    /**
     * Argument keys the presenter reads from the fragment extras in onViewCreated; the list type
     * is 0 for friends and 1 for groups.
     */
    String ARG_USER_ID = "userId";
    String ARG_LIST_TYPE = "type";

    void initUserGroupsLoader(String userId, TimelineLoaderProvider.UserGroupsLoaderCallback.IUserGroupsLoaderCallback callback);

    void initFriendsLoader(String userId, TimelineLoaderProvider.FriendsLoaderCallback.ITotalFriendsLoaderCallback callback);

    void showEmptyPage();

    void hideEmptyPage();

    void setEmptyPageVM(EmptyPageVM emptyPageVM);

    void deselectAll();

    void setTitle(String title);

    void setTitle(int listType);

    void setTitle(int listType, Integer nItems);

    void navigateToCreateGroupScreen();

    void showProgressBar();

    void hideProgressBar();

    void showProfileImageScreen(View callerView, String imageUrl, String userId, @Constant.Timeline.EntityType String entityTypeId);

    boolean isInSearchMode();

}
