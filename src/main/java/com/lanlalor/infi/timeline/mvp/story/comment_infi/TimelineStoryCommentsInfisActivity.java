/*
 * A screen that lists either the comments or the infis of a story, depending on the screenType
 * extra. initPresenter picks a presenter from that extra, and the presenter pushes its view model
 * back through setViewModel into the data-bound layout.
 */
package com.lanlalor.infi.timeline.mvp.story.comment_infi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.databinding.TimelineStoryCommentsInfisActivityBinding;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.comment.TimelineStoryCommentsPresenter;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.infi.TimelineStoryInfisPresenter;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.ITimelineStoryCommentsInfisPresenter;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.ITimelineStoryCommentsInfisView;
import com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisVM;

public class TimelineStoryCommentsInfisActivity extends
        ActivityBinderMVPBase<TimelineStoryCommentsInfisActivityBinding, ITimelineStoryCommentsInfisPresenter, ITimelineStoryCommentsInfisView>
        implements ITimelineStoryCommentsInfisView {

    private static final String TAG = "StoryCommentsActivity";
    private static final String EXTRA_SCREEN_TYPE = "screenType";

    /**
     * screenType should be one of the ScreenType values; the other three extras are written under
     * literal keys that this class never reads.
     */
    public static Intent getStartIntent(Context context, @Constant.Timeline.EntityType String entityType,
            String entityId, String storyId, @ScreenType int screenType) {
        return new Intent(context, TimelineStoryCommentsInfisActivity.class).putExtra("entityType",
                entityType).putExtra("entityId", entityId).putExtra("storyId",
                storyId).putExtra(EXTRA_SCREEN_TYPE, screenType);
    }

    @Override
    protected ITimelineStoryCommentsInfisPresenter initPresenter(Bundle savedInstanceState) {
        // A missing extra defaults to 0, which equals COMMENTS, so an intent without a screen type
        // opens the comments list.
        final int type = getIntent().getIntExtra(EXTRA_SCREEN_TYPE, 0);
        if (type == ScreenType.COMMENTS) {
            return new TimelineStoryCommentsPresenter(this);
        } else if (type == ScreenType.INFIS) {
            return new TimelineStoryInfisPresenter(this);
        } else {
            // Any value other than COMMENTS or INFIS leaves the screen without a presenter.
            return null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.timeline_story_comments_infis_activity;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    public void setViewModel(TimelineStoryCommentsInfisVM viewModel) {
        // Hands the presenter's view model to the binding so the layout reflects its title and
        // list.
        getBinder().setViewModel(viewModel);
    }

    /**
     * Holds the int values used for the screenType extra and the branching in initPresenter.
     */
    public @interface ScreenType {
        int COMMENTS = 0;
        int INFIS = 1;
    }
}
