/*
 * Pairs an AGVInfo with the grid items it describes, so the timeline adapter can treat a whole
 * grid as one row. The row's view type comes from the info's pattern tag, which AGVUtils maps to a
 * layout id.
 */
package com.lanlalor.infi.timeline.agv.model;

import com.lanlalor.infi.timeline.agv.controller.AGVUtils;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;

import java.util.List;

/**
 * Pseudo class wrapping {@link AGVInfo}
 * Used to represent a grid, with corresponding information.
 */

public class AGVItem implements TimelineItem {

    private AGVInfo mInfo;
    private List<GridItem> mGridItems;

    public AGVItem(AGVInfo agvInfo, List<GridItem> gridItems) {
        this.mGridItems = gridItems;
        this.mInfo = agvInfo;
    }

    public List<GridItem> getGridItems() {
        return mGridItems;
    }

    public void setGridItems(List<GridItem> gridItems) {
        mGridItems = gridItems;
    }

    public AGVInfo getInfo() {
        return mInfo;
    }

    public void setInfo(AGVInfo info) {
        this.mInfo = info;
    }

    @Override
    public int getType() {
        // Without an info the row reports the NULL item type; otherwise the value passed is the
        // numeric pattern tag.
        return this.mInfo != null ? AGVUtils.getLayoutIdFromPatternKey(this.mInfo.getPatternTag()) : TimelineAdapter.TimelineItemType.NULL;
    }

}
