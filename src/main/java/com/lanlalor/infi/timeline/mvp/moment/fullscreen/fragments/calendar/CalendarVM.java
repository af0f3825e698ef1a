/*
 * Observable view model bound to the calendar layout, holding the moment text plus the event
 * description and attendees. Each setter updates its field and fires a data-binding change only
 * when the value actually differs.
 */
package com.lanlalor.infi.timeline.mvp.moment.fullscreen.fragments.calendar;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.CalendarMoment;

public class CalendarVM extends BaseObservable {


    /**
     * "event_attendees" - string
     */
    private String mAttendees;

    /**
     * "content" - String
     */
    private String mContent;

    /**
     * "event_description" - string
     */
    private String mDescription;


    @Bindable
    public String getAttendees() {
        // Non-blank attendees are wrapped in the meeting_with_format string; null, empty or
        // whitespace-only values are returned unchanged.
        return JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(mAttendees) ?
                AndroidUtils.getString(R.string.meeting_with_format, mAttendees) :
                mAttendees;
    }

    public void setAttendees(String attendees) {
        // Comparison goes through JavaUtils.equals, so setting the same text again triggers no
        // rebind.
        if (!JavaUtils.equals(mAttendees, attendees)) {
            this.mAttendees = attendees;
            notifyPropertyChanged(BR.attendees);
        }
    }

    @Bindable
    public String getDescription() {
        return mDescription;
    }

    /**
     * Unlike the other setters it returns this, so calls can be chained.
     */
    public CalendarVM setDescription(String description) {
        if (!JavaUtils.equals(mDescription, description)) {
            this.mDescription = description;
            notifyPropertyChanged(BR.description);
        }
        return this;
    }

    @Bindable
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        if (!JavaUtils.equals(mContent, content)) {
            this.mContent = content;
            notifyPropertyChanged(BR.content);
        }
    }

    /**
     * Only keys present in the map are applied, so a missing key keeps the previous value; a null
     * map changes nothing.
     */
    public void setCalendarDataByMoment(CalendarMoment calendarMoment) {
        if (calendarMoment != null) {
            if (calendarMoment.containsKey("event_description")) {
                setDescription(calendarMoment.get("event_description"));
            }
            if (calendarMoment.containsKey("event_attendees")) {
                setAttendees(calendarMoment.get("event_attendees"));
            }
        }

    }

}
