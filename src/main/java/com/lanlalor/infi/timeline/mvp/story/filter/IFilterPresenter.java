/*
 * Presenter contract for the filter screen. It joins the callback interfaces of the tag and
 * tagged-user loaders, the tag group, both tag bars and FilterVM's click listener, so one
 * presenter object can be handed to each of these sources. Its own methods cover tag results that
 * arrive as strings, search queries and results, and the empty state.
 */
package com.lanlalor.infi.timeline.mvp.story.filter;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.thirdparty.TagGroup;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.controller.TimelineTaggedPeopleBarAdapter;
import com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter;

import java.util.List;

public interface IFilterPresenter extends IBasePresenter<IFilterView>,
        TimelineLoaderProvider.TagsLoaderCallback.ITagsLoaderCallback,
        TagGroup.OnTagClickListener,
        TimelineTagsBarAdapter.TagsCallback,
        TimelineTaggedPeopleBarAdapter.TaggedPeopleClickListener,
        FilterVM.OnViewsClickListener,
        TimelineLoaderProvider.TaggedUsersLoaderCallback.ITaggedUsersLoaderCallback{
    @Override
    void onTagsLoaderCompleted(List<Tag> tags);

    /**
     * Counterpart of onTagsLoaderCompleted for tags that already arrive as strings, as in the
     * server responses.
     */
    void onTagsLoadCompleted(List<String> tags);

    /**
     * A null or empty query clears the search results.
     */
    void onQueryTags(String query);

    /**
     * A null list clears the search results.
     */
    void onSearchResult(List<String> data);

    void setEmpty(boolean empty);
}
