/*
 * View contract for a friend's timeline. Its methods deliver the loaded user, mutual data and
 * friend groups, push time-bar years, per-section count rows and the expanded or collapsed state,
 * and open the story-suggestion and chat screens for an entity.
 */
package com.lanlalor.infi.timeline.mvp.friend;

import android.util.SparseArray;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.network.models.responses.MutualResponse;
import com.lanlalor.infi.timeline.agv.model.TimelineCountRow;
import com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM;
import com.lanlalor.infi.timeline.mvp.base.ITimelineFriendGroupView;
import com.lanlalor.infi.timeline.timebar.TimeBarView;

import java.util.List;

public interface ITimelineViewFriend extends ITimelineFriendGroupView<ITimelinePresenterFriendUserGroups> {
    void onUserLoadComplete(User data);

    void onMutualDataLoadCompleted(MutualResponse data);

    void setHoverFabsVM(TimelineHoverButtonsVM viewModel);

    void updateTimebar(List<TimeBarView.Year> years);

    void setFriends(List<Friend> allFriends);

    void scrollTimeBarToPosition(int position);

    void updateCountArray(SparseArray<TimelineCountRow> sparseArray);

    void onTimelineStateChanged(boolean isExpanded);

    void initTimelineLoader();

    void onFriendGroupsLoadCompleted(Total<Member> data);

    /**
     * The entity type is limited by the Constant.Timeline.EntityType annotation; the fragment
     * starts this screen for a result so that it can show a success snackbar.
     */
    void startStorySuggestionScreen(@Constant.Timeline.EntityType String entityType, String entityId);

    void startChatScreen(@Constant.Timeline.EntityType String entityType, String entityId, String entityName, String entityImage);
}
