/*
 * View contract through which the presenter delivers the loaded list of suggested stories.
 */
package com.lanlalor.infi.timeline.mvp.suggested_stories;

import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.Story;

import java.util.List;

public interface ISuggestedStoriesView extends IBaseView<ISuggestedStoriesPresenter> {
    void onLoadSuggestedStoryCompleted(List<Story> suggestedStory);
}
