/*
 * Calendar presenter contract: the special-moment presenter plus the callback that receives the
 * calendar moment's extended data.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.calendar;

import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.ISpecialMomentPresenter;

public interface ICalendarPresenter extends ISpecialMomentPresenter<ICalendarView>,
        TimelineLoaderProvider.CalendarMomentDataLoaderCallback.ICalendarMomentDataLoaderCallback {
}
