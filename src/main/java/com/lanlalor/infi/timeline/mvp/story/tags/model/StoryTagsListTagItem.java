/*
 * A group row for a tag or user whose children are moment items. VIEW_TYPE_TAG_OR_USER selects the
 * story_tags_item_tag layout. Because it is an ExpandableItem, the divider treats it as a group.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.model;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.timeline.mvp.story.tags.StoryTagsFragmentRecyclerAdapter;

public class StoryTagsListTagItem extends ExpandableDataBindingAdapter.ExpandableItem<StoryTagsTagItemVM, StoryTagsListMomentItem> {
    public StoryTagsListTagItem(StoryTagsTagItemVM viewModel) {
        super(viewModel);
    }

    @Override
    public int getType() {
        return StoryTagsFragmentRecyclerAdapter.VIEW_TYPE_TAG_OR_USER;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }
}
