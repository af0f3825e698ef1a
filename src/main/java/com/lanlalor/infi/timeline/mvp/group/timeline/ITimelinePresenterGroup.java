/*
 * Declares the presenter contract for a group timeline screen, joining the shared timeline
 * presenter base with callbacks for the group, member, filtered timeline and suggested stories
 * loaders, the group details bar icons and description, and toolbar menu clicks. One object
 * therefore receives both loader results and user actions for the screen.
 */
package com.lanlalor.infi.timeline.mvp.group.timeline;

import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.model.header.HeaderItem;
import com.lanlalor.infi.timeline.mvp.base.ITimelineFriendGroupPresenter;
import com.lanlalor.infi.timeline.mvp.group.model.GroupDetailsBarVM;

import java.util.List;

public interface ITimelinePresenterGroup
        extends ITimelineFriendGroupPresenter<ITimelineViewGroup>
        , TimelineLoaderProvider.GroupLoaderCallback.IGroupLoaderCallback
        , TimelineLoaderProvider.MemberLoaderCallback.IMemberLoaderCallback
        , TimelineLoaderProvider.FilteredTimelineLoaderCallback.ITimelineLoaderCallback
        , GroupDetailsBarVM.GroupDetailsBarIconsClickListener
        , GroupDetailsBarVM.OnDescriptionChangeClickListener
        , TimelineLoaderProvider.SuggestedStoriesLoaderCallback.ISuggestedStoriesLoaderCallback
        , Toolbar.OnMenuItemClickListener {

    /**
     * Implementation attaches the details bar listeners to the first header given and fills it
     * only once group and member are both known.
     */
    void initHeaderItem(final HeaderItem headerItem,
                        String entityType);

    @Override
    void buildTimeBar(List<TimelineRow> timelineRows);

    TimelineGroupViewModel getTimelineGroupViewModel();

    void setTimelineGroupViewModel(Group group);

    void setMember(Member member);

    void onJoinGroup();

    /**
     * Implementation reads the group type and member role, so both must already be loaded.
     */
    boolean hasPermissionForSuggestedStoriesManagement();
}
