/*
 * Contract the edit-story view uses to drive its presenter: one init that creates a draft story
 * from pending items, one that opens an existing story by id, and queries on mode, ids and whether
 * publishing is allowed.
 */
package com.lanlalor.infi.publish.edit.story.mvp;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.publish.edit.base.mvp.IEditStoryMomentBasePresenter;
import com.lanlalor.infi.publish.model.PublishItem;

import java.util.List;

public interface IEditStoryPresenter extends IEditStoryMomentBasePresenter<IEditStoryView> {
  void init(@Constant.Timeline.EntityType String entityType, String entityId, List<PublishItem>
      items, boolean isSuggestMode);

  void init(String storyId, String entityType, String entityId, boolean isSuggestMode);

  void addItems(List<PublishItem> items);

  boolean isCreateNewStoryMode();

  void onUserDiscardStoryWithNoMoments();

  boolean isSuggestMode();

  String getStoryId();

  String getEntityId();

  boolean shouldPublishButtonBeEnabled();
}
