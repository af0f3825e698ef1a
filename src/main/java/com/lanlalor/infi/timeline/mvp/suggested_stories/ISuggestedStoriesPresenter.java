/*
 * Presenter contract for the suggested-stories screen, adding nothing to the base presenter.
 */
package com.lanlalor.infi.timeline.mvp.suggested_stories;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface ISuggestedStoriesPresenter extends IBasePresenter<ISuggestedStoriesView> {
}
