/*
 * Abstract serializable base for timeline items: each instance records an item type code, story 0
 * or moment 1, and an item id, both set by the constructor.
 */
package com.lanlalor.infi.database.reposetories.timeline.datastructures;

import java.io.Serializable;

public abstract class BaseContainer implements Serializable
{
    public static final int ITEM_TYPE_STORY = 0;
    public static final int ITEM_TYPE_MOMENT = 1;

    protected int mItemType;

    public int getItemType() {
        return mItemType;
    }

    protected String mItemId;

    public String getItemId() {
        return mItemId;
    }

    public BaseContainer(int itemType,final String itemId) {
        mItemType = itemType;
        mItemId = itemId;
    }
}
