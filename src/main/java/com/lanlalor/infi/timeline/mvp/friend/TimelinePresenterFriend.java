/*
 * Presents the timeline screen for one other user, identified by an entity id and typed as "user".
 * The constructor starts the view's loader and fires two network requests, for mutual items and
 * for top tags. Each request has a static callback that hands its result back through the
 * presenter interface. While the view is attached, the presenter listens on the app event bus for
 * two kinds of event: privacy results for this friend, and changes in the friend relation. Loaded
 * user data drives the relation-dependent state, which covers the hover buttons, the privacy job
 * and reloads. Timeline loads combine the given rows with month counts read from the local
 * database.
 */
package com.lanlalor.infi.timeline.mvp.friend;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;

import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Month;
import com.lanlalor.infi.database.models.Month_Table;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.jobs.GetFriendsTimelinePrivacyJob;
import com.lanlalor.infi.database.reposetories.user.events.UserRelationWithMeChangedMessageEvent;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.MutualResponse;
import com.lanlalor.infi.network.models.responses.TopTagsResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.TimelineHelperUtils;
import com.lanlalor.infi.timeline.agv.model.TimelineCountRow;
import com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM;
import com.lanlalor.infi.timeline.mvp.base.TimelineFriendGroupPresenterBase;
import com.lanlalor.infi.timeline.timebar.TimeBarView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimelinePresenterFriend extends TimelineFriendGroupPresenterBase<ITimelineViewFriend> implements ITimelinePresenterFriendUserGroups, TimelineHoverButtonsVM.TimelineHoverButtonsListener {

    private static final String TAG = "TimelinePresenterFriend";
    /**
     * Key of the friend being shown. It is used as the request id, as the filter for bus events
     * and as the database filter for month counts.
     */
    private String mEntityId;
    /**
     * Last user delivered by the loader, null until the first load. The chat action dereferences
     * it, so that action needs a completed load.
     */
    private User mUser;
    private TimelineHoverButtonsVM mTimelineHoverButtonsVM;
    /**
     * Null means not known yet. It becomes a value when a matching privacy event arrives, or false
     * when the user is not a friend. The public getter turns it into a plain boolean.
     */
    private Boolean mAllowSharing;
    private Boolean mAllowStorySuggestions;
    private FetchTopTagsCallback mFetchTopTagsCallback;
    private FetchMutualForFriendCallback mFetchMutualForFriendCallback;
    /**
     * Stops a second privacy job from starting while one is pending. It is set in
     * manageHoverActions and cleared only by a privacy event for this friend.
     */
    private boolean mIsLoadingTimelinePermissions;
    /**
     * Count rows from the last non-filter load. They are cached so the default, unfiltered state
     * can be restored after filtering.
     */
    private SparseArray<TimelineCountRow> mCountRowSparseArray;

    /**
     * The view's loader is started before the requests, so loader callbacks and network callbacks
     * may arrive in either order. The callbacks reach the presenter only through MvpCallback.
     */
    TimelinePresenterFriend(String entityId, ITimelineViewFriend view) {
        super(view);
        mEntityId = entityId;
        getView().initLoader();
        UserAPI.getMutualItems(entityId, 0, 0, 0, 0, 6, 0)
                .setRequestCallback(getMutualCallback())
                .execute();
        TimelineAPI.getTopTags(getEntityType(), entityId)
                .setRequestCallback(getFetchTopTagsCallback())
                .execute();
    }

    @NonNull
    private FetchTopTagsCallback getFetchTopTagsCallback() {
        // Builds the callback once and reuses it for later calls. fetchExtraData does not use this
        // getter; it makes a new callback on every call.
        if (mFetchTopTagsCallback == null) {
            mFetchTopTagsCallback = new FetchTopTagsCallback(this);
        }
        return mFetchTopTagsCallback;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Bus events are received only between attach and detach. A privacy event that arrives
        // while the view is detached is lost, and the loading flag then stays set.
        AppInstance.sharedInstance().registerToBus(this);
    }

    @Override
    public void onViewDetached() {
        // Unregisters before the base detach runs, so no event handler runs against a view that is
        // being detached.
        AppInstance.sharedInstance().unregisterFromBus(this);
        super.onViewDetached();
    }

    @Override
    public void onViewDestroyed() {
        IUserRemoteRepo userRemoteRepo = Repo.getUserRepository().getRemoteDataSource();
        // Cancels pending friend-list fetches for this entity when the screen is gone for good.
        userRemoteRepo.cancelFetchFriends(getEntityId());
        super.onViewDestroyed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FetchFriendTimelinePrivacyEvent event) {
        InfiLogger.d(TAG, "Received: " + event);
        // Another friend's timeline privacy, fetched for an earlier screen, is not this one's.
        if (!JavaUtils.equals(event.getFriendId(), mEntityId)) {
            return;
        }
        mAllowSharing = event.allowSharing();
        mAllowStorySuggestions = event.allowStorySuggestions();
        // The hover actions are updated before the flag is cleared. For a friend,
        // manageHoverActions therefore sees the flag still true and does not start a new privacy
        // job right after this result.
        manageHoverActions();
        mIsLoadingTimelinePermissions = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFriendshipEvent(UserRelationWithMeChangedMessageEvent event) {
        Log.d(TAG, "onChangeFriendshipEvent() called with: event = [" + event + "]");
        String friendId = event.getFriendId();
        int relation = event.getRelation();
        int operation = event.getOperation();

        // relation 3 is friend, operation 2 is added
        if (JavaUtils.equals(friendId, mEntityId)) {
            if (relation == 3 && operation == 2) {
                // A new friendship means the user may now see more of the timeline, so the rows
                // are fetched again.
                fetchTimeline();
            }
        }
    }

    @Override
    public boolean isAllowSharing() {
        // Stays false until a privacy event for this friend has been handled.
        return JavaUtils.getSafeBoolean(mAllowSharing);
    }

    @Override
    public boolean isAllowStorySuggestions() {
        return JavaUtils.getSafeBoolean(mAllowStorySuggestions);
    }

    @Override
    public String getEntityId() {
        return mEntityId;
    }

    @Override
    @Constant.Timeline.EntityType
    public String getEntityType() {
        // Fixed entity type, sent with the top-tags request.
        return "user";
    }

    @NonNull
    private FetchMutualForFriendCallback getMutualCallback() {
        if (mFetchMutualForFriendCallback == null) {
            mFetchMutualForFriendCallback = new FetchMutualForFriendCallback(this);
        }
        return mFetchMutualForFriendCallback;
    }

    @Override
    public LocalManager getLocalManager() {
        return null;
    }

    @Override
    public void setFriends(List<Friend> friends) {
        getView().setFriends(friends);
    }

    @Override
    public void onUserLoaderCompleted(User user) {
        InfiLogger.d(TAG, "onUserLoaderCompleted() called with: user = [" + user + "]");
        if (user != null) {
            ITimelineViewFriend timelineViewFriend = getView();
            if (timelineViewFriend != null) {
                timelineViewFriend.onUserLoadComplete(user);
            }
            // The old user is kept so that the relation can be compared after the field is
            // replaced. On the first load prevUser is null, so no relation-change handling runs.
            User prevUser = mUser;
            mUser = user;
            manageHoverActions();
            if (prevUser != null && prevUser.getRelation() != user.getRelation()) {
                manageUserRelationChanged(user.getRelation(), prevUser.getRelation());
            }
        }
    }

    /**
     * Moving into relation 3 triggers a full fetchData. Leaving relation 3 clears the tags with a
     * null list and refetches only the timeline. A change between two relations other than 3 does
     * nothing here.
     */
    private void manageUserRelationChanged(@Constant.User.RelationType int newRelation, int prevRelation) {
        boolean isFriend = newRelation == 3;
        if (isFriend) {
            fetchData();
        } else if (prevRelation == 3) {
            onTagsLoaderCompleted(null);
            fetchTimeline();
        }
    }

    @Override
    public void onMutualDataLoadCompleted(MutualResponse mutualResponse) {
        ITimelineViewFriend timelineViewFriend = getView();
        if (timelineViewFriend != null) {
            timelineViewFriend.onMutualDataLoadCompleted(mutualResponse);
        }
    }

    @Override
    public void onLoadTagsCompleted(List<String> tags) {
        setTagsDefaultData(TimelineHelperUtils.getInfiTagsListByStrings(tags));
    }

    @Override
    public void buildTimeBar(List<TimelineRow> timelineRows) {
        ITimelineViewFriend timelineViewFriendGroup = getView();
        if (timelineViewFriendGroup != null) {
            List<TimeBarView.Year> years = TimelineHelperUtils.buildTimeBar(timelineRows);
            timelineViewFriendGroup.updateTimebar(years);
        }
    }

    @Override
    protected void fetchExtraData() {
        // The tags request uses a new callback here each time, not the cached one.
        TimelineAPI.getTopTags(getEntityType(), mEntityId)
                .setRequestCallback(new FetchTopTagsCallback(this))
                .execute();
    }

    @Override
    public void onTimelineStateChanged(boolean isExpanded) {
        // In filter mode the view keeps showing the filtered rows. Otherwise the cached unfiltered
        // rows are pushed again before the state change.
        if (!isInFilterMode()) {
            getView().onLoadTimelineDataCompleted(mTimelineRows);
            getView().onTimelineStateChanged(isExpanded);
        }
    }

    @Override
    public void onTimelineLoaderCompleted(List<TimelineRow> timelineRows, boolean isFilter) {
        InfiLogger.d(TAG, "onTimelineLoaderCompleted() called with: timelineRows = [" + timelineRows.size() + "]");
        // timelineRows must not be null, because its size is read for logging and stored.
        mLastTimelineRowsCount = timelineRows.size();
        // Month counts are read straight from the local database for this entity. The false
        // argument to orderBy sorts by year id in descending order.
        List<Month> months = SQLite.select()
                .from(Month.class)
                .where(Month_Table.entityId.withTable().eq(getEntityId()))
                .orderBy(Month_Table.yearId.withTable(), false)
                .queryList();
        SparseArray<TimelineCountRow> timelineCountRowSparseArray = TimelineHelperUtils.buildCountsSparseArray(months);
        // Filtered loads are shown but not cached. Clearing a filter can then restore the last
        // unfiltered rows and counts.
        if (!isFilter) {
            mTimelineRows = timelineRows;
            mCountRowSparseArray = timelineCountRowSparseArray;
        }
        getView().updateCountArray(timelineCountRowSparseArray);
        getView().onLoadTimelineDataCompleted(timelineRows);
    }

    @Override
    protected void setTimelineDefaultData(ITimelineViewFriend view) {
        // Count rows are restored before the base class restores the default data. The cache is
        // null if no unfiltered load has finished yet.
        getView().updateCountArray(mCountRowSparseArray);
        super.setTimelineDefaultData(view);
    }

    @Override
    public void onTotalUserGroupsLoaderCompleted(Total<Member> total) {
        ITimelineViewFriend timelineViewFriendGroup = getView();
        if (timelineViewFriendGroup != null) {
            timelineViewFriendGroup.onFriendGroupsLoadCompleted(total);
        }
    }

    @Override
    public void onAddFabClicked() {
        getView().startStorySuggestionScreen("user", mEntityId);
    }

    @Override
    public void onChatFabClicked() {
        // Needs mUser and its base entity to be non-null, so this must not run before
        // onUserLoaderCompleted.
        getView().startChatScreen("user", mEntityId, mUser.getName(), mUser.getBaseEntity().getProfileImageUrl());
    }

    /**
     * Example: for a non-friend, both permissions are forced to false, so a button model is built
     * right away. For a friend, the first call only starts the privacy job. The model appears on
     * the second call, made by the privacy event handler, once mAllowStorySuggestions is set.
     */
    private void manageHoverActions() {
        if (mUser != null) {
            boolean isFriend = mUser.getRelation() == 3;
            if (!isFriend) {
                mAllowStorySuggestions = false;
                mAllowSharing = false;
            } else {
                // Marks permissions as loading and fetches them. The privacy event handler clears
                // this flag.
                if (!mIsLoadingTimelinePermissions) {
                    mIsLoadingTimelinePermissions = true;
                    Repo.getTimelineRepository().getRemoteDataSource().runJob(new GetFriendsTimelinePrivacyJob(mEntityId));
                }
            }
            // Without a known story-suggestion permission there is no state to show, so no hover
            // model is created or updated.
            if (mAllowStorySuggestions != null) {
                int state = TimelineHoverButtonsVM.getStateForFriend(mUser.getRelation(), mAllowStorySuggestions);
                // The model is created once and then updated only through setState. If the view is
                // null when the model is created, the view is never given the model here.
                if (mTimelineHoverButtonsVM == null) {
                    mTimelineHoverButtonsVM = new TimelineHoverButtonsVM(state, this);
                    if (getView() != null) {
                        getView().setHoverFabsVM(mTimelineHoverButtonsVM);
                    }
                } else {
                    mTimelineHoverButtonsVM.setState(state);
                }
            }
        }
    }

    /**
     * Sends the mutual-items result to the presenter. A failed request leaves the view without
     * mutual data, because the failure handler does nothing.
     */
    public static class FetchMutualForFriendCallback extends MvpCallback<ITimelinePresenterFriendUserGroups> implements InfiCallback<InfiResponse<InfiServerResponse<MutualResponse>>> {

        public FetchMutualForFriendCallback(ITimelinePresenterFriendUserGroups presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(@NonNull Status status, Throwable throwable) {

        }

        @Override
        public void onInfiRequestSuccess(@NonNull InfiResponse<InfiServerResponse<MutualResponse>> response) {
            ITimelinePresenterFriendUserGroups presenter = getPresenter();
            if (presenter != null) {
                // Assumes getResult() is non-null on success. The mData it holds may still be null
                // and is passed on as it is.
                presenter.onMutualDataLoadCompleted(response.getResult().mData);
            }
        }
    }

    public static class FetchTopTagsCallback extends MvpCallback<ITimelinePresenterFriendUserGroups> implements InfiCallback<InfiResponse<InfiServerResponse<TopTagsResponse>>> {

        public FetchTopTagsCallback(ITimelinePresenterFriendUserGroups presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(@NonNull Status status, Throwable throwable) {
            InfiLogger.d(TAG, "FetchTopTagsCallback - onInfiRequestFailure() called with: status = [" + status + "], ex = [" + throwable + "]");
            // A failure is reported as null tags, so the presenter still finishes its tags step.
            complete(null);
        }

        /**
         * getPresenter may return null once the presenter is gone, so delivery is skipped in that
         * case.
         */
        protected void complete(List<String> tags) {
            ITimelinePresenterFriendUserGroups presenter = getPresenter();
            if (presenter != null) {
                presenter.onLoadTagsCompleted(tags);
            }
        }

        @Override
        public void onInfiRequestSuccess(@NonNull InfiResponse<InfiServerResponse<TopTagsResponse>> response) {
            TopTagsResponse result = response.getResult().mData;
            // An empty payload is treated like a failure and passes null tags on.
            if (result != null) {
                List<String> tags = result.getTags();
                complete(tags);
            } else {
                complete(null);
            }
        }
    }
}
