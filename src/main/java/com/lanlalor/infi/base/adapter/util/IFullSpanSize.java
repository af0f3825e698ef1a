package com.lanlalor.infi.base.adapter.util;

/**
 * Title: IFullSpanSize<br>
 * Description: If your view implements this, it will span all the grid span
 */
public interface IFullSpanSize {
}
