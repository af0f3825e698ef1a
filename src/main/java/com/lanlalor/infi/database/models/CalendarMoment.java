/*
 * A string-to-string HashMap whose only addition is a constructor that takes the initial capacity.
 */
package com.lanlalor.infi.database.models;

import java.util.HashMap;

public class CalendarMoment extends HashMap<String, String> {
    public CalendarMoment(int initialCapacity) {
        super(initialCapacity);
    }
}
