/*
 * Drives a group timeline screen: it takes group, member, timeline and suggested story loader
 * results, forwards them to the view, and handles menu, header icon and arc menu actions. A public
 * group or the first non-null member starts one fetch of timeline data plus the group's top tags,
 * guarded by a flag. Group and member are kept here for deletion checks and menu handling, and
 * separately in a TimelineGroupViewModel for the header, which the setters and onViewCreated
 * update. A group or member that was loaded and later arrives as null is reported to the view as a
 * deleted group.
 */
package com.lanlalor.infi.timeline.mvp.group.timeline;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.MenuItem;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.mvp.MvpCallback;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Month;
import com.lanlalor.infi.database.models.Month_Table;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.group.events.GroupActionEvent;
import com.lanlalor.infi.database.reposetories.group.remote.IGroupRemoteDataSource;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.responses.TopTagsResponse;
import com.lanlalor.infi.network.requests.TimelineAPI;
import com.lanlalor.infi.share.ShareUtils;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.LocalManager;
import com.lanlalor.infi.timeline.TimelineHelperUtils;
import com.lanlalor.infi.timeline.agv.model.TimelineCountRow;
import com.lanlalor.infi.timeline.agv.model.header.HeaderItem;
import com.lanlalor.infi.timeline.mvp.base.TimelineFriendGroupPresenterBase;
import com.lanlalor.infi.timeline.timebar.TimeBarView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

class TimelinePresenterGroup
        extends TimelineFriendGroupPresenterBase<ITimelineViewGroup>
        implements ITimelinePresenterGroup {

    private static final String TAG = "TimelinePresenterGroup";

    /**
     * Set once by initHeaderItem; later header objects do not replace it.
     */
    private HeaderItem mHeaderItem;

    private @Constant.Timeline.EntityType
    String mEntityType;
    /**
     * Previous loader results, compared with each new result to detect a group or member turning
     * null.
     */
    private Member mMember;
    private Group mGroup;
    private String mEntityId;
    private TimelineGroupViewModel mViewModel;
    /**
     * Makes fetchTimelineAndTopTags call fetchData at most once per presenter.
     */
    private boolean mIsTimelineAndTopTagsFetched;
    /**
     * The first load's rows and every later non-filter load's rows are kept in mTimelineRows.
     * Filtered loads do not replace them, so onTimelineStateChanged re-shows the latest
     * unfiltered result.
     */
    private boolean mIsFirstTimelineLoad = true;

    /**
     * Entity id and type are only assigned here, so they stay fixed for the presenter's lifetime.
     */
    TimelinePresenterGroup(ITimelineViewGroup mView, Activity activity, String entityId, @Constant.Timeline.EntityType String entityType) {
        super(mView);
        mViewModel = new TimelineGroupViewModel(activity);
        mEntityId = entityId;
        mEntityType = entityType;
    }

    @Override
    public String getEntityId() {
        return mEntityId;
    }

    @Override
    public
    @Constant.Timeline.EntityType
    String getEntityType() {
        return mEntityType;
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        // When launched by id the extras have no EXTRA_GROUP, getParcelable yields null, and the
        // view model keeps its earlier values.
        Group group = extras.getParcelable(TimelineGroupActivity.EXTRA_GROUP);
        mViewModel.setTimelineGroupViewModel(group);
    }

    @Override
    public TimelineGroupViewModel getTimelineGroupViewModel() {
        return mViewModel;
    }

    @Override
    public void setTimelineGroupViewModel(Group group) {
        if (mViewModel != null) {
            mViewModel.setTimelineGroupViewModel(group);
        }
    }

    @Override
    public void setMember(Member member) {
        if (mViewModel != null) {
            mViewModel.setMember(member);
        }
    }

    @Override
    public void initHeaderItem(final HeaderItem headerItem, String entityType) {

        // Listeners are attached only to the first header; a later call with another object still
        // refreshes the first one.
        if (mHeaderItem == null) {
            mHeaderItem = headerItem;
            mHeaderItem.getGroupDetailsBarVM().setGroupDetailsBarIconsClickListener(this);
            mHeaderItem.getGroupDetailsBarVM().setOnDescriptionChangeClickListener(this);
        }

        // The details need the member's role, so nothing is filled until both are set in the view
        // model; calling again after they load fills the header.
        if (mViewModel.hasGroupAndMember()) {

            Group group = mViewModel.getGroup();
            Member member = mViewModel.getMember();
            mHeaderItem.getDetails().setDetailsVM(group, member.getRoleId());
            mHeaderItem.getGroupDetailsBarVM().setGroupDetailsBarVM(group, member);
        }
    }

    @Override
    public LocalManager getLocalManager() {
        return null;
    }

    @Override
    public void onSuggestedStoriesLoaderCompleted(List<Story> suggestedStories) {
        getView().onLoadSuggestedStoryCompleted(suggestedStories);

    }

    @Override
    public void onGroupLoaderCompleted(@Nullable Group group) {
        InfiLogger.d(TAG, "onGroupLoaderCompleted() called with: group = [" + (group != null ? group.getGroupId() : null) + "]");
        ITimelineViewGroup view = getView();
        if (view != null) {
            // A group that had loaded and now loads as null means it was removed. Example: first
            // load gives G, so mGroup becomes G; a later null load calls onGroupDeleted. A null
            // first load does nothing.
            if (mGroup != null && group == null) {
                view.onGroupDeleted();
            } else if (group != null) {
                view.onLoadGroupCompleted(group);
                // For public groups the fetch starts as soon as the group loads; for other types
                // it waits for a member in onMemberLoaderCompleted.
                if (group.getGroupType() == Constant.Group.GroupType.TYPE_PUBLIC) {
                    fetchTimelineAndTopTags();
                }
            }
        }
        // Stored after the comparison so the next call sees the previous value, even when no view
        // is attached.
        mGroup = group;
    }

    @Override
    public void onMemberLoaderCompleted(Member member) {
        InfiLogger.d(TAG, "onMemberLoaderCompleted() called with: member = [" + member + "]");
        ITimelineViewGroup view = getView();
        if (view != null) {
            // The menu is invalidated on every member result, before the deletion check.
            view.invalidateMenu();
            // A member going from non-null to null is treated as the group being deleted, and the
            // view is not given the null member.
            if (mMember != null && member == null) {
                view.onGroupDeleted();
            } else {
                // Only the change from no member to a member starts the fetch; the flag in
                // fetchTimelineAndTopTags blocks a second fetch if the public group path already
                // ran.
                if (mMember == null && member != null) {
                    fetchTimelineAndTopTags();
                }
                view.onLoadMemberCompleted(member);
            }
        }
        mMember = member;
    }

    private void fetchTimelineAndTopTags() {

        if (!mIsTimelineAndTopTagsFetched) {
            fetchData();
        }
        // Set even when the fetch is skipped, so it stays true after the first call.
        mIsTimelineAndTopTagsFetched = true;

    }

    @Override
    public void onTimelineLoaderCompleted(List<TimelineRow> timelineRows, boolean isFilter) {

        InfiLogger.d(TAG, "onTimelineLoaderCompleted() called with: timelineRows = [" + timelineRows + "]");
        if (mIsFirstTimelineLoad || !isFilter) {
            mIsFirstTimelineLoad = false;
            mTimelineRows = timelineRows;
        }
        // The count tracks the latest load, filtered or not, unlike mTimelineRows.
        mLastTimelineRowsCount = timelineRows.size();
        // This entity's months ordered by yearId descending (false means not ascending) supply the
        // per-month count rows.
        List<Month> months =
                SQLite.select().from(Month.class)
                        .where(Month_Table.entityId.withTable().eq(getEntityId()))
                        .orderBy(Month_Table.yearId.withTable(), false)
                        .queryList();

        SparseArray<TimelineCountRow> countRowSparseArray =
                TimelineHelperUtils.buildCountsSparseArray(months);

        // Counts reach the view before the rows.
        getView().updateCountArray(countRowSparseArray);

        getView().onLoadTimelineDataCompleted(timelineRows);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean isHandled = false;
        // Without a loaded group no item is handled, not even ones the base presenter would take.
        if (mGroup == null) {
            isHandled = false;
        } else {
            switch (item.getItemId()) {

                case R.id.action_user_manager:
                    getView().startGroupMembersActivity();
                    isHandled = true;
                    break;
                case R.id.menu_action_chat:
                    // Reads the group from the view model rather than mGroup, so the view model's
                    // group must have been set as well.
                    getView().startChatActivity(mViewModel.getGroup().getEntity());
                    isHandled = true;
                    break;
                case R.id.action_add_members:
                    getView().startAddMembersActivity();
                    isHandled = true;
                    break;
                case R.id.action_about:
                    getView().showGroupAbout();
                    isHandled = true;
                    break;
                case R.id.action_join_group:
                    onJoinGroup();
                    isHandled = true;
                    break;
                case R.id.action_leave:
                    getView().showActionDialog(R.string.leave_group, R.drawable.ic_person_remove_black_24px
                            , R.string.leave_group_message
                            , R.string.menu_action_leave
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only when the dialog's positive button is pressed.
                                    String id = AppInstance.sharedInstance().getSelfUID();

                                    IGroupRemoteDataSource remoteDataSource = BaseApplication.getInstance().getAppComponent()
                                                    .getGroupRepository().getRemoteDataSource();

                                    // 1: remove the user from the group
                                    remoteDataSource.executeGroupOperation(getEntityId(),
                                            mGroup.getGroupType(), id, 1, false);

                                    // A delete event for this entity is posted on the app bus as
                                    // soon as executeGroupOperation returns, without looking at
                                    // any outcome.
                                    AppInstance.sharedInstance().getBus().post(new GroupActionEvent("delete", getEntityId()));
                                }
                            });
                    isHandled = true;
                    break;
                case R.id.menu_action_share:
                    // The share bundle is built from the view model's group.
                    Bundle bundle = ShareUtils.createShareBundle(mViewModel.getGroup());
                    getView().showShareBS(bundle);
                    isHandled = true;
                    break;
                default:
                    // Other ids go to the base presenter and its result is returned.
                    isHandled = super.onMenuItemClick(item);
                    break;
            }
        }
        return isHandled;
    }

    @Override
    protected void onTrashClicked() {
        super.onTrashClicked();

    }

    /**
     * Group and member must both be set in the view model, since their getters are called without
     * null checks.
     */
    @Override
    public boolean hasPermissionForSuggestedStoriesManagement() {
        // Checks PUBLISH_STORY against the loaded group's type and the member's role id.
        return Constant.Group.hasGroupActionPermission(Constant.Timeline.Actions.PUBLISH_STORY
                , getTimelineGroupViewModel().getGroup().getGroupType()
                , getTimelineGroupViewModel().getMember().getRoleId());
    }

    @Override
    public void onJoinGroup() {
        // Without a loaded group the type is unknown, so the attempt is only logged remotely and
        // no request is sent.
        if (mGroup == null) {
            InfiLogger.getInstance().logRemote("cant determined group type. " +
                    "tried to join group while group is null");
        } else {
            String id = AppInstance.sharedInstance().getSelfUID();


            IGroupRemoteDataSource remoteDataSource = Repo.getGroupRepository().getRemoteDataSource();

            // 0: add the user to the group
            remoteDataSource.executeGroupOperation(mGroup.getGroupId(),
                    mGroup.getGroupType(), id, 0, false);
        }
    }

    @Override
    public void onTimelineStateChanged(boolean isExpanded) {
        // Ignored in filter mode. Otherwise the stored unfiltered rows are shown again before the
        // view changes its state.
        if (!isInFilterMode()) {
            getView().onLoadTimelineDataCompleted(mTimelineRows);
            getView().onTimelineStateChanged(isExpanded);
        }
    }


    @Override
    public void buildTimeBar(List<TimelineRow> timelineRows) {
        // Does nothing without a view; otherwise turns the rows into year entries for the time
        // bar.
        ITimelineViewGroup view = getView();
        if (view != null) {
            List<TimeBarView.Year> years = TimelineHelperUtils.buildTimeBar(timelineRows);
            view.updateTimebar(years);
        }
    }

    @Override
    public void onGroupRoleIconClick(int groupRole) {
        // Admins open the permissions screen, but only with a loaded group; editors and members
        // get a status dialog; any other role does nothing.
        switch (groupRole) {
            case Constant.Group.GroupRole.ROLE_ADMIN:
                if (mGroup != null) {
                    getView().startGroupPermissionsActivity(mGroup.getGroupType(), groupRole);
                }
                break;
            case Constant.Group.GroupRole.ROLE_EDITOR:
            case Constant.Group.GroupRole.ROLE_MEMBER:
                String message = InfiUtils.Groups.getGroupMemberStatusDescription(groupRole);
                getView().showDialog(R.string.member_status, message
                        , R.drawable.ic_person_black_24px);
                break;
        }
    }

    @Override
    public void onGroupTypeIconClick(@Constant.Group.GroupType int groupType) {
        // The description comes from the type the details bar passes in, not from mGroup.
        String message = InfiUtils.Groups.getGroupTypeDescription(groupType);
        getView().showDialog(R.string.group_status, message, R.drawable.ic_group_black_24px);
    }

    @Override
    public void onArcMenuItemClicked(int action, Bundle bundle) {
        switch (action) {
            // Edit opens the story editor with the bundle's content_id; every other action goes to
            // the base presenter.
            case ArcMenuFragment.Action.EDIT:
                getView().startEditStory(bundle.getString("content_id"));
                break;
            default:
                super.onArcMenuItemClicked(action, bundle);
        }
    }

    @Override
    public void onChangeDescriptionClicked() {
        getView().changeDescription();
    }

    /**
     * fetches the group's top tags
     */
    @Override
    protected void fetchExtraData() {
        fetchTopTags();
    }

    private void fetchTopTags() {
        // Asks for the top tags of entity kind "group" with this id; one shared callback handles
        // success and failure.
        TimelineAPI.getTopTags("group", getEntityId())
                .setRequestCallback(getFetchTopTagsCallback())
                .execute();
    }

    /**
     * Created lazily and reused, so every top tags request shares one callback instance.
     */
    @NonNull
    private FetchTopTagsCallback getFetchTopTagsCallback() {
        if (mFetchTopTagsCallback == null) {
            mFetchTopTagsCallback = new FetchTopTagsCallback(this);
        }
        return mFetchTopTagsCallback;
    }

    private FetchTopTagsCallback mFetchTopTagsCallback;


    /**
     * Static, so it holds no implicit reference to the presenter; it reaches the presenter through
     * getPresenter and checks it for null before use.
     */
    private static class FetchTopTagsCallback
            extends MvpCallback<ITimelinePresenterGroup>
            implements InfiCallback<InfiResponse<InfiServerResponse<TopTagsResponse>>> {


        FetchTopTagsCallback(ITimelinePresenterGroup presenter) {
            super(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            InfiLogger.d(TAG, "FetchTopTagsCallback - onInfiRequestFailure() called with: status = [" + status + "], ex = [" + ex + "]");
            // A failure takes the same path as an empty result, passing null tags.
            complete(null);
        }

        protected void complete(List<String> data) {
            ITimelinePresenterGroup presenter = getPresenter();
            if (presenter != null) {
                // The tag strings, or null, are converted and set as the default tag data.
                presenter.setTagsDefaultData(TimelineHelperUtils.getInfiTagsListByStrings(data));
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<TopTagsResponse>> response) {
            TopTagsResponse data = response.getResult().mData;
            // Only a non-null response with a non-empty tag list passes tags on; anything else
            // passes null.
            if (data != null && JavaUtils.isNotNullNotEmpty(data.getTags())) {
                complete(data.getTags());
            } else {
                complete(null);
            }
        }

    }
}
