/*
 * Declares the presenter contract for the self timeline, combining the base timeline presenter
 * with callbacks for filtered timeline rows and total moment and story counts, plus a time-bar
 * step.
 */
package com.lanlalor.infi.timeline.mvp.self;

import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.mvp.base.ITimelinePresenterMain;

import java.util.List;

public interface ITimelinePresenterSelf extends ITimelinePresenterMain<ITimelineViewSelf>
        , TimelineLoaderProvider.FilteredTimelineLoaderCallback.ITimelineLoaderCallback
        , TimelineLoaderProvider.TimelineTotalMomentsCountLoaderCallback.ITimelineTotalMomentsCountLoaderCallback
        , TimelineLoaderProvider.TimelineTotalStoriesCountLoaderCallback.ITimelineTotalStoriesCountLoaderCallback {

    /**
     * Turns loaded timeline rows into time-bar data and hands it to the view.
     */
    void buildTimeBar(List<TimelineRow> timelineRows);
}
