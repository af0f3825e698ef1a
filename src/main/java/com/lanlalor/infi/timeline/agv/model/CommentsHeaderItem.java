package com.lanlalor.infi.timeline.agv.model;

public class CommentsHeaderItem implements TimelineItem {

    @Override
    public int getType() {
        // A constant view type, shared by every comments header.
        return 5;
    }
}
