/*
 * Section header for a year in the timeline that reports the year section view type.
 */
package com.lanlalor.infi.timeline.agv.model;

import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;

public class YearSectionItem extends SectionItem {

    public YearSectionItem(String title, String subtitle) {
        super(title, subtitle);
    }

    @Override
    public int getType() {
        return TimelineAdapter.TimelineItemType.SECTION_YEAR;
    }

}
