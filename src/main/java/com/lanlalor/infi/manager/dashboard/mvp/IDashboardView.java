/*
 * Operations the dashboard presenter calls on its screen: adapter and divider setup, starting
 * counter loaders, navigation, and an undo snackbar whose payload returns through the presenter.
 */
package com.lanlalor.infi.manager.dashboard.mvp;

import com.lanlalor.infi.base.adapter.simple.SimpleDataBindingAdapter;
import com.lanlalor.infi.base.mvp.IBaseView;

public interface IDashboardView extends IBaseView<IDashboardPresenter> {
    void initCountersLoaders();
    void setAdapter(SimpleDataBindingAdapter adapter);
    void setRecyclerViewDividers();
    void swipeToManager();
    void startFriendsScreen();
    void startGroupsScreen();
    void openStory(String storyId);
    void showUndoStoryDeletionSnackbar(Object payload);
}
