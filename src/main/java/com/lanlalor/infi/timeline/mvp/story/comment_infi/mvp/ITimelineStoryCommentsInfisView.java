/*
 * View contract: it receives the screen view model and defines the extras keys from which the
 * presenter reads entity type, entity id and story id.
 */
package com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM;

public interface ITimelineStoryCommentsInfisView
        extends IBaseView<ITimelineStoryCommentsInfisPresenter> {
    String ENTITY_TYPE = "entityType";
    String ENTITY_ID = "entityId";
    String STORY_ID = "storyId";

    void setViewModel(TimelineStoryCommentsInfisVM vm);

}
