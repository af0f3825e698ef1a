/*
 * Single contract for timeline rows: each implementor reports a view type constant.
 */
package com.lanlalor.infi.timeline.agv.model;

public interface TimelineItem {
    int getType();
}
