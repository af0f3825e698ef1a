package com.lanlalor.infi.base.utilities;

import java.util.Calendar;

public class DateUtils {
    /**
     * get first timestamp from current month and year
     */
    public static long getFirstTimeStampOfCurrentMonth(int month, int year)
    {
        // month is zero-based as in Calendar, and the result uses the device's default time zone.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, cal.getActualMinimum(Calendar.DAY_OF_MONTH), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * get last timestamp from current month and year
     */
    public static long getLastTimeStampOfCurrentMonth(int month, int year)
    {
        // month is zero-based as in Calendar, and the result uses the device's default time zone.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month + 1, cal.getActualMinimum(Calendar.DAY_OF_MONTH) - 1, 23, 59, 59);
        return cal.getTimeInMillis();
    }
}
