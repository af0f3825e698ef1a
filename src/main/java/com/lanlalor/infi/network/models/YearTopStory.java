/*
 * Gson model of one year's top stories, adding to StoryList a numeric year and two integer-keyed
 * maps of story counts and moment counts. getTotalMomentsCount derives a single total from the
 * moment map, and toString appends the StoryList text after its own fields.
 */
package com.lanlalor.infi.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
public class YearTopStory extends StoryList {
    public static final String KEY_YEAR_NUMBER = "timeline_year";
    public static final String MONTHS_STORIES_COUNT = "months_stories_count";
    public static final String MONTHS_MOMENTS_COUNT = "months_moments_count";

    @SerializedName(KEY_YEAR_NUMBER)
    private int mYear;

    @SerializedName(MONTHS_STORIES_COUNT)
    private Map<Integer, Integer> mMonthStoriesCount;
    @SerializedName(MONTHS_MOMENTS_COUNT)
    private Map<Integer, Integer> mMonthMomentsCount;

    public int getYearId() {
        return mYear;
    }

    public Map<Integer, Integer> getMonthStoriesCount() {
        return mMonthStoriesCount;
    }

    public Map<Integer, Integer> getMonthMomentsCount() {
        return mMonthMomentsCount;
    }

    // Sums every map value, counting a null map or a null entry as 0; for example {1=3, 2=null,
    // 5=4} gives 7.
    public int getTotalMomentsCount() {
        int count = 0;
        if (mMonthMomentsCount != null)
            for (Integer c : mMonthMomentsCount.values())
                count += c != null ? c : 0;
        return count;
    }

    @Override
    public String toString() {
        return "YearTopStory{\n\t" +
                "mYear=" + mYear +
                "\n\t" +
                " mMonthStoriesCount=" + mMonthStoriesCount +
                "\n\t" +
                " mMonthMomentsCount=" + mMonthMomentsCount +
                "}" +
                " " +
                super.toString();
    }
}
