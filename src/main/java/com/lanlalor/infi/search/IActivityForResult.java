/*
 * Callback that lets a list fragment end its host activity with a clicked item.
 */
package com.lanlalor.infi.search;

public interface IActivityForResult<T> {

    void finishActivityAfterItemClicked(T item);
}
