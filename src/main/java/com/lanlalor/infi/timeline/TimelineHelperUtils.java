/*
 * Turns timeline data into the shapes the timeline UI uses: year and month lists for the time bar,
 * count rows, the grid item behind a timeline item, and conversions between tag types. Both
 * buildTimeBar overloads walk entries in order. They open a year in TimeBarView.Builder when the
 * year changes, add a month only when it differs from the previous one, and close the open year
 * before the next one and at the end. The count builders share one key scheme: year * 100 + month
 * for a month row and year * 100 (month 0) for a year total. Grouping assumes entries of the same
 * year are adjacent.
 */
package com.lanlalor.infi.timeline;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Month;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.network.models.YearTopStory;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.model.AGVItem;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.InfiTag;
import com.lanlalor.infi.timeline.agv.model.SpecialItem;
import com.lanlalor.infi.timeline.agv.model.TimelineCountRow;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;
import com.lanlalor.infi.timeline.timebar.TimeBarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class TimelineHelperUtils {

    /**
     * Example: rows (2020,1), (2020,1), (2020,3), (2021,2) give year 2020 with months 1 and 3,
     * then 2021 with month 2. If a year reappears after another year, addYear is called for it
     * again. A null list builds from an empty builder.
     */
    public static List<TimeBarView.Year> buildTimeBar(List<TimelineRow> timelineRows) {
        TimeBarView.Builder timeBarViewBuilder = new TimeBarView.Builder();

        if (timelineRows != null) {
            int prevYear = -1;
            int prevMonth = -1;

            TimeBarView.MonthBuilder currentMonthBuilder = null;

            for (TimelineRow timelineRow : timelineRows) {
                int currYear = timelineRow.getYearId();
                if (currYear != prevYear) {
                    // The previous year is closed before another year is opened.
                    if (currentMonthBuilder != null) {
                        currentMonthBuilder.buildYear();
                    }
                    currentMonthBuilder = timeBarViewBuilder.addYear(currYear);
                    prevYear = currYear;
                    // Reset so a month number equal to the last month of the previous year is
                    // still added.
                    prevMonth = -1;
                }

                int currMonth = timelineRow.getMonthId();
                if (currMonth != prevMonth && currentMonthBuilder != null) {
                    currentMonthBuilder.addMonth(currMonth);
                    prevMonth = currMonth;
                }
            }

            // The final year is never closed inside the loop.
            if (currentMonthBuilder != null) {
                currentMonthBuilder.buildYear();
            }
        }
        return timeBarViewBuilder.build();
    }

    /**
     * keyAt walks keys in ascending order, so a year's keys are adjacent. The int values are not
     * read. Example: key 202103 gives year 2021, month 3, while 202100 opens year 2021 without
     * adding a month.
     */
    public static List<TimeBarView.Year> buildTimeBar(SparseIntArray sectionsSparseArray) {
        TimeBarView.Builder timeBarViewBuilder = new TimeBarView.Builder();

        if (sectionsSparseArray != null) {
            int prevYear = -1;
            int prevMonth = -1;

            TimeBarView.MonthBuilder currentMonthBuilder = null;

            for (int i = 0; i < sectionsSparseArray.size(); i++) {
                // keys are year * 100 + month; month 0 stands for the whole year
                int key = sectionsSparseArray.keyAt(i);

                int currYear = key / 100;
                if (currYear != prevYear) {
                    if (currentMonthBuilder != null) {
                        currentMonthBuilder.buildYear();
                    }
                    currentMonthBuilder = timeBarViewBuilder.addYear(currYear);
                    prevYear = currYear;
                    prevMonth = -1;
                }

                int currMonth = key % 100;
                // Month 0 is the whole-year key and adds no month.
                if (currMonth != 0 && (currMonth != prevMonth && currentMonthBuilder != null)) {
                    currentMonthBuilder.addMonth(currMonth);
                    prevMonth = currMonth;
                }
            }

            if (currentMonthBuilder != null) {
                currentMonthBuilder.buildYear();
            }
        }
        return timeBarViewBuilder.build();
    }

    /**
     * Example: months (2020,1,5), (2020,2,null), (2021,4,3) append 202001:5, 202002:0, 202000:5,
     * 202104:3, 202100:3. A year total is written after its months. The local count passed to
     * every row is yearLocalMediaCount, which stays 0.
     */
    public static SparseArray<TimelineCountRow> buildCountsSparseArray(List<Month> monthsList) {
        SparseArray<TimelineCountRow> countRowSparseArray = new SparseArray<>();

        if (JavaUtils.isNotNullNotEmpty(monthsList)) {
            int prevYear = monthsList.get(0).getYearId();
            int yearLocalMediaCount = 0;
            int yearRemoteStoriesCount = 0;
            int currYear;
            for (Month month : monthsList) {
                currYear = month.getYearId();
                Integer monthStoriesCount = month.getRemoteStoriesCount();
                if (monthStoriesCount == null) {
                    monthStoriesCount = 0;
                }

                // On a year change, the finished year's total is written and reset before the
                // current month is added to the new total.
                if (currYear != prevYear) {
                    appendTimelineCountRow(countRowSparseArray, prevYear * 100, yearRemoteStoriesCount, yearLocalMediaCount);
                    prevYear = currYear;
                    yearRemoteStoriesCount = 0;
                }

                yearRemoteStoriesCount += monthStoriesCount;

                int key = month.getYearId() * 100 + month.getMonthId();
                appendTimelineCountRow(countRowSparseArray, key, monthStoriesCount, yearLocalMediaCount);
            }

            // Writes the total for the last year, which no year change flushes.
            appendTimelineCountRow(countRowSparseArray, prevYear * 100, yearRemoteStoriesCount, yearLocalMediaCount);
        }
        return countRowSparseArray;
    }

    /**
     * Example: year 2019 with {3:2, 7:4} gives 201903:2, 201907:4, then 201900:6. Month rows
     * follow the map's key iteration order. Every row gets -1 as its local count.
     */
    public static SparseArray<TimelineCountRow> buildTopStoriesCountsSparseArray(List<YearTopStory> topStoriesList) {
        SparseArray<TimelineCountRow> countRowSparseArray = new SparseArray<>();

        if (JavaUtils.isNotNullNotEmpty(topStoriesList)) {
            for (YearTopStory year : topStoriesList) {
                int yearRemoteStoriesCount = 0;

                Map<Integer, Integer> monthStoriesCount = year.getMonthStoriesCount();
                if (JavaUtils.isNotNullNotEmpty(monthStoriesCount)) {
                    for (int month : monthStoriesCount.keySet()) {
                        Integer monthRemoteCount = monthStoriesCount.get(month);
                        yearRemoteStoriesCount += monthRemoteCount;
                        int key = year.getYearId() * 100 + month;
                        appendTimelineCountRow(countRowSparseArray, key, monthRemoteCount, -1);
                    }
                }

                appendTimelineCountRow(countRowSparseArray, year.getYearId() * 100, yearRemoteStoriesCount, -1);
            }
        }

        return countRowSparseArray;
    }

    private static void appendTimelineCountRow(SparseArray<TimelineCountRow> sparseArray, int key, int remoteCount, int localCount) {
        TimelineCountRow yearRow = new TimelineCountRow(remoteCount, localCount, -1L);
        // append is fast when keys rise. For a smaller key, such as a year total after its months,
        // it acts like put, and an existing key is replaced.
        sparseArray.append(key, yearRow);
    }

    /**
     * For AGV this returns the first grid item, or null when there are none. For SPECIAL it
     * returns its single grid item, and for any other type it returns null. The casts rely on each
     * type value matching its item class.
     */
    public static GridItem getGridItemFromTimelineItem(TimelineItem item) {
        if (item.getType() == TimelineAdapter.TimelineItemType.AGV) {
            AGVItem story = (AGVItem) item;
            List<GridItem> gridItemList = story.getGridItems();
            if (JavaUtils.isNotNullNotEmpty(gridItemList)) {
                return gridItemList.get(0);
            }
        } else if (item.getType() == TimelineAdapter.TimelineItemType.SPECIAL) {
            SpecialItem specialItem = (SpecialItem) item;
            return specialItem.getGridItem();
        }
        return null;
    }

    /**
     * A null collection gives null, and an empty one gives an empty list. Order follows the
     * collection's iteration.
     */
    public static List<InfiTag> getInfiTagsListByStrings(Collection<String> stringsList) {
        List<InfiTag> infiTagsList = null;

        if (stringsList != null) {
            infiTagsList = new ArrayList<>(stringsList.size());

            for (String string : stringsList) {
                infiTagsList.add(new InfiTag(string));
            }
        }
        return infiTagsList;
    }

    /**
     * The reverse of getInfiTagsListByStrings, with the same null and empty behaviour.
     */
    public static ArrayList<String> getStringsTagsListByInfiTags(Collection<InfiTag> tagsList) {
        ArrayList<String> stringsTagsList = null;

        if (tagsList != null) {
            stringsTagsList = new ArrayList<>(tagsList.size());

            for (InfiTag infiTag : tagsList) {
                stringsTagsList.add(infiTag.getTag());
            }
        }
        return stringsTagsList;
    }

    public static List<InfiTag> getInfiTagsListByTags(List<Tag> tagsList) {
        List<InfiTag> infiTagsList = null;

        // Unlike the two converters above, an empty list here returns null rather than an empty
        // list.
        if (JavaUtils.isNotNullNotEmpty(tagsList)) {
            int size = tagsList.size();
            infiTagsList = new ArrayList<>(size);

            for (int i = 0; i < size; i++) {
                InfiTag infiTag = new InfiTag(tagsList.get(i).getTag());
                infiTagsList.add(infiTag);
            }
        }
        return infiTagsList;
    }

}
