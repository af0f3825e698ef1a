/*
 * Section header for a month in the timeline that reports the month section view type.
 */
package com.lanlalor.infi.timeline.agv.model;

import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;

public class MonthSectionItem extends SectionItem {

    public MonthSectionItem(String title, String subtitle) {
        super(title, subtitle);
    }

    @Override
    public int getType() {
        return TimelineAdapter.TimelineItemType.SECTION_MONTH;
    }
}
