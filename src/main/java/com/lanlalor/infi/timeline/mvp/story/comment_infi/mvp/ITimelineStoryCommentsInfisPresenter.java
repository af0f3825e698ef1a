/*
 * Presenter contract for the story moments screen, bound to its view interface.
 */
package com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp;

import com.lanlalor.infi.base.mvp.IBasePresenter;

public interface ITimelineStoryCommentsInfisPresenter extends IBasePresenter<ITimelineStoryCommentsInfisView> {


}
