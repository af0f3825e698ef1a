/*
 * Reads the moment and story ids from the extras when the view is created and asks the view to
 * start its loaders. It then relays both loader results back to the view.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.calendar;

import android.os.Bundle;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.database.models.CalendarMoment;
import com.lanlalor.infi.database.models.Moment;

public class CalendarPresenter extends BasePresenter<ICalendarView> implements ICalendarPresenter {


    private String mMomentId;
    private String mStoryId;

    public CalendarPresenter(ICalendarView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        mMomentId = extras.getString("momentId");
        mStoryId = extras.getString("story");

        // Without a moment id nothing is loaded; a null story id is passed on as it is.
        if (mMomentId != null) {
            getView().initMomentLoader(mMomentId, mStoryId);
        }
    }

    @Override
    public void onMomentLoaderCompleted(Moment moment) {

        // Results arriving after the view is gone are dropped.
        ICalendarView view = getView();
        if (view != null) {
            init(moment);
            view.onMomentLoaderCompleted(moment);
        }
    }

    @Override
    public void init(Moment moment) {

    }

    @Override
    public void onMomentExtendedDataLoaderCompleted(CalendarMoment momentExtendedData) {
        ICalendarView view = getView();
        if (view != null) {
            view.onMomentExtendedDataLoaderCompleted(momentExtendedData);
        }
    }
}
