/*
 * A timeline row with no data of its own, which always reports the comments-header item type.
 */
package com.lanlalor.infi.timeline.agv.model;

import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;

public class CommentsHeaderItem implements TimelineItem {

    @Override
    public int getType() {
        return TimelineAdapter.TimelineItemType.COMMENTS_HEADER;
    }
}
