/*
 * Operations the edit-story presenter calls on its screen: starting the story loader, whose
 * results return through the given callback, opening the add-moment and edit-moment screens,
 * showing the deletion warning or the creation failure, and giving a default story title.
 */
package com.lanlalor.infi.publish.edit.story.mvp;

import com.lanlalor.infi.publish.edit.base.mvp.IEditStoryMomentBaseView;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

public interface IEditStoryView extends IEditStoryMomentBaseView<IEditStoryPresenter> {
  int SPAN_COUNT = 3;

  void editMoment(String storyId, String momentId, String entityId,
      String entityType);

  void initStoryLoader(String entityId, String storyId,
      TimelineLoaderProvider.StoryLoaderCallback.IStoryLoaderCallback callback);

  EditStoryMomentViewVM getViewModel();

  void showAddScreen(String storyId);

  void showStoryDeletionWarning();

  void storyCreationFailed();

  void hidePublishButton();

  void showBottomToolbar();

  String getDefaultItemTitle();
}
