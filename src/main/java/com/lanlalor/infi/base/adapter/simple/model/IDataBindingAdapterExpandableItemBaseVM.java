/*
 * Item contract for an expandable row. It holds a non-null list of child items and offers boxed
 * Integer indexes and counts about those children.
 */
package com.lanlalor.infi.base.adapter.simple.model;

import android.support.annotation.NonNull;

import java.util.List;

public interface IDataBindingAdapterExpandableItemBaseVM<T extends IDataBindingAdapterItemBaseVM> extends IDataBindingAdapterItemBaseVM {
    Integer getAddChildIndex();

    Integer getAddedChildrenCount();

    Integer getPreviousChildrenCount();

    Integer getRemovedChildIndex();

    boolean isExpanded();

    @NonNull
    List<T> getChildren();
}
