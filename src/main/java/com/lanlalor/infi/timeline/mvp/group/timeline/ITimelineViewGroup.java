/*
 * Declares what the group timeline view must offer its presenter: starting the member, timeline,
 * tag filter and suggested stories loaders, receiving their results, opening chat, member,
 * permission and edit screens, showing dialogs, and updating the time bar, count rows and
 * collapsed state. The group presenter calls onGroupDeleted when a group or member that had loaded
 * later loads as null.
 */
package com.lanlalor.infi.timeline.mvp.group.timeline;

import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.SparseArray;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.timeline.agv.model.TimelineCountRow;
import com.lanlalor.infi.timeline.mvp.base.ITimelineFriendGroupView;
import com.lanlalor.infi.timeline.timebar.TimeBarView;

import java.util.ArrayList;
import java.util.List;

public interface ITimelineViewGroup
        extends ITimelineFriendGroupView<ITimelinePresenterGroup> {

    void startChatActivity(BaseEntity baseEntity);

    void init();

    void initMembersLoader();

    void onLoadMemberCompleted(Member member);

    @Override
    void initTagFilterLoader(ArrayList<String> tags);

    void initTimelineLoader();

    /**
     * The group presenter only calls this with a non-null loaded group.
     */
    void onLoadGroupCompleted(@NonNull Group group);

    void startGroupMembersActivity();

    void showDialog(@StringRes int titleRes, String message, @DrawableRes int iconRes);

    void showGroupAbout();

    void startAddMembersActivity();

    /**
     * Title, icon, message and positive label are resource ids; the listener runs on the positive
     * button.
     */
    void showActionDialog(int title, int icon, int message, int positive,
                          DialogInterface.OnClickListener onPositiveClicked);

    /**
     * The presenter only calls this for the admin role, passing the loaded group's type.
     */
    void startGroupPermissionsActivity(@Constant.Group.GroupType int groupType
            , int groupRole);

    void changeDescription();

    void initSuggestedStoriesLoader();

    void onLoadSuggestedStoryCompleted(List<Story> suggestedStories);

    void fetchSuggestedStories();

    void startEditStory(String contentId);

    void updateTimebar(List<TimeBarView.Year> timebar);

    @Override
    void updateCountArray(SparseArray<TimelineCountRow> countsArray);

    /**
     * The presenter forwards its isExpanded value here after re-showing the stored rows.
     */
    void onTimelineStateChanged(boolean isCollapsed);

    void onGroupDeleted();
}
