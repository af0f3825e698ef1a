/*
 * Click callbacks for list items: the whole item, its main area, image, more-actions button and
 * menu entries.
 */
package com.lanlalor.infi.search;

import android.view.MenuItem;
import android.view.View;

public interface IItemClickInterface<T> {

    void onItemClicked(T item);
    void onMainItemClicked(T item);
    boolean onImageClicked(T item, View viewHolder);
    void onMoreActionClicked(T item, View view);
    void onItemMenuItemClicked(T item, MenuItem menuItem);
}
