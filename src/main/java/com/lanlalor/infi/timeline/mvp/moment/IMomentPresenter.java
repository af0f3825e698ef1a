/*
 * Contract for the moment screen's presenter, which extends many loader-callback and listener
 * interfaces so one object can receive moment, comments, tags, tagged-user and story loader
 * results as well as tag, tagged-people, click, comment and send-comment events. It also exposes
 * the moment, story and group data that the view and loaders need.
 */
package com.lanlalor.infi.timeline.mvp.moment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;

import com.lanlalor.infi.base.ui.AppBarColorOffsetAdapter;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.thirdparty.TagGroup;
import com.lanlalor.infi.thirdparty.comments.CommentVM;
import com.lanlalor.infi.thirdparty.comments.CommentsHeaderView;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.controller.TimelineTaggedPeopleBarAdapter;
import com.lanlalor.infi.timeline.mvp.base.ITimelinePresenterMain;

public interface IMomentPresenter extends ITimelinePresenterMain<IMomentView>,
        TimelineLoaderProvider.MomentLoaderCallback.IMomentLoaderCallback,
        TimelineLoaderProvider.CommentsMomentLoaderCallback.ICommentsMomentLoaderCallback,
        TimelineLoaderProvider.TagsLoaderCallback.ITagsLoaderCallback,
        CommentsLoadMoreCallback,
        TagGroup.OnTagChangeListener,
        TagGroup.OnTagClickListener,
        TimelineTaggedPeopleBarAdapter.TaggedPeopleClickListener,
        View.OnClickListener,
        TimelineLoaderProvider.TaggedUsersLoaderCallback.ITaggedUsersLoaderCallback,
        TimelineAdapter.ICommentListener,
        CommentsHeaderView.OnSendCommentListener,
        TimelineLoaderProvider.StoryLoaderCallback.IStoryLoaderCallback {

    /**
     * Re-declared to restrict the returned string to the Constant.Timeline.EntityType values.
     */
    @Override
    @Constant.Timeline.EntityType
    String getEntityType();

    boolean showMomentsBar();

    Moment getMoment();

    void addComment(String commentBody);

    @Override
    LocalManager getLocalManager();

    String getMomentId();

    @Override
    String getEntityId();

    void deleteComment(CommentVM commentVM);

    void onInfiMoment();

    boolean shouldLoadMoreComments();

    String getStoryId();

    String getStoryTitle();

    boolean isAllowSharing();

    /**
     * entityType must be one of the Constant.Timeline.EntityType values.
     */
    void loadMoreComments(@Constant.Timeline.EntityType String entityType, String entityId, String momentId);

    void cancelLoadMoreCommentsRequest();

    AppBarColorOffsetAdapter getOnOffsetChangedListener();

    /**
     * Built from the given CollapsingToolbarLayout; it returns the same AppBarColorOffsetAdapter
     * type that getOnOffsetChangedListener returns.
     */
    AppBarColorOffsetAdapter initOnOffsetChangedListener(CollapsingToolbarLayout collapsingToolbarLayout);

    void onShareMoment();

    /**
     * Limited to Constant.Group.GroupType values, unlike getGroupRole, which is an unannotated
     * int.
     */
    @Constant.Group.GroupType
    int getGroupType();

    int getGroupRole();
}
