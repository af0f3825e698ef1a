/*
 * Shows one calendar moment full screen and lets the user open the matching event in the device
 * calendar. newInstance stores the moment and story ids as arguments; the presenter reads them and
 * calls initMomentLoader, which starts two loaders whose results pass through the presenter and
 * return here. The two callbacks keep the moment and its extended calendar data in fields and push
 * text into the CalendarVM bound to the layout. The menu action uses the extended data to look up
 * the event id through the calendar provider, falling back to the moment's creation time.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBinderMVPBase;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.CalendarMoment;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.databinding.CalendarFragmentBinder;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

public class CalendarFragment extends FragmentBinderMVPBase<CalendarFragmentBinder, ICalendarPresenter, ICalendarView> implements ICalendarView {
    private static final String TAG = "CalendarFragment";


    private Moment mMoment;
    private CalendarMoment mCalendarMomentData;
    private CalendarVM mCalendarVM;


    /**
     * The keys "momentId" and "story" must match the ones CalendarPresenter reads from its extras,
     * or no loader is started.
     */
    public static CalendarFragment newInstance(String storyId, String momentId) {
        Bundle args = new Bundle();
        args.putString("momentId", momentId);
        args.putString("story", storyId);
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_calendar;
    }

    @Override
    protected ICalendarPresenter initPresenter() {
        return new CalendarPresenter(this);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is created in onCreate so it already exists when onSetBinding and the
        // loader callbacks use it.
        mCalendarVM = new CalendarVM();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onSetBinding(CalendarFragmentBinder binding) {
        super.onSetBinding(binding);
        binding.setViewModel(mCalendarVM);
    }

    /**
     * Both loaders report to the presenter, and nothing here orders their results, so neither
     * callback may rely on the other having run.
     */
    @Override
    public void initMomentLoader(String id, String storyId) {
        TimelineLoaderProvider.MomentLoaderCallback.initLoader(getActivityBase(), getPresenter(), storyId, id);
        TimelineLoaderProvider.CalendarMomentDataLoaderCallback.initLoader(getActivityBase(), getActivityBase().getSupportLoaderManager(), getPresenter(), id);
    }

    @Override
    public void onMomentExtendedDataLoaderCompleted(CalendarMoment momentExtendedData) {
        InfiLogger.d(TAG, "onMomentExtendedDataLoaderCompleted() called with: momentExtendedData = [" + momentExtendedData + "]");
        // A null result is stored too, which makes getEventId return -1; setCalendarDataByMoment
        // leaves the view model unchanged for null.
        mCalendarMomentData = momentExtendedData;
        mCalendarVM.setCalendarDataByMoment(mCalendarMomentData);
    }

    @Override
    public void onMomentLoaderCompleted(Moment moment) {
        InfiLogger.d(TAG, "onMomentLoaderCompleted() called with: moment = [" + moment + "]");
        // A null moment is still stored, so the menu action then skips its creation-time fallback.
        mMoment = moment;
        if (mMoment != null) {
            mCalendarVM.setContent(mMoment.getContent());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_calendar_full_screen, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        InfiLogger.d(TAG, TAG + " - onOptionsItemSelected() called with: item = [" + item.getTitle() + "]");

        // Opening the exact event by id comes first; if no event matched (-1) but the moment is
        // known, the calendar opens at the moment's creation time instead, and with neither
        // nothing happens.
        if (item.getItemId() == R.id.menu_open_event_in_calendar) {
            int id = getEventId();

            if (id != -1) {
                Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                startActivity(intent);
            } else if (mMoment != null) {
                Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                builder.appendPath("time");
                ContentUris.appendId(builder, mMoment.getSafeCreatedTime());
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(builder.build());
                startActivity(intent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the provider id of the device event matching the stored calendar data, or -1. It
     * selects every calendar whose account name equals the stored one, then queries each
     * calendar's events for an exact match on calendar id, start, end and title; the first hit
     * wins. Missing data and no match both give -1, and exceptions are logged rather than thrown.
     */
    public int getEventId() {
        int id = -1;

        if (mCalendarMomentData == null) {
            InfiLogger.e(TAG, TAG + " - getEventId() called and mCalendarMomentData is empty!");
            return id;
        }

        Cursor calenderCursor = null;
        Cursor eventCursor = null;

        try {
            ContentResolver cr = getActivityBase().getContentResolver();

            String accountName = mCalendarMomentData.get("account_name");
            String title = mCalendarMomentData.get("event_title");
            String dtStart = mCalendarMomentData.get("event_start");
            String dtEnd = mCalendarMomentData.get("event_end");

            String selection = CalendarContract.Calendars.ACCOUNT_NAME + "=?";
            // String.valueOf turns a missing account name into the text "null", so the query then
            // matches only an account literally named that.
            calenderCursor = cr.query(CalendarContract.Calendars.CONTENT_URI, null, selection, new String[]{String.valueOf(accountName)}, null);

            // Traverse the calendars to search for the specified event
            if (calenderCursor != null && calenderCursor.moveToFirst()) {
                try {
                    // Built once before the loop; the four placeholders take calendar id, start,
                    // end and title in that order, matching the argument array below.
                    selection = new StringBuilder()
                            .append(CalendarContract.Events.CALENDAR_ID).append("=").append("?")
                            .append(" AND ")
                            .append(CalendarContract.Events.DTSTART).append("=").append("?")
                            .append(" AND ")
                            .append(CalendarContract.Events.DTEND).append("=").append("?")
                            .append(" AND ")
                            .append(CalendarContract.Events.TITLE).append("=").append("?")
                            .toString();

                    do {
                        String calId = calenderCursor.getString(calenderCursor.getColumnIndex(CalendarContract.Calendars._ID));

                        try {
                            eventCursor = cr.query(CalendarContract.Events.CONTENT_URI, null, selection, new String[]{calId, dtStart, dtEnd, title}, null);
                            if (eventCursor != null && eventCursor.moveToFirst()) {
                                int ID = eventCursor.getColumnIndex(CalendarContract.Events._ID);
                                id = eventCursor.getInt(ID);
                                // break ends the do/while at the first match; the inner finally
                                // still closes that event cursor.
                                break;
                            }
                        } finally {
                            if (eventCursor != null) {
                                eventCursor.close();
                            }
                        }
                    } while (calenderCursor.moveToNext());
                } catch (Exception e) {
                    InfiLogger.e(TAG, e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            InfiLogger.e(TAG, "getEventId: failed to fetched event id", e);
        } finally {
            // The nested finally closes the event cursor even if closing the calendar cursor
            // throws.
            try {
                if (calenderCursor != null) {
                    calenderCursor.close();
                }
            } finally {
                if (eventCursor != null) {
                    eventCursor.close();
                }
            }
        }
        return id;
    }
}
