/*
 * Main view contract shared by the timeline screens. The presenter drives it through count
 * setters, grid gesture callbacks, menu and bottom-sheet display, tag loading and filtering, error
 * display, time bar navigation and load-completion callbacks. It also inherits ITimelineViewBase
 * and the adapter's multi-select view interface.
 */
package com.lanlalor.infi.timeline.mvp.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.timeline.ITimelineViewBase;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.InfiTag;

import java.util.ArrayList;
import java.util.List;

public interface ITimelineViewMain<T extends ITimelinePresenterMain>
        extends ITimelineViewBase<T>,
        TimelineAdapter.IMultiSelectView {

    void setMomentsCount(int count);

    void setStoriesCount(int count);

    void onTimelineGridPinchIn();

    void onTimelineGridPinchOut();

    void onAGVItemClick(GridItem item);

    void onAGVItemDoubleTap(View view, MotionEvent event, GridItem gridItem);

    boolean onOptionsItemSelected(MenuItem menuItem);

    void showInfiBottomMenu(Bundle bundle);

    /**
     * Returns a boolean for the clicked menu id, with the bundle passed along.
     */
    boolean onInfiMenuBSItemClicked(int menuId, Bundle bundle);

    boolean showDoubleTapMenu();

    void onViewMoreClicked(Bundle bundle);

    void showShareBS(Bundle bundle);

    void onDetailsBarCenterClick();

    void initLoader();

    void onInfiContactClicked(Bundle bundle);

    void initTagFilterLoader(ArrayList<String> ids);

    void onLoadTagsCompleted(List<InfiTag> data);

    void onTagsBarArrowClicked();

    /**
     * Two overloads: one shows a string resource, the other a network status together with the
     * throwable that caused the failure.
     */
    void showError(@StringRes int resId);

    void showError(Status status, Throwable throwable);

    void onCoverImageClicked();

    /**
     * Selects the given year and month; forced is passed through for cases where the selection
     * must be applied anyway.
     */
    void selectMonth(int year, int month, boolean forced);

    void scrollTimeBarToPosition(int position);

    void hideFloatingTagsView();

    void onDetailsBarLeftClick();

    void onDetailsBarRightIconClick(View v);

    /**
     * Called when delta fetching finishes.
     */
    void onFetchDeltasFinished();

    /**
     * Receives the loaded timeline rows.
     */
    void onLoadTimelineDataCompleted(List<TimelineRow> rows);
}
