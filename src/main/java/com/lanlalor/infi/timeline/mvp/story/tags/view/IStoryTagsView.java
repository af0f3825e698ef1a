/*
 * View contract for the tag lists screen; it exposes the story id it was opened for.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.view;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.timeline.mvp.story.tags.presenter.IStoryTagsPresenter;

public interface IStoryTagsView extends IBaseView<IStoryTagsPresenter> {
    String getStoryId();
}
