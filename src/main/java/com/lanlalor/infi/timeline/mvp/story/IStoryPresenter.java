/*
 * Contract for the story screen's presenter, paired with IStoryView through
 * ITimelinePresenterMain. It also acts as the story loader callback, tags-bar callback, story
 * publisher and lifestyle-item callback. Beyond the story's identity, it answers sharing and cover
 * questions, takes moments filtered by tags, and trashes the selected moments.
 */
package com.lanlalor.infi.timeline.mvp.story;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter;
import com.lanlalor.infi.timeline.mvp.base.ITimelinePresenterMain;

import java.util.List;

public interface IStoryPresenter extends ITimelinePresenterMain<IStoryView>,
        TimelineLoaderProvider.StoryLoaderCallback.IStoryLoaderCallback,
        TimelineTagsBarAdapter.TagsCallback,
        StoryViewModel.IPublishStory,
        LifeStyleInterestItemVM.Callback {

    /**
     * Overrides from a parent interface; getEntityType adds the EntityType constraint.
     */
    @Override
    String getEntityId();

    @Override
    @Constant.Timeline.EntityType
    String getEntityType();

    String getStoryId();

    Story getStory();

    void onShareClicked();

    boolean isSharingEnable();

    boolean isAllowShare();

    boolean isStoryCover(String id);

    void onLoadFilteredMomentsByTagsCompleted(List<Moment> moments);

    void trashSelectedMoments();

    /**
     * The group type and role are the same pair that group permission checks take.
     */
    @Constant.Group.GroupType int getGroupType();

    int getGroupRole();
}
