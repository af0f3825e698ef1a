/*
 * Adds to the main timeline presenter contract the steps for loading story deltas into the grid
 * items and per-year counts, a flag for a delta fetch in progress, building the time bar from
 * timeline rows, and receiving tag-filtered year stories. Its type parameter binds it to an
 * ITimelineFriendGroupView, which in turn is parameterised by this presenter.
 */
package com.lanlalor.infi.timeline.mvp.base;

import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.network.models.Story;
import com.lanlalor.infi.network.models.YearTopStory;
import com.lanlalor.infi.timeline.agv.model.TimelineCountRow;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;

import java.util.List;

public interface ITimelineFriendGroupPresenter<T extends ITimelineFriendGroupView>extends ITimelinePresenterMain<T> {

    /**
     * Takes the year, month and timestamp that locate the delta, together with the lists the
     * results are to be merged into.
     */
    void fetchStoryDelta(List<TimelineItem> items, SparseIntArray countArray,
                         int year, int month, long timestamp);

    /**
     * Paired with setFetchingDelta as a readable flag for a delta fetch in progress.
     */
    boolean isFetchingDelta();

    void setFetchingDelta(boolean fetchingDelta);

    void getDelta(LinearLayoutManager linearLayoutManager,
                  SparseArray<TimelineCountRow> countRows,
                  List<TimelineItem> items,
                  SparseIntArray countArray);

    /**
     * Receives the fetched stories together with the grid items and counts they are merged into,
     * plus the current year and total counts.
     */
    void onDeltaResponseSuccess(List<Story> stories, List<TimelineItem> agvItems, SparseIntArray counts,
                                int currentYearCount, int currentTotalCount);

    void fetchStoryDeltaIfNeeded(LinearLayoutManager linearManager,
                                 List<TimelineItem> agvItems,
                                 SparseIntArray stories,
                                 SparseArray<TimelineCountRow> countRows);

    /**
     * Builds the time bar from the given timeline rows.
     */
    void buildTimeBar(List<TimelineRow> rows);

    void onLoadFilteredStoriesByTagsCompleted(List<YearTopStory> yearTopStories);
}
