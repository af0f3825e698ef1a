/*
 * View contract for friend and group timelines. It adds callbacks for replacing a year's grid
 * items, refreshing the time bar, delivering filter results and updating the count rows.
 */
package com.lanlalor.infi.timeline.mvp.base;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.TimelineCountRow;

import java.util.List;

public interface ITimelineFriendGroupView<T extends ITimelineFriendGroupPresenter>
        extends ITimelineViewMain<T> {

    /**
     * Replaces a run of size items for the given year, starting at positionFrom, with the given
     * grid items.
     */
    void swapTimelineYearStories(int year, int size, int positionFrom, List<GridItem> items);

    void refreshTimebar();

    /**
     * The list may be null, as the annotation allows.
     */
    void onFilterComplete(@Nullable List<GridItem> taggedItems);

    void onFilterTimelineRowsComplete(@Nullable List<TimelineRow> rows);

    void updateCountArray(SparseArray<TimelineCountRow> countRows);

}
