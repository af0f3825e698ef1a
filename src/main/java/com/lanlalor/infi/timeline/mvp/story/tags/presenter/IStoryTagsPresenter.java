/*
 * Presenter contract for the screen hosting the tag lists; it adds nothing to the base presenter.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.presenter;

import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.timeline.mvp.story.tags.view.IStoryTagsView;

public interface IStoryTagsPresenter extends IBasePresenter<IStoryTagsView> {
}
