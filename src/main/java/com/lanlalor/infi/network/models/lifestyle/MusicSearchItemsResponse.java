/*
 * Generic holder for parsed interests of any BaseInterest kind; getItems stays null until setItems
 * stores a list, and that list reference is kept as passed.
 */
package com.lanlalor.infi.network.models.lifestyle;

import com.lanlalor.infi.database.models.submodels.BaseInterest;

import java.util.List;

public class MusicSearchItemsResponse<T extends BaseInterest> implements ILifeStyleInterestGetItemsResponse<T> {

    private static final String TAG = "MusicSearchResponse";
    private List<T> mItems;

    @Override
    public List<T> getItems() {
        return mItems;
    }

    public void setItems(List<T> items) {
        this.mItems = items;
    }
}
