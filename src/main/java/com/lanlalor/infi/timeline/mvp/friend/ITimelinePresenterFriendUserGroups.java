/*
 * Presenter contract for a friend's timeline. It combines the friend/group base presenter with the
 * user, filtered-timeline and user-groups loader callbacks, adds mutual data, tags and friend-list
 * inputs, and exposes two privacy flags, of which the fragment reads isAllowSharing.
 */
package com.lanlalor.infi.timeline.mvp.friend;

import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.network.models.responses.MutualResponse;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.mvp.base.ITimelineFriendGroupPresenter;

import java.util.List;

public interface ITimelinePresenterFriendUserGroups
        extends ITimelineFriendGroupPresenter<ITimelineViewFriend>, TimelineLoaderProvider.UserLoaderCallback.IUserLoaderCallback
        , TimelineLoaderProvider.FilteredTimelineLoaderCallback.ITimelineLoaderCallback
        , TimelineLoaderProvider.UserGroupsLoaderCallback.ITotalUserGroupsLoaderCallback
{
    void onMutualDataLoadCompleted(MutualResponse data);

    void onLoadTagsCompleted(List<String> data);

    void setFriends(List<Friend> allFriends);

    boolean isAllowSharing();

    boolean isAllowStorySuggestions();
}
