/*
 * Read-only view of one grid cell as the grid code needs it: identity, type, image, text, date,
 * content type, size, share flag and source record.
 */
package com.lanlalor.infi.timeline.agv.model;

import com.lanlalor.infi.base.utilities.Constant;

/**
 * An item displayed in a grid.
 */

public interface GridItem {

    String getType();
    String getItemId();
    Object getImage();

    String getTitle();
    String getContent();
    Long getDate();

    @Constant.Moment.ContentType
    String getContentType();

    AGVDimen getAGVDimen();

    Object getItem();
    boolean isSharable();
}
