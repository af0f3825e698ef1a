/*
 * Declares what the self-timeline screen offers its presenter: callbacks that receive the loaded
 * user, suggested stories, groups total and time-bar years, plus opening the story editor and
 * story privacy.
 */
package com.lanlalor.infi.timeline.mvp.self;

import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.timeline.mvp.base.ITimelineViewMain;
import com.lanlalor.infi.timeline.timebar.TimeBarView;

import java.util.List;

public interface ITimelineViewSelf extends ITimelineViewMain<ITimelinePresenterSelf>{

    void onSecondIntroFragmentDestroyed();

    void initTimelineLoader();

    void onUserLoaderCompleted(User user);

    void onLoadSuggestedStoryCompleted(List<Story> data);

    void onTimelineStateChanged(boolean isInFullscreenMode);

    void updateTimebar(List<TimeBarView.Year> data);

    /**
     * Called with the menu's "content_id" value, the fixed type "user" and the presenter's entity
     * id.
     */
    void showEditStory(String storyId, String entityType, String entityId);

    void showStoryPrivacy(String storyId);

    void onGroupsLoaderCompleted(Total<Member> totalGroups);
}
