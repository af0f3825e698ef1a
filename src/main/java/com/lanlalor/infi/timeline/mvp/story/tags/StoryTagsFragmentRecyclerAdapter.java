/*
 * Maps the two row types to their layouts for the expandable data-binding adapter and lets callers
 * append rows at the end of the list.
 */
package com.lanlalor.infi.timeline.mvp.story.tags;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;

import java.util.List;

public class StoryTagsFragmentRecyclerAdapter extends ExpandableDataBindingAdapter {

    public static final int VIEW_TYPE_TAG_OR_USER = 1;
    public static final int VIEW_TYPE_MOMENT = 2;


    @Override
    public int getLayoutResIdFromType(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_TAG_OR_USER:
                return R.layout.story_tags_item_tag;

            case VIEW_TYPE_MOMENT:
                return R.layout.story_tags_item_moment;

            default:
                // Any unknown view type maps to 0.
                return 0;
        }
    }

    public void addItems(List<Item> items) {
        // Inserts after the current last position; on an empty list this passes -1.
        addItemsAfter(getItemCount() - 1, items);
    }
}
