/*
 * A list row for a single moment that wraps StoryTagsMomentVM. Its VIEW_TYPE_MOMENT type makes the
 * adapter inflate story_tags_item_moment, and the view model is bound to the layout's viewModel
 * variable.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.model;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.timeline.mvp.story.tags.StoryTagsFragmentRecyclerAdapter;

public class StoryTagsListMomentItem extends ExpandableDataBindingAdapter.Item<StoryTagsMomentVM> {
    public StoryTagsListMomentItem(StoryTagsMomentVM viewModel) {
        super(viewModel);
    }

    @Override
    public int getType() {
        return StoryTagsFragmentRecyclerAdapter.VIEW_TYPE_MOMENT;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }
}
