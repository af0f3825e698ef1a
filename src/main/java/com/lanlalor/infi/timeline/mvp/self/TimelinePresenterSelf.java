/*
 * Drives the timeline of the user identified by the self UID. It starts loaders for suggested
 * stories and user groups when constructed, and relays each loader result to the view only while a
 * view is attached. onTimelineLoaderCompleted keeps the unfiltered rows in mTimelineRows so
 * onTimelineStateChanged can show them again. A refresh fires four remote fetches and is marked
 * complete when timeline rows load or a delta-finished event arrives.
 */
package com.lanlalor.infi.timeline.mvp.self;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.ui.refresh.IRefreshView;
import com.lanlalor.infi.base.ui.refresh.RefreshManager;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.events.TimelineDeltaFinishedEvent;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.TimelineHelperUtils;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.intro.IntroEvent;
import com.lanlalor.infi.timeline.mvp.base.TimelinePresenterMain;
import com.lanlalor.infi.timeline.timebar.TimeBarView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimelinePresenterSelf extends TimelinePresenterMain<ITimelineViewSelf> implements ITimelinePresenterSelf, TimelineLoaderProvider.UserLoaderCallback.IUserLoaderCallback
        , TimelineLoaderProvider.SuggestedStoriesLoaderCallback.ISuggestedStoriesLoaderCallback
        , TimelineLoaderProvider.UserGroupsLoaderCallback.ITotalUserGroupsLoaderCallback {

    private static final String TAG = "TimelinePresenterSelf";
    /**
     * Entity id used for every loader and remote fetch here; it is set once in the constructor and
     * not reassigned in this class.
     */
    private String mEntityId;


    /**
     * mEntityId is assigned before the groups loader starts because getEntityId() supplies that
     * loader's id; the view must be attached here, since initLoader is called on it without a null
     * check.
     */
    TimelinePresenterSelf(ActivityBase context, ITimelineViewSelf view,
                                 LoaderManager loaderManager) {
        super(view);
        mEntityId = AppInstance.sharedInstance().getSelfUID();
        getView().initLoader();
        TimelineLoaderProvider.SuggestedStoriesLoaderCallback.initLoader(context, this,
                loaderManager, null);
        TimelineLoaderProvider.UserGroupsLoaderCallback.initLoader(context, this,
                loaderManager, getEntityId(), null);
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);

        // Both fetches are fire-and-forget each time the view is created; nothing they return is
        // used in this method.
        BaseApplication.getInstance().getAppComponent().getUserRepository()
                .getRemoteDataSource().fetchUserDetails(mEntityId, true);
        BaseApplication.getInstance().getAppComponent()
                .getLifestyleRepository().getRemoteDataSource().fetchInterest();
    }

    @Override
    protected void onTrashClicked() {
        super.onTrashClicked();
    }

    @Override
    public void onArcMenuItemClicked(int itemId, Bundle data) {

        // Only PRIVACY is handled here: a non-empty "content_id" opens privacy for that story,
        // otherwise the generic error string is shown; every other item goes to the base
        // presenter.
        switch (itemId) {
            case ArcMenuFragment.Action.PRIVACY:
                String storyId = data.getString("content_id");
                if (JavaUtils.isNotEmpty(storyId)) {
                    getView().showStoryPrivacy(storyId);
                } else
                    getView().showError(R.string.gen_something_went_wrong);
                break;
            default:
                super.onArcMenuItemClicked(itemId, data);
                break;
        }
    }

    @Override
    public LocalManager getLocalManager() {
        return null;
    }

    @Override
    public String getEntityType() {
        return "user";
    }

    @Override
    public String getEntityId() {
        return mEntityId;
    }

    @Override
    public void onInfiBottomMenuItemClicked(int id, Bundle data) {
        switch (id) {
            case R.string.menu_action_edit:
                // The story id is passed on as read, together with the self entity id and the type
                // "user".
                String storyId = data.getString("content_id");
                String entityId = getEntityId();
                String entityType = "user";
                getView().showEditStory(storyId, entityType, entityId);
                break;

            default:
                super.onInfiBottomMenuItemClicked(id, data);
                break;
        }
    }

    @Override
    public void onTimelineLoaderCompleted(List<TimelineRow> timelineRows, boolean isFilter) {
        InfiLogger.d(TAG, "onTimelineLoaderCompleted() called with: timelineRows = [" + timelineRows + "]");
        // Filtered results are shown but not stored, so mTimelineRows keeps the last unfiltered
        // list; for example, a filter returning 3 rows leaves mTimelineRows unchanged while
        // mLastTimelineRowsCount becomes 3.
        if (!isFilter)
            mTimelineRows = timelineRows;
        // The refresh is completed before the view check, so it ends even when no view is
        // attached.
        getRefreshManager().loadDataCompleted();
        mLastTimelineRowsCount = timelineRows.size();
        if (getView() != null) {
            getView().onLoadTimelineDataCompleted(timelineRows);
        }
    }

    @Override
    public void onUserLoaderCompleted(User user) {
        ITimelineViewSelf view = getView();
        // A null user is dropped, so the view only receives a non-null user.
        if (view == null || user == null)
            return;
        view.onUserLoaderCompleted(user);
    }

    @Override
    public void onSuggestedStoriesLoaderCompleted(List<Story> data) {
        ITimelineViewSelf view = getView();
        if (view != null) {
            view.onLoadSuggestedStoryCompleted(data);
        }
    }

    @Override
    public void onTimelineStateChanged(boolean isInFullscreenMode) {
        // In filter mode nothing happens; otherwise the stored unfiltered rows are pushed to the
        // view before the fullscreen state changes.
        if (!isInFilterMode()) {
            getView().onLoadTimelineDataCompleted(mTimelineRows);
            getView().onTimelineStateChanged(isInFullscreenMode);
        }
    }

    @Override
    public void buildTimeBar(List<TimelineRow> timelineRows) {
        ITimelineViewSelf view = getView();
        if(view != null){
            // The year list is only built when a view is attached to receive it.
            List<TimeBarView.Year> data = TimelineHelperUtils.buildTimeBar(timelineRows);
            view.updateTimebar(data);
        }
    }

    @Override
    public void onTotalUserGroupsLoaderCompleted(Total<Member> total) {
        ITimelineViewSelf view = getView();
        if (view != null) {
            view.onGroupsLoaderCompleted(total);
        }
    }

    @Override
    public void onTimelineTotalStoriesCountLoaderCompleted(Integer count) {
        if (getView() != null)
            getView().setStoriesCount(count != null ? count : 0);
    }

    @Override
    public void onTimelineTotalMomentsCountLoaderCompleted(Integer count) {
        if (getView() != null)
            getView().setMomentsCount(count != null ? count : 0);
    }

    @Override
    protected void setTimelineDefaultData(ITimelineViewSelf view) {
        super.setTimelineDefaultData(view);
        // The timeline loader is started only after the base class has applied its default data.
        getView().initTimelineLoader();
    }

    @Override
    protected RefreshManager initRefreshManager() {
        // Refresh is always enabled, reports one resource to refresh, and uses this presenter's
        // current view as the refresh view.
        return new RefreshManager() {

            @Override
            public boolean getIsRefreshEnable() {
                return true;
            }

            @Override
            public IRefreshView getRefreshView() {
                return TimelinePresenterSelf.this.getView();
            }

            @Override
            public int getNumberResourceToRefresh() {
                return 1;
            }

            @Override
            protected void onRefreshStarted() {
                // Four independent requests are sent: story deltas for this entity, friends
                // deltas, groups deltas and suggested stories for the "user" type; none returns a
                // value here.
                Repo.getTimelineRepository().getRemoteDataSource()
                        .fetchDeltasStoriesTimeline(mEntityId, "user", 0);
                BaseApplication.getInstance().getAppComponent().getUserRepository()
                        .getRemoteDataSource().fetchFriendsDeltas(0);
                BaseApplication.getInstance().getAppComponent().getUserRepository()
                        .getRemoteDataSource().fetchGroupsDeltas(0);
                BaseApplication.getInstance().getAppComponent()
                        .getTimelineRepository().getRemoteDataSource()
                        .fetchSuggestedStories(null, "user");
            }

        };
    }

    /**
     * The subscription is sticky, so a finish event posted before this presenter registered is
     * still delivered; on the main thread it ends the refresh and notifies an attached view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeltasFetchFinished(TimelineDeltaFinishedEvent.Self timelineDeltaFinishedEvent) {
        getRefreshManager().loadDataCompleted();
        if (getView() != null) {
            getView().onFetchDeltasFinished();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntroEvent(IntroEvent introEvent) {
        InfiLogger.d(TAG, "onIntroEvent() called with: event = [" + introEvent + "]");
        // 1: second intro fragment destroyed
        if (getView() != null && introEvent.getEvent() == 1) {
            getView().onSecondIntroFragmentDestroyed();
        }
    }
}
