/*
 * Tracks multi-select mode and the selected items of a list adapter.
 */
package com.lanlalor.infi.search;

public interface IMultiSelectAdapter<T> {
    void onSelectedItemChanged(T item);

    void onDeSelectedItemChanged(T item);

    void setInMultiSelectMode(boolean isInMultiSelectMode);

    boolean isInMultiSelectMode();

    boolean isItemSelected(T item);

}
