/*
 * Holds a timeline as a list of Year entries and nothing else.
 */
package com.lanlalor.infi.database.models;

import java.util.List;

public class Timeline {
    List<Year> years;
}
