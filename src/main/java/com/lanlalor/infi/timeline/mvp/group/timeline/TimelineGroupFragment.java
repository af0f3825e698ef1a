/*
 * Drives the timeline screen of one group. It starts the timeline, group and self-member loaders
 * plus a remote group-details fetch, then turns each result into adapter rows, header state,
 * toolbars and floating buttons. Group and member arrive in separate callbacks in either order, so
 * each callback stores its part in the presenter's view model, and the one that finds the other
 * already present finishes the setup. A pending-request counter keeps the empty page from
 * appearing before the group and timeline responses are both in. Expanding the timeline replaces
 * the filtered loader with scroll-driven delta fetches, and collapsing brings the loader back.
 */
package com.lanlalor.infi.timeline.mvp.group.timeline;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Group;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.databinding.TimelineMainFragmentBinder;
import com.lanlalor.infi.publish.add.choose.PublishStoryChooseActivity;
import com.lanlalor.infi.publish.edit.story.EditStoryActivity;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.TimelineHelperUtils;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.TimelineCountRow;
import com.lanlalor.infi.timeline.agv.model.header.HeaderItem;
import com.lanlalor.infi.timeline.agv.view.TimelineSuggestedStoriesBarView;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM;
import com.lanlalor.infi.timeline.mvp.base.TimelineMainFragmentBase;
import com.lanlalor.infi.timeline.mvp.group.addmembers.AddMembersActivity;
import com.lanlalor.infi.timeline.mvp.group.members.view.GroupMembersActivity;
import com.lanlalor.infi.timeline.mvp.group.model.GroupDetailsBarVM;
import com.lanlalor.infi.timeline.mvp.group.permission.GroupPermissionsActivity;
import com.lanlalor.infi.timeline.mvp.standalone.ImageActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;
import com.lanlalor.infi.timeline.timebar.TimeBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Role and group type, read from the presenter's view model, decide most behaviour here. While the
 * group or the member is still missing, most actions return without doing anything or fall back to
 * a default.
 */
public class TimelineGroupFragment extends TimelineMainFragmentBase<ITimelinePresenterGroup, ITimelineViewGroup>
        implements ITimelineViewGroup, TimelineHoverButtonsVM.TimelineHoverButtonsListener {

    private static final String TAG = "TimelineGroupFragment";
    /**
     * Argument key for the group id. initPresenter reads only this key, so both factory methods
     * must set it for the fragment to know its group.
     */
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_GROUP = "extra_group";

    /**
     * Set after the first initToolbar call. Later init calls only refresh the menu, because group
     * and member callbacks can each trigger init several times.
     */
    boolean isToolbarInitialized;
    /**
     * Non-null only while the timeline is expanded. It also works as the flag that stops repeated
     * expand events from adding a second listener and a second initial delta fetch.
     */
    private OnRecyclerViewScrollListener mRecyclerViewScrollListener;
    /**
     * Records whether the last timeline load returned rows. initEmptyPage refuses to add an empty
     * page while this is true.
     */
    private boolean mHasTimelineRows = false;
    /**
     * Used to indicate how many requests were send to pending
     * after receiving response we will reduce by one
     * when we back to 0 we start checking if have stories if not we will show {@link com.lanlalor.infi.timeline.emptypages.EmptyPageVM}
     */
    private int mPendingRequests;
    /**
     * Remembers whether the last add-button launch was in suggestion mode, so onActivityResult
     * shows the suggestion snackbar only in that case.
     */
    private boolean mPublishAsSuggestion;

    /**
     * @param groupId string urn for load group
     */
    public static TimelineGroupFragment newInstance(String groupId) {
        // Only the id is passed here, so the group itself comes later from the group loader.
        Bundle args = new Bundle();
        args.putString(EXTRA_GROUP_ID, groupId);
        TimelineGroupFragment fragment = new TimelineGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param group the group to show
     */
    public static TimelineGroupFragment newInstance(Group group) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_GROUP, group);
        // With no entity, the id key is left out and initPresenter reads a null id, so mEntityId
        // is null for that fragment.
        if (group.getEntity() != null) {
            args.putString(EXTRA_GROUP_ID, group.getEntity().getId());
        }
        TimelineGroupFragment fragment = new TimelineGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTimelineLoader();
        // The timeline loader's delivery is matched by the decrement in
        // onLoadTimelineDataCompleted. Together with the group-details count below, the counter
        // starts at 2, and initEmptyPage waits for it to drop to 0.
        mPendingRequests++; //for timeline loader
        // Remote refresh of the group. This class does not read its result directly; it only
        // reacts to the group loader's delivery in onLoadGroupCompleted.
        Repo.getGroupRepository().getRemoteDataSource().fetchGroupDetails(mEntityId);
        // Counts the group details request as outstanding. It is decremented when the group loader
        // delivers, in onLoadGroupCompleted.
        mPendingRequests++; //for group details request
    }

    @Override
    public void initTagFilterLoader(ArrayList<String> tagsStrings) {
        // Tag filtering goes through the activity's loader manager, while the other loaders here
        // use the fragment's own loader manager.
        TimelineLoaderProvider.FilteredTimelineLoaderCallback.initLoaderByTag(getActivityBase(), getPresenter(), getActivity().getSupportLoaderManager(), mEntityId, tagsStrings);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The group id travels under the key "groupId" in the loader arguments. The member loader
        // starts right after, so the group and member results may come back in either order.
        Bundle bundle = new Bundle(1);
        bundle.putString("groupId", mEntityId);
        initLoader(Constant.Loaders.GROUP_LOADER_ID, bundle, new TimelineLoaderProvider.GroupLoaderCallback(getPresenter(), getActivityBase()));
        initMembersLoader();
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        // This fragment adds no options menu of its own. Toolbar menus come from getToolbarMenuId
        // and getBottomToolbarMenuId once group and member are known.
        return false;
    }

    @Override
    protected ITimelinePresenterGroup initPresenter(Bundle savedInstanceState) {
        // mEntityId and mEntityType are filled from the arguments here. The loaders and remote
        // calls in this class all key on them.
        mEntityId = getArguments().getString(TimelineGroupFragment.EXTRA_GROUP_ID);
        mEntityType = "group";
        return new TimelinePresenterGroup(this, getActivityBase(), mEntityId, mEntityType);
    }

    @Override
    protected void onSetBinding(TimelineMainFragmentBinder binder) {
        // Binds the presenter's group view model, the same object that the group and member
        // callbacks fill.
        getBinder().setTimelineViewModel(getPresenter().getTimelineGroupViewModel());
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Of the optional header bars, only the details bar and the tags bar are turned on for groups;
     * all other bar flags below return false.
     */
    @Override
    public boolean setDetailsBar() {
        return true;
    }

    @Override
    public boolean setMutualStories() {
        return false;
    }

    @Override
    public boolean setTagsBar() {
        return true;
    }

    @Override
    public boolean setDescriptionBar() {
        return false;
    }

    @Override
    public boolean setPrivacyBar() {
        return false;
    }

    @Override
    public boolean setSuggestedStoryBar() {
        return false;
    }

    @Override
    public boolean setSocialBar() {
        return false;
    }

    @Override
    public boolean setAboutBar() {
        return false;
    }

    @Override
    public void onDetailsBarLeftClick() {
        //Open the group members screen
        startGroupMembersActivity();
    }

    @Override
    public void onDetailsBarCenterClick() {
    }

    @Override
    public void onDetailsBarRightIconClick(View view) {
        //A non member (role 500) joins the group instead of adding members
        Member member = getPresenter().getTimelineGroupViewModel().getMember();
        if (member != null && member.getRoleId() == Constant.Group.GroupRole.ROLE_NOT_IN_GROUP) {
            getPresenter().onJoinGroup();
        } else {
            // Any other role, or a member not yet loaded, goes to startAddMembersActivity, which
            // checks the add-member permission itself.
            startAddMembersActivity();
        }
    }

    @Override
    public void startAddMembersActivity() {
        Member selfMember = getPresenter().getTimelineGroupViewModel().getMember();
        Group group = getPresenter().getTimelineGroupViewModel().getGroup();
        // Each missing piece is logged remotely and the action stops, so a tap before loading
        // completes has no visible effect.
        if (selfMember == null) {
            InfiLogger.getInstance().logRemote("Can't start add member activity, Member is null");
            return;
        }

        if (group == null) {
            InfiLogger.getInstance().logRemote("Can't start add member activity, Group is null");
            return;
        }
        // The group id is read from the member's group entity. That entity is only attached once
        // both the group and member callbacks have run.
        String groupId = selfMember.getGroup().getId();
        int groupRoleId = selfMember.getRoleId();
        int groupType = group.getGroupType();
        // ADD_MEMBER is checked against group type and role. Without permission the tap does
        // nothing, and nothing is shown to the user.
        if (Constant.Group.hasGroupActionPermission(Constant.Timeline.Actions.ADD_MEMBER, groupType, groupRoleId)) {
            Intent i = AddMembersActivity.getStartIntent(getActivityBase(), groupId, groupRoleId, groupType);
            startActivity(i);
        }
    }

    @Override
    public void startGroupMembersActivity() {
        // Does nothing until group and member are both loaded.
        Group group = getPresenter().getTimelineGroupViewModel().getGroup();
        Member selfMember = getPresenter().getTimelineGroupViewModel().getMember();
        if (group == null || selfMember == null) {
            return;
        }
        int groupType = group.getGroupType();
        String groupId = selfMember.getGroup().getId();
        int selfRoleId = selfMember.getRoleId();
        // Closed groups list members and followers. Every other group type lists members only.
        int viewType = groupType == Constant.Group.GroupType.TYPE_CLOSED ? GroupMembersActivity.DisplayMode.MEMBERS_AND_FOLLOWERS : GroupMembersActivity.DisplayMode.MEMBERS_ONLY;
        Intent i = GroupMembersActivity.getIntent(getActivityBase(), viewType, groupId, groupType, selfRoleId);
        startActivity(i);
    }


    /**
     * Builds the floating buttons' view model on the first call and reuses it afterwards. On reuse
     * it points the listener back at this fragment and recomputes the state from group type and
     * role. It is only called once group and member are both present.
     */
    private void initHoverFabsVM(Group group, Member member) {
        TimelineHoverButtonsVM viewModel = getBinder().drawerContent.getHoverButtonsViewModel();
        if (viewModel == null) {
            getBinder().drawerContent.setHoverButtonsViewModel(
                    new TimelineHoverButtonsVM(
                            TimelineHoverButtonsVM.getStateForGroup(group.getGroupType(), member.getRoleId())
                            , this
                    )
            );
        } else {
            viewModel.setClickListener(this);
            viewModel.setState(TimelineHoverButtonsVM.getStateForGroup(group.getGroupType(), member.getRoleId()));
        }
    }

    @Override
    public void onLoadGroupCompleted(@NonNull Group group) {
        // Floored at 0 so that repeated group deliveries cannot push the counter below zero. For
        // example, starting from 2, the first group delivery leaves 1 until the timeline answers.
        mPendingRequests = Math.max(mPendingRequests - 1, 0); //for group details request
        BaseEntity baseEntity = group.getEntity();
        if (baseEntity != null) {
            // The header image comes from the entity's profile image. The previous value is kept
            // when the group has no entity.
            mEntityImage = baseEntity.getProfileImageUrl();
        }
        getPresenter().setTimelineGroupViewModel(group);
        // init runs on every group delivery, but it initializes the toolbar only when the member
        // is present as well.
        init();
        Member selfMember = getPresenter().getTimelineGroupViewModel().getMember();
        // If the member has not arrived yet, the remaining setup waits for onLoadMemberCompleted,
        // which repeats these same steps.
        if (selfMember != null) {
            // Links the member to this group's entity. The add-members and members screens read
            // their group id from this entity.
            selfMember.setGroup(group.getEntity());
            initHoverFabsVM(group, selfMember);
            initSuggestedStoriesFetches();
            initEmptyPage();
        }
    }

    private void initSuggestedStoriesFetches() {
        // The suggested-stories loader and the remote fetch both start only when the presenter
        // grants suggestion management. For any other user, neither starts.
        if (getPresenter().hasPermissionForSuggestedStoriesManagement()) {
            initSuggestedStoriesLoader();
            fetchSuggestedStories();
        }
    }

    @Override
    public void onAGVItemDoubleTap(View view, MotionEvent motionEvent, GridItem gridItem) {
        // The arc menu options depend on the role, and the group type is passed along. Without a
        // loaded group the double tap is ignored.
        int menuType = getArcMenuOptionsType();
        Group group = getPresenter().getTimelineGroupViewModel().getGroup();
        if (group == null) {
            return;
        }
        int groupType = group.getGroupType();
        ArcMenuFragment arcMenuFragment = ArcMenuFragment.newInstance(view, motionEvent, menuType, gridItem, mEntityId, mEntityType, groupType);
        // The presenter handles arc menu item clicks. The fragment is added to the back stack so
        // Back removes it.
        arcMenuFragment.setArcMenuItemClickListener(mPresenter);
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .add(R.id.arcmenu_fragment, arcMenuFragment)
                .commit();
    }

    @Override
    public void onLoadMemberCompleted(Member member) {
        // With no membership row, a local Member is built for the current user with the
        // not-in-group role. The rest of the screen then treats the user as a non-member instead
        // of waiting.
        if (member == null) {
            member = new Member();
            member.setMember(AppInstance.sharedInstance().getSelf().getBaseEntity());
            member.setRoleId(Constant.Group.GroupRole.ROLE_NOT_IN_GROUP);
        }

        getPresenter().setMember(member);
        // This tail mirrors onLoadGroupCompleted. Whichever callback runs second finds the other
        // part present and completes the hover buttons, suggested stories and empty page.
        init();
        Group group = getPresenter().getTimelineGroupViewModel().getGroup();
        if (group != null) {
            member.setGroup(getPresenter().getTimelineGroupViewModel().getGroup().getEntity());
            initHoverFabsVM(group, member);
            initSuggestedStoriesFetches();
            initEmptyPage();
        }
    }

    @Override
    public void onFilterComplete(@NonNull List<GridItem> gridItems) {
        // Non-empty filter results hide any empty page. An empty result always adds a visible
        // no-results page, without the role-based choice or the pending-request check that
        // initEmptyPage uses.
        super.onFilterComplete(gridItems);
        if (JavaUtils.isNotNullNotEmpty(gridItems)) {
            if (mTimelineAdapter.getEmptyPageVM() != null) {
                mTimelineAdapter.getEmptyPageVM().hide();
            }
        } else {
            EmptyPageVM page = new EmptyPageVM(R.string.empty_page_search_no_results, R.drawable.ic_sentiment_dissatisfied_black_64dp)
                    .setVisible(true);
            mTimelineAdapter.addEmptyPageItem(page);
        }

    }

    @Override
    public void onLoadTimelineDataCompleted(List<TimelineRow> data) {
        // Counts the timeline loader's answer. The floor at 0 matters because initTimelineLoader
        // runs again on collapse, and every delivery reaches this line.
        mPendingRequests = Math.max(mPendingRequests - 1, 0);
        boolean hasData = JavaUtils.isNotNullNotEmpty(data);
        // Fast scrolling is enabled only when there are rows to scroll through.
        getBinder().drawerContent.nestedContent.recyclerView.setFastScrollEnabled(hasData);
        if (hasData) {
            mHasTimelineRows = true;
            if (mTimelineAdapter.getEmptyPageVM() != null) {
                mTimelineAdapter.getEmptyPageVM().hide();
            }
            // The rows replace the adapter contents, and the time bar is rebuilt from the same
            // list.
            mTimelineAdapter.clearAndAddAGV(data, getPresenter().getTimelineState());
            getPresenter().buildTimeBar(data);
        } else {
            mHasTimelineRows = false;
            // A null result becomes an empty list, so the adapter still receives the clear-and-add
            // call with no rows.
            if (data == null) {
                data = new ArrayList<>(0);
            }
            mTimelineAdapter.clearAndAddAGV(data, getPresenter().getTimelineState());
            initEmptyPage();
        }
    }

    //Called after have data from Loader or Response has zero rows
    private void initEmptyPage() {
        // Chooses the empty page from the group type and the user's role. When no member is
        // loaded, the role defaults to not-in-group. For example, a follower of a closed group
        // gets the sad icon with only the top text, while the same follower in a secret group gets
        // the lock icon with no text.
        EmptyPageVM emptyPageVM = null;
        Member member = getPresenter().getTimelineGroupViewModel().getMember();
        Group group = getPresenter().getTimelineGroupViewModel().getGroup();
        if (group != null) { //Group is found
            int role = member != null ? member.getRoleId() : Constant.Group.GroupRole.ROLE_NOT_IN_GROUP;
            // A group type outside these three, or a role outside the listed five, leaves
            // emptyPageVM null, so no empty page is added.
            switch (group.getGroupType()) {
                // Secret groups lock out followers and non-members. Closed groups lock out only
                // non-members. Public groups lock out nobody.
                case Constant.Group.GroupType.TYPE_SECRET:
                    switch (role) {
                        case Constant.Group.GroupRole.ROLE_FOLLOWER:
                        case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP:
                            emptyPageVM = new EmptyPageVM(R.drawable.ic_lock_black_64dp);
                            break;
                        // In all three group types, admins and editors are asked to add stories
                        // and members are asked to suggest them.
                        case Constant.Group.GroupRole.ROLE_ADMIN:
                        case Constant.Group.GroupRole.ROLE_EDITOR:
                            emptyPageVM = new EmptyPageVM(R.drawable.ic_sentiment_dissatisfied_black_64dp);
                            emptyPageVM.setTopTextResId(R.string.empty_page_oh_no_its_empty);
                            emptyPageVM.setBottomTextResId(R.string.empty_page_timeline_group_add_some_new_stories);
                            break;
                        case Constant.Group.GroupRole.ROLE_MEMBER:
                            emptyPageVM = new EmptyPageVM(R.drawable.ic_sentiment_dissatisfied_black_64dp);
                            emptyPageVM.setTopTextResId(R.string.empty_page_oh_no_its_empty);
                            emptyPageVM.setBottomTextResId(R.string.empty_page_timeline_group_suggest_some_new_stories);
                            break;
                    }
                    break;
                case Constant.Group.GroupType.TYPE_CLOSED:
                    switch (role) {
                        case Constant.Group.GroupRole.ROLE_FOLLOWER:
                            emptyPageVM = new EmptyPageVM(R.drawable.ic_sentiment_dissatisfied_black_64dp);
                            emptyPageVM.setTopTextResId(R.string.empty_page_oh_no_its_empty);
                            break;
                        case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP:
                            emptyPageVM = new EmptyPageVM(R.drawable.ic_lock_black_64dp);
                            break;
                        case Constant.Group.GroupRole.ROLE_ADMIN:
                        case Constant.Group.GroupRole.ROLE_EDITOR:
                            emptyPageVM = new EmptyPageVM(R.drawable.ic_sentiment_dissatisfied_black_64dp);
                            emptyPageVM.setTopTextResId(R.string.empty_page_oh_no_its_empty);
                            emptyPageVM.setBottomTextResId(R.string.empty_page_timeline_group_add_some_new_stories);
                            break;
                        case Constant.Group.GroupRole.ROLE_MEMBER:
                            emptyPageVM = new EmptyPageVM(R.drawable.ic_sentiment_dissatisfied_black_64dp);
                            emptyPageVM.setTopTextResId(R.string.empty_page_oh_no_its_empty);
                            emptyPageVM.setBottomTextResId(R.string.empty_page_timeline_group_suggest_some_new_stories);
                            break;
                    }
                    break;
                case Constant.Group.GroupType.TYPE_PUBLIC:
                    switch (role) {
                        case Constant.Group.GroupRole.ROLE_FOLLOWER:
                        case Constant.Group.GroupRole.ROLE_NOT_IN_GROUP:
                            emptyPageVM = new EmptyPageVM(R.drawable.ic_sentiment_dissatisfied_black_64dp);
                            emptyPageVM.setTopTextResId(R.string.empty_page_oh_no_its_empty);
                            break;
                        case Constant.Group.GroupRole.ROLE_ADMIN:
                        case Constant.Group.GroupRole.ROLE_EDITOR:
                            emptyPageVM = new EmptyPageVM(R.drawable.ic_sentiment_dissatisfied_black_64dp);
                            emptyPageVM.setTopTextResId(R.string.empty_page_oh_no_its_empty);
                            emptyPageVM.setBottomTextResId(R.string.empty_page_timeline_group_add_some_new_stories);
                            break;
                        case Constant.Group.GroupRole.ROLE_MEMBER:
                            emptyPageVM = new EmptyPageVM(R.drawable.ic_sentiment_dissatisfied_black_64dp);
                            emptyPageVM.setTopTextResId(R.string.empty_page_oh_no_its_empty);
                            emptyPageVM.setBottomTextResId(R.string.empty_page_timeline_group_suggest_some_new_stories);
                            break;
                    }
                    break;
            }
        } else { //Group is not found
            // An unknown group gets the lock icon, which is still subject to the checks below.
            emptyPageVM = new EmptyPageVM(R.drawable.ic_lock_black_64dp);
        }

        // The page is shown only when one was chosen, the last timeline load had no rows, and no
        // counted request is outstanding. For example, while group details are still pending the
        // counter is 1, nothing is added, and a later call shows the page.
        if (emptyPageVM != null && !mHasTimelineRows && mPendingRequests == 0) {
            mTimelineAdapter.addEmptyPageItem(emptyPageVM.setVisible(true));
        }
    }

    @Override
    public void onTimelineStateChanged(boolean isExpanded) {
        // The time bar is transformed for the new state before the loaders are swapped.
        getBinder().drawerContent.timeBarView.transform(isExpanded);
        if (isExpanded) {
            //Destroy timeline loader
            getLoaderManager().destroyLoader(Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID);
            //Add scroll listener
            if (mRecyclerViewScrollListener == null) {
                // The null check means repeated expand events add only one listener and make only
                // one initial delta fetch.
                mRecyclerViewScrollListener = new OnRecyclerViewScrollListener();
                getBinder().drawerContent.nestedContent.recyclerView.addOnScrollListener(mRecyclerViewScrollListener);

                LinearLayoutManager layoutManager = (LinearLayoutManager) getBinder().drawerContent.nestedContent.recyclerView.getLayoutManager();
                // One fetch right away covers the rows already on screen, because the scroll
                // listener reacts only to later scrolling.
                getPresenter().fetchStoryDeltaIfNeeded(
                        layoutManager,
                        mTimelineAdapter.getList(),
                        mTimelineAdapter.getSectionsSparseArray(),
                        mTimelineAdapter.getCountRowSparseArray()
                );
            }
        } else {
            //Init timeline loader
            initTimelineLoader();
            //Remove scroll listener
            getBinder().drawerContent.nestedContent.recyclerView.removeOnScrollListener(mRecyclerViewScrollListener);
            // Cleared so that the next expansion adds a fresh listener and fetches again.
            mRecyclerViewScrollListener = null;
        }
    }

    @Override
    public void updateTimebar(List<TimeBarView.Year> years) {
        getBinder().drawerContent.timeBarView.setYears(years);
    }

    @Override
    public void init() {
        // The header item is refreshed on every call. The toolbar is touched only when group and
        // member are both present.
        getPresenter().initHeaderItem(mHeaderItem, mEntityType);
        if (getPresenter().getTimelineGroupViewModel().hasGroupAndMember()) {
            if (!isToolbarInitialized) {
                initToolbar();
                //Used to track toolbar initialization due to multi loaders callbacks
                isToolbarInitialized = true;
            } else {
                // Any call after the toolbar exists, such as a repeated group or member delivery,
                // only refreshes its menu for the current role and type.
                setToolbarMenu();
            }
        }
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The header gets a fresh details bar model here. If the adapter has no header yet, the
        // model is not attached.
        GroupDetailsBarVM detailsBarVM = new GroupDetailsBarVM();
        HeaderItem item = mTimelineAdapter.getHeader();
        if (item != null) {
            item.setGroupDetailsBarVM(detailsBarVM);
        }
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
        getBinder().drawerContent.appbarContent.appBar.addOnOffsetChangedListener(new MyOffsetChangedListener());
    }

    @Override
    public void initTimelineLoader() {
        // Uses the fragment's loader manager. onTimelineStateChanged destroys
        // TIMELINE_FILTERED_MANAGER_LOADER_ID on expand and calls this method again on collapse.
        TimelineLoaderProvider.FilteredTimelineLoaderCallback.initLoader(getActivityBase(), getPresenter(), getLoaderManager(), mEntityId);
    }

    @Override
    public void initSuggestedStoriesLoader() {
        TimelineLoaderProvider.SuggestedStoriesLoaderCallback.initLoader(getActivityBase(), getPresenter(), getLoaderManager(), mEntityId);
    }

    @Override
    public void initMembersLoader() {
        // Keyed by the group id and the current user's UID, so the result is the user's own
        // membership in this group.
        TimelineLoaderProvider.MemberLoaderCallback.initLoader(getActivityBase(), getPresenter(), getLoaderManager(), mEntityId, AppInstance.sharedInstance().getSelfUID());
    }

    @Override
    public int getBottomToolbarMenuId() {
        // Needs both group and member; until then the bottom toolbar is disabled. Once both are
        // present, the menu is chosen from role and group type.
        boolean isDataAvailable = getPresenter().getTimelineGroupViewModel()
                .hasGroupAndMember();
        int menuId;
        if (isDataAvailable) {
            int role = getPresenter().getTimelineGroupViewModel().getMember().getRoleId();
            int groupType = getPresenter().getTimelineGroupViewModel().getGroup().getGroupType();
            menuId = InfiUtils.Groups.getTimelineBottomToolbarMenuIdByRoleAndType(role, groupType);

        } else {
            menuId = DISABLE_BOTTOM_TOOLBAR;
        }
        return menuId;
    }

    @Override
    public void showMultiSelectToolbar(boolean shouldShow) {
        if (shouldShow) {
            // The bottom menu is set before the base class shows the toolbar, so it appears with
            // the menu for the current role.
            setBottomToolbarMenu();
        }
        super.showMultiSelectToolbar(shouldShow);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only logs. No menu is inflated here, because shouldAddOptionsMenu returns false.
        InfiLogger.d(TAG, "TimelineGroupFragment - onCreateOptionsMenu() called with: menu = [" + menu + "], inflater = [" + inflater + "]");
    }

    @Override
    public int getToolbarMenuId() {
        boolean isDataAvailable = getPresenter().getTimelineGroupViewModel()
                .hasGroupAndMember();
        int menuId;
        if (isDataAvailable) {
            int role = getPresenter().getTimelineGroupViewModel().getMember().getRoleId();
            int groupType = getPresenter().getTimelineGroupViewModel().getGroup().getGroupType();
            menuId = InfiUtils.Groups.getTimelineToolbarMenuIdByRoleAndType(role, groupType);
        } else {
            // The base menu is used until group and member are both loaded.
            menuId = R.menu.menu_app_base;
        }
        return menuId;
    }

    @Override
    public void showDialog(@StringRes int titleRes, String message, @DrawableRes int icon) {
        // A single OK button dismisses the dialog and does nothing else.
        new InfiDialogBuilder(getActivityBase())
                .setTitle(titleRes)
                .setIcon(icon)
                .setMessage(message)
                .setPositiveButton(R.string.gen_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showActionDialog(int title, int toolbarIcon, int message, int actionButtonText, DialogInterface.OnClickListener actionListener) {
        // Cancel has no listener and only closes the dialog. The positive button runs the caller's
        // listener.
        new InfiDialogBuilder(getActivityBase())
                .setTitle(title)
                .setIcon(toolbarIcon)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(actionButtonText, actionListener)
                .show();
    }

    @Override
    public void showGroupAbout() {
        // Expands the timeline as a user would and keeps the header's expanded flag in step
        // through onExpanded, then scrolls to position 0.
        if (!isExpanded()) {
            //All the work just like the user do it
            setExpanded(!isExpanded());
            onExpanded(true);
        }
        getBinder().drawerContent.nestedContent.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void swapTimelineYearStories(int key, int addAtPosition, int itemsAmountToRemove, List<GridItem> data) {
        // The removed and added counts are both passed on so the section offsets after this year
        // can shift. For example, removing 3 rows and adding 5 moves later sections by 2.
        int itemsAdded = mTimelineAdapter.addAGVWithMonthsToYear(data, addAtPosition, key);
        mTimelineAdapter.notifyDataSetChanged();
        mTimelineAdapter.updateSectionsSparseArrayValues(key, itemsAmountToRemove, itemsAdded, false);
    }

    @Override
    public void refreshTimebar() {
        InfiLogger.d(TAG, "refreshTimebar() called");
        //Update timeBarView
        mTimelineAdapter.hardResetSectionsSparseArray();
        SparseIntArray array = mTimelineAdapter.getSectionsSparseArray();
        if (array != null) {
            List<TimeBarView.Year> years = TimelineHelperUtils.buildTimeBar(array);
            getBinder().drawerContent.timeBarView.setYears(years);
        }
    }

    @Override
    public void updateCountArray(SparseArray<TimelineCountRow> countRowSparseArray) {
        // Stored in the adapter, where both the initial delta fetch and the scroll listener read
        // it.
        mTimelineAdapter.setCountRowSparseArray(countRowSparseArray);
    }

    @Override
    public void fetchSuggestedStories() {
        // The entity type is passed as the literal "group", the same value initPresenter assigns
        // to mEntityType.
        Repo.getTimelineRepository().getRemoteDataSource().fetchSuggestedStories(mEntityId, "group");
    }

    @Override
    public void onGroupDeleted() {
        // Shows a short toast and then finishes the host activity, which closes the screen.
        Toast.makeText(getContext(), "Group deleted", Toast.LENGTH_SHORT).show();
        getActivityBase().finish();
    }

    @Override
    public void onLoadSuggestedStoryCompleted(List<Story> suggestedStories) {
        InfiLogger.d(TAG, "onLoadSuggestedStoryCompleted() called with: suggestedStories = [" + suggestedStories + "]");
        // The suggested-stories model is created on the first result only. Later results replace
        // its data, and the header is handed back to the adapter each time.
        if (mHeaderItem.getSuggestedStories() == null) {
            mHeaderItem.setSuggestedStories(new TimelineSuggestedStoriesBarView.SuggestedStoryVM(getActivityBase(), mEntityType, mEntityId));
        }
        mHeaderItem.getSuggestedStories().setModel(suggestedStories);
        mTimelineAdapter.setHeader(mHeaderItem);
    }

    @Override
    public void startGroupPermissionsActivity(@Constant.Group.GroupType int groupType, int groupRole) {
        // Passes the current user's UID along with the group id, type and role.
        Intent i = GroupPermissionsActivity.getIntent(getContext(), mEntityId, groupType, groupRole, AppInstance.sharedInstance().getSelfUID());
        startActivity(i);
    }

    @Override
    public void changeDescription() {
        // Sends both the new description and the previous one to the remote update.
        String description = mHeaderItem.getGroupDetailsBarVM().getDescription();
        String descriptionPrev = mHeaderItem.getGroupDetailsBarVM().getDescriptionPrev();
        Repo.getGroupRepository().getRemoteDataSource().updateGroup(mEntityId, description, descriptionPrev);
    }

    @Override
    public void onExpanded(boolean expanded) {
        // The header can be missing before the adapter is set up; the flag is then not stored.
        HeaderItem header = mTimelineAdapter.getHeader();
        if (header != null) {
            header.setExpanded(expanded);
        }
    }

    @Override
    public int getArcMenuOptionsType() {
        // A missing member gets the non-member arc menu.
        Member member = getPresenter().getTimelineGroupViewModel().getMember();
        return member != null ? InfiUtils.Groups.getArcMenuIdByRole(member.getRoleId()) :
                ArcMenuFragment.ArcMenuOptionsType.GROUP_TIMELINE_NIG;
    }

    @Override
    public void onCoverImageClicked() {
        TimelineGroupViewModel groupViewModel = getPresenter().getTimelineGroupViewModel();
        Member member = groupViewModel.getMember();
        Group group = groupViewModel.getGroup();

        // Only admins can open the cover image screen, and only once both group and member are
        // loaded. Taps from anyone else do nothing.
        if (member != null && group != null &&
                Constant.Group.GroupRole.ROLE_ADMIN == member.getRoleId()) {
            ImageActivity.startForGroup(getContext(), mEntityId, "cover", group.getCoverImage(), group.getGroupType(), member.getRoleId());
        }
    }

    @Override
    public void onAGVItemClick(GridItem gridItem) {
        //Start story with group data
        if (getPresenter().getTimelineGroupViewModel().hasGroupAndMember()) {
            // The story screen receives the role and group type, so it can apply the same
            // permissions as this timeline.
            int groupType = getPresenter().getTimelineGroupViewModel().getGroup().getGroupType();
            int role = getPresenter().getTimelineGroupViewModel().getMember().getRoleId();
            TimelineStoryActivity.startWithGroup(getContext(), mEntityType, mEntityId, gridItem.getItemId(), role, groupType);
        }
    }

    @Override
    public void onAddFabClicked() {
        // canSuggest is true when the role lacks the publish permission. That user's stories go
        // out as suggestions. Group and member are read without checks, which relies on the hover
        // buttons being wired to this fragment only in initHoverFabsVM, after both have loaded.
        boolean canSuggest = !Constant.Group.hasGroupActionPermission(
                Constant.Timeline.Actions.PUBLISH_STORY,
                getPresenter().getTimelineGroupViewModel().getGroup().getGroupType(),
                getPresenter().getTimelineGroupViewModel().getMember().getRoleId()
        );
        mPublishAsSuggestion = canSuggest;
        // Request code REQUEST_SUGGEST_MODE must match the check in onActivityResult, which shows the
        // "suggested and waiting for approval" snackbar.
        startActivityForResult(
                PublishStoryChooseActivity.getStartIntent(getContext(), mEntityType, mEntityId, canSuggest),
                PublishStoryChooseActivity.REQUEST_SUGGEST_MODE);
    }

    @Override
    public void onChatFabClicked() {
        // Opens a chat with the group's own entity. Like the add button, this assumes the group is
        // loaded.
        BaseEntity baseEntity = getPresenter().getTimelineGroupViewModel().getGroup().getEntity();
        startActivity(ChatConversationActivity.getIntent(
                getContext(),
                false,
                baseEntity.getId(),
                baseEntity.getName(),
                baseEntity.getProfileImageUrl(),
                baseEntity.getType()
        ));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first. The snackbar below only adds to that handling.
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful suggestion started from onAddFabClicked reaches this snackbar.
        if (requestCode == PublishStoryChooseActivity.REQUEST_SUGGEST_MODE && resultCode == Activity.RESULT_OK && mPublishAsSuggestion) {
            InfiSnackbars.storySuggestedSuccessfully(getSnackbarViewContainer(), R.string.story_suggested_successfully_and_waiting_for_approve_in_group).show();
        }
    }

    @Override
    public void setMomentsCount(int count) {
        // The count goes to the details bar model that initHeader attached to the header.
        mHeaderItem.getGroupDetailsBarVM().setMomentsCount(count);
    }

    @Override
    public void setStoriesCount(int count) {
        mHeaderItem.getGroupDetailsBarVM().setStoriesCount(count);
    }

    @Override
    public void startChatActivity(BaseEntity baseEntity) {
        // Builds the same chat intent as onChatFabClicked, but for any entity the caller passes.
        startActivity(ChatConversationActivity.getIntent(
                getContext(),
                false,
                baseEntity.getId(),
                baseEntity.getName(),
                baseEntity.getProfileImageUrl(),
                baseEntity.getType()
        ));
    }

    @Override
    public void startEditStory(String storyId) {
        // Started through the host activity, with no result expected.
        getActivity().startActivity(EditStoryActivity.getStartIntent(getContext(), storyId, getEntityType(), getEntityId()));
    }

    /**
     * Exists only while the timeline is expanded. On each scroll event it hands the presenter the
     * layout manager and the adapter's rows, sections and count rows, the same inputs as the
     * initial fetch in onTimelineStateChanged.
     */
    private class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //Ask the presenter for the delta of the visible range
            LinearLayoutManager layoutManager = (LinearLayoutManager) getBinder().drawerContent.nestedContent.recyclerView.getLayoutManager();
            getPresenter().getDelta(
                    layoutManager,
                    mTimelineAdapter.getCountRowSparseArray(),
                    mTimelineAdapter.getList(),
                    mTimelineAdapter.getSectionsSparseArray()
            );
        }
    }
}
