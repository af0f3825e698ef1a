/*
 * Gson model for one timeline year: the label arrives as a string under timeline_year and its
 * Month entries as a list under year_stories. The getters return the parsed values unchanged, or
 * null when a key is absent.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Year {
    @SuppressWarnings("FieldCanBeLocal")
    private static final String RESPONSE_FIELD_TIMELINE_YEAR = "timeline_year";
    @SuppressWarnings("FieldCanBeLocal")
    private static final String RESPONSE_FIELD_MONTHS = "year_stories";

    @SerializedName(RESPONSE_FIELD_TIMELINE_YEAR)
    private String mYear;

    @SerializedName(RESPONSE_FIELD_MONTHS)
    private List<Month> mMonths;

    public String getYear() {
        return mYear;
    }

    public List<Month> getMonths() {
        return mMonths;
    }

    @Override
    public String toString() {
        return "Year{\n\tmYear='" + mYear + "\'\n\t" +
                " mMonths=" + mMonths +
                "}";
    }
}
