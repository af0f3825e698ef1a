/*
 * Screen-side contract the filter presenter drives: it receives loaded tags, tagged people, search
 * results, select and deselect requests, the view model, the toolbar title and the Done and Remove
 * all clicks, and it starts the local loaders when asked.
 */
package com.lanlalor.infi.timeline.mvp.story.filter;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.timeline.agv.model.InfiTag;

import java.util.List;

public interface IFilterView extends IBaseView<IFilterPresenter> {
    void onLoadTagsCompleted(List<String> tags);

    void onLoadTaggedPeople(List<TaggedUser> taggedUsers);

    /**
     * entityWithTag is null for a plain tag and is the TaggedUser when a person is selected.
     */
    void onSelectTag(String tagString, BaseEntity entityWithTag);

    void onDeselectTag(InfiTag tagString);

    /**
     * FilterPresenter passes null to clear the results.
     */
    void onSearchResult(List<String> data);

    void onVMReady(FilterVM vm);

    /**
     * Called only by FilterStoryPresenter, and only when the entity belongs to the current user.
     */
    void initTagsLoader(String filterType, String personId, String storyId);

    void setToolbarTitle(String title);

    void initTaggedUserLoader(String filterStoryTag, String personId, String storyId);

    /**
     * Reached from FilterVM clicks through the presenter.
     */
    void onDoneClick();

    void onRemoveAllClick();
}
