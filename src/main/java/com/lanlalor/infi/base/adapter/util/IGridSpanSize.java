package com.lanlalor.infi.base.adapter.util;

/**
 * Title: IGridSpanSize<br>
 * Description: This is to implement if you need to set a custom span to a view in a grid
 */

public interface IGridSpanSize {
    /**
     * Number of grid spans this view should occupy.
     */
    int getSpan();
}
