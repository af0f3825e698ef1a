/*
 * Joins the base presenter contract with callback interfaces for four timeline counter loaders and
 * the dashboard action-log and synced-row loaders, so one presenter serves all of them. The two
 * added methods take back the payload the view received with its undo snackbar.
 */
package com.lanlalor.infi.manager.dashboard.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.manager.DashboardLoaderProvider;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

public interface IDashboardPresenter extends IBasePresenter<IDashboardView>,
        TimelineLoaderProvider.TimelineTotalStoriesCountLoaderCallback.ITimelineTotalStoriesCountLoaderCallback,
        TimelineLoaderProvider.TimelineTotalMomentsCountLoaderCallback.ITimelineTotalMomentsCountLoaderCallback,
        TimelineLoaderProvider.UserFriendsCountLoaderCallback.IUserFriendsCountLoaderCallback,
        TimelineLoaderProvider.UserGroupsCountLoaderCallback.IUserGroupsCountLoaderCallback,
        DashboardLoaderProvider.UserActionsLogLoaderCallback.IUserActionsLogCallback,
        DashboardLoaderProvider.SyncedRowsLoaderCallback.ISyncRowsCallback {
    /**
     * The payload is the object passed to showUndoStoryDeletionSnackbar.
     */
    void onUndoClicked(Object payload);
    void onStoryDeletionUndoOver(Object payload);
}
