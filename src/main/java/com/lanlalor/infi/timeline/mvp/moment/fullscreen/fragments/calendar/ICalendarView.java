/*
 * Calendar view contract: adds a callback for the extended calendar data to the shared
 * special-moment view methods.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.calendar;

import com.lanlalor.infi.database.models.CalendarMoment;
import com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.ISpecialMomentView;

public interface ICalendarView extends ISpecialMomentView<ICalendarPresenter> {

    void onMomentExtendedDataLoaderCompleted(CalendarMoment momentExtendedData);
}
