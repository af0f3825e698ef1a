/*
 * Bare presenter for the tag lists screen; it holds no state, since the activity keeps the story
 * id.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.presenter;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.timeline.mvp.story.tags.view.IStoryTagsView;

public class StoryTagsPresenter extends BasePresenter<IStoryTagsView>
        implements IStoryTagsPresenter {
    public StoryTagsPresenter(IStoryTagsView view) {
        super(view);
    }
}
