package com.lanlalor.infi.collect.calendar;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;

import com.google.gson.JsonObject;
import com.lanlalor.infi.database.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the events of the device's calendars, each as its calendar provider row.
 */
public class CalendarDataExtractor {

    private static final String TAG = "CalendarDataExtractor";

    private CalendarDataExtractor() {
    }

    /**
     * @param periodic the tag of the daily run, else of the one-off run
     */
    public static String getTag(boolean periodic) {
        return TAG + (periodic ? "_periodic" : "_once");
    }

    /**
     * @return the events, oldest first; empty without the permission to read the calendar
     */
    public static List<JsonObject> extract(Context context) {
        final List<JsonObject> events = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            return events;
        }
        final Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, null, null, CalendarContract.Events.DTSTART + " ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    events.add(CursorUtils.rowToJsonObject(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return events;
    }
}
