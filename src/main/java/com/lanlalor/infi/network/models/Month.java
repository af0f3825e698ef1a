/*
 * Adds a numeric month to a StoryList read from the "month" key, and includes the parent's text in
 * toString.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;

public class Month extends StoryList {
    @SerializedName(value = "month")
    public int mMonth;

    /**
     * Plain decimal text, with no zero padding; for example, 3 becomes "3".
     */
    public String getMonth() {
        return String.valueOf(mMonth);
    }

    @Override
    public String toString() {
        return "Month{" + "\n\t" +
                "mMonth=" + mMonth +
                '}' + " " + super.toString();
    }
}
