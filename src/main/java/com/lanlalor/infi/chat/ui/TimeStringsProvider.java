/*
 * Turns a timestamp into a short relative age such as now, minutes, hours or days, and falls back
 * to a formatted date once the age reaches a week. The unit words come from string resources
 * through the newInstance factories. The date pattern is one of the two TimeFormat constants.
 */
package com.lanlalor.infi.chat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringDef;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeStringsProvider {

    /**
     * Restricts annotated strings to the two patterns below; this is checked by lint only, and at
     * runtime any string passes.
     */
    @StringDef(value = {
            TimeFormat.DATE_TIME_ONE_LINE,
            TimeFormat.DATE_TIME_TWO_LINES
    })
    public @interface TimeFormat {

        String DATE_TIME_ONE_LINE = "dd MMM HH:mm";

        // Puts the time above the date on a second line; hh is the 12-hour clock hour, unlike HH
        // in the one-line form.
        String DATE_TIME_TWO_LINES = "hh:mm\ndd MMM";
    }

    private static final int LESS_THAN_ONE_MINUTE = 1;
    private static final int ONE_HOUR_IN_MINUTES = 60;
    private static final int TWO_HOURS_IN_MINUTES = 120;
    private static final int DAY_IN_MINUTES = 24 * 60;
    private static final int TWO_DAYS_IN_MINUTES = 48 * 60;
    private static final int WEEK_IN_MINUTES = 7 * DAY_IN_MINUTES;
    private static final String EMPTY_TIME = "";

    private String mNow;
    private String mMinutes;
    private String mOneHour;
    private String mHours;
    private String mOneDay;
    private String mDays;

    @TimeFormat
    private String mTimeFormat;


    public TimeStringsProvider(String now,
                               String minutes,
                               String oneHour,
                               String hours,
                               String oneDay,
                               String days,
                               @TimeFormat String timeFormat) {
        mNow = now;
        mMinutes = minutes;
        mOneHour = oneHour;
        mHours = hours;
        mOneDay = oneDay;
        mDays = days;
        mTimeFormat = timeFormat;
    }

    public String getMinutes() {
        return mMinutes;
    }

    public String getOneHour() {
        return mOneHour;
    }

    public String getHours() {
        return mHours;
    }

    public String getOneDay() {
        return mOneDay;
    }

    public String getDays() {
        return mDays;
    }

    public String getTimeFormat() {
        return mTimeFormat;
    }

    /**
     * Walks ascending thresholds in minutes, uses the first that fits and truncates counts. For
     * example, 150 minutes gives 150/60 = 2 hours, 100 minutes falls in the one-hour band, and
     * 3000 minutes gives 3000/1440 = 2 days. A timestamp ahead of the clock gives a negative age
     * and so reads as now.
     */
    public String getPresentableString(long timestamp) {

        String timeString = EMPTY_TIME;

        // Zero means no timestamp and yields an empty string.
        if (timestamp == 0l) {
            return timeString;
        }

        long now = JavaUtils.getCurrentServerTimeInMillis();
        // Age is measured against JavaUtils.getCurrentServerTimeInMillis and truncated to whole
        // seconds before division into fractional minutes.
        long deltaInSeconds = (now - timestamp) / 1000L;
        double dDelta = (double) deltaInSeconds;
        dDelta = dDelta / 60;

        if (dDelta < LESS_THAN_ONE_MINUTE) {
            timeString = mNow;
        } else if (dDelta < ONE_HOUR_IN_MINUTES) {
            timeString = (long) dDelta + " " + getMinutes();
        } else if (dDelta < TWO_HOURS_IN_MINUTES) {
            timeString = "1 " + getOneHour();
        } else if (dDelta < DAY_IN_MINUTES) {
            // The cast applies before the division, so this is whole-number division: 150.7
            // minutes becomes 150, then 2.
            timeString = (long) dDelta / 60 + " " + getHours();
        } else if (dDelta < TWO_DAYS_IN_MINUTES) {
            timeString = "1 " + getOneDay();
        } else if (dDelta < WEEK_IN_MINUTES) {
            timeString = (long) dDelta / (24 * 60) + " " + getDays();
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getDefault());
            calendar.setTimeInMillis(timestamp);
            // Ages of a week or more are shown as an absolute date in the provider's pattern.
            timeString = Utility.timestampToDateString(timestamp, getTimeFormat());
        }

        return timeString;
    }

    /**
     * Always uses the two-line pattern, written out literally here and equal to
     * DATE_TIME_TWO_LINES.
     */
    public static TimeStringsProvider newInstance(Resources res) {
        String now = res.getString(R.string.time_strings_provider_short_now);
        String minutes = res.getString(R.string.time_strings_provider_short_minutes);
        String oneHour = res.getString(R.string.time_strings_provider_onehour);
        String hours = res.getString(R.string.time_strings_provider_hours);
        String oneDay = res.getString(R.string.time_strings_provider_oneday);
        String days = res.getString(R.string.time_strings_provider_days);
        String shortTimeFormat = "hh:mm\ndd MMM";
        return new TimeStringsProvider(now, minutes, oneHour, hours, oneDay, days, shortTimeFormat);
    }


    /**
     * Reads the same strings as the Resources factory, but the caller chooses the pattern.
     */
    public static TimeStringsProvider newInstance(Context context, @TimeFormat String timeFormat) {
        Resources res = context.getResources();
        String now = res.getString(R.string.time_strings_provider_short_now);
        String minutes = res.getString(R.string.time_strings_provider_short_minutes);
        String oneHour = res.getString(R.string.time_strings_provider_onehour);
        String hours = res.getString(R.string.time_strings_provider_hours);
        String oneDay = res.getString(R.string.time_strings_provider_oneday);
        String days = res.getString(R.string.time_strings_provider_days);
        return new TimeStringsProvider(now, minutes, oneHour, hours, oneDay, days, timeFormat);
    }
}
