/*
 * Shows a friend's timeline. The presenter is built from the friend id argument; onViewCreated
 * then starts the filtered-timeline loader and requests the user's details remotely. The first
 * onUserLoadComplete fills the header view models and triggers remote fetches of groups, friends
 * and the timeline. Loaded rows go into the adapter; when the list is empty, mPendingRequestsCount
 * and mIsFirstTimelineFilter choose which empty page appears, and the rows are then passed to the
 * presenter to build the time bar. Expanding the timeline replaces the filtered loader with a
 * scroll listener that asks the presenter for story deltas; collapsing reverses this.
 */
package com.lanlalor.infi.timeline.mvp.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationActivity;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Friend;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.databinding.TimelineMainFragmentBinder;
import com.lanlalor.infi.network.models.MutualStory;
import com.lanlalor.infi.network.models.responses.MutualResponse;
import com.lanlalor.infi.publish.add.choose.PublishStoryChooseActivity;
import com.lanlalor.infi.social.mvp.view.SocialActivity;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.TimelineHelperUtils;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.TimelineCountRow;
import com.lanlalor.infi.timeline.agv.view.TimelineMutualStoriesBarView;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM;
import com.lanlalor.infi.timeline.mvp.TimelineUserViewModel;
import com.lanlalor.infi.timeline.mvp.base.TimelineMainFragmentBase;
import com.lanlalor.infi.timeline.mvp.mutual.MutualActivity;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;
import com.lanlalor.infi.timeline.timebar.TimeBarView;

import java.util.ArrayList;
import java.util.List;

public class TimelineFriendFragment
        extends TimelineMainFragmentBase<ITimelinePresenterFriendUserGroups, ITimelineViewFriend>
        implements ITimelineViewFriend, TimelineMutualStoriesBarView.MutualStoryClickListener
{
    /**
     * Uses the same key string as TimelineFriendActivity.EXTRA_USER_ID; newInstance writes it and
     * initPresenter reads it.
     */
    public static final String EXTRA_USER_ID = "extra_user";
    private static final String TAG = "TimelineFriendFragment";
    /**
     * Created in onSetBinding with no user and set to null in onDestroy; setUser fills it once the
     * user arrives.
     */
    public TimelineUserViewModel mViewModel;
    /**
     * Raised to 1 in onViewCreated. onUserLoadComplete and onLoadTimelineDataCompleted each lower
     * it but never below zero, and an empty page is added only while it is zero.
     */
    private int mPendingRequestsCount;
    // set again when the friend relationship changes; decides which empty page is shown
    private boolean mIsFirstTimelineFilter = true;
    /**
     * Non-null only while the timeline is expanded; it also stops the listener from being added
     * twice.
     */
    private OnRecyclerViewScrollListener mRecyclerViewScrollListener;
    // set once the groups, friends and timeline fetch has been triggered
    private boolean mIsTimelineFetched;

    public static TimelineFriendFragment newInstance(String friendID) {
        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, friendID);
        TimelineFriendFragment fragment = new TimelineFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return super.getLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTimelineLoader();
        // Counts the user-details request made on the next line.
        mPendingRequestsCount++;
        Repo.getUserRepository().getRemoteDataSource().fetchUserDetails(mEntityId);
    }

    @Override
    protected ITimelinePresenterFriendUserGroups initPresenter(Bundle savedInstanceState) {
        // onViewCreated, initLoader and the remote fetches all read mEntityId, so they depend on
        // this having run first.
        mEntityId = getArguments().getString(EXTRA_USER_ID);
        mEntityType = "user";
        return new TimelinePresenterFriend(mEntityId, this);
    }

    @Override
    protected void onSetBinding(TimelineMainFragmentBinder binding) {
        mViewModel = new TimelineUserViewModel(null, getActivity());
        binding.setTimelineViewModel(mViewModel);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * The set...Bar overrides return true for details, mutual stories, tags, privacy, suggested
     * story and social, and false for description and about.
     */
    @Override
    public boolean setDetailsBar() {
        return true;
    }

    @Override
    public boolean setMutualStories() {
        return true;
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
        return true;
    }

    @Override
    public boolean setSuggestedStoryBar() {
        return true;
    }

    @Override
    public boolean setSocialBar() {
        return true;
    }

    @Override
    public boolean setAboutBar() {
        return false;
    }

    @Override
    public void onDetailsBarLeftClick() {
        // Passes 0 to SocialActivity.start, where the center click passes 1; before a user is
        // loaded the click does nothing.
        if (mViewModel.getUser() != null)
            SocialActivity.start(getContext(), 0, mViewModel.getUser().getUserId());
    }

    @Override
    public void onDetailsBarCenterClick() {
        if (mViewModel.getUser() != null)
            SocialActivity.start(getContext(), 1, mViewModel.getUser().getUserId());
    }

    @Override
    public void onDetailsBarRightIconClick(View view) {
        if (mViewModel.getUser() != null) {
            // The relation is read once, so the menu handler acts on the relation the menu was
            // built from, even if the user is replaced before the item is tapped.
            final int relation = mViewModel.getUser().getRelation();
            InfiPopupMenu popupMenu = new InfiPopupMenu(getContext(), view, Gravity.END);
            Menu menu = popupMenu.getMenu();
            InfiUtils.prepareFriendMenuByRelation(relation, menu, getContext());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    InfiUtils.onFriendshipClickedHandleByMenuItem(item.getItemId(),
                            AppInstance.sharedInstance().getSelf().getBaseEntity(),
                            mViewModel.getUser().getBaseEntity(),
                            relation);
                    // Makes the next empty timeline result count as a first load, so it gets the
                    // "it's empty" page instead of "no results" after the friendship change.
                    mIsFirstTimelineFilter = true;
                    return true;
                }
            });
            popupMenu.show();
        }
    }

    @Override
    public void onAGVItemClick(GridItem gridItem) {
        TimelineStoryActivity.start(getContext(), mEntityType, mEntityId, gridItem.getItemId(),
                getPresenter().isAllowSharing());
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
        getBinder().drawerContent.appbarContent.appBar.addOnOffsetChangedListener(new MyOffsetChangedListener());
    }

    @Override
    public int getBottomToolbarMenuId() {
        return DISABLE_BOTTOM_TOOLBAR;
    }

    /**
     * The share action appears only when the presenter allows sharing; the flag is read each time
     * the menu id is requested.
     */
    @Override
    public int getToolbarMenuId() {
        return getPresenter().isAllowSharing() ? R.menu.menu_search_share : R.menu.menu_search;
    }

    @Override
    protected TimelineAdapter initAdapter() {
        TimelineAdapter timelineAdapter = super.initAdapter();
        timelineAdapter.setMutualStoryClickListener(this);
        return timelineAdapter;
    }

    @Override
    public void initTimelineLoader() {
        // Registers the presenter, not the fragment, as the callback, on the fragment's own loader
        // manager. onTimelineStateChanged destroys this loader on expand and calls this method
        // again on collapse.
        TimelineLoaderProvider.FilteredTimelineLoaderCallback.initLoader(this.getActivityBase(), getPresenter(),
                this.getLoaderManager(), mEntityId);
    }

    @Override
    public void initLoader() {
        ActivityBase activity = this.getActivityBase();
        // The user and groups loaders use the activity's loader manager, unlike the
        // filtered-timeline loader, which uses the fragment's.
        TimelineLoaderProvider.UserLoaderCallback.initLoader(activity, this.getPresenter(), getActivity().getSupportLoaderManager(), mEntityId);
        TimelineLoaderProvider.UserGroupsLoaderCallback.initLoader(activity, this.getPresenter(), getActivity().getSupportLoaderManager(), mEntityId, null);
    }

    @Override
    public void initTagFilterLoader(ArrayList<String> tagsStrings) {

    }

    @Override
    public void onExpanded(boolean isExpanded) {
        // The first call builds the header; later calls only change its expanded state.
        if (mHeaderItem == null)
            initHeader();
        else
            mHeaderItem.setExpanded(isExpanded);
    }

    @Override
    public int getArcMenuOptionsType() {
        return ArcMenuFragment.ArcMenuOptionsType.FRIEND_TIMELINE;
    }

    @Override
    public void setFriends(List<Friend> friends) {

    }

    @Override
    public void onAGVItemDoubleTap(View view, MotionEvent e, GridItem gridItem) {
        // Double taps on lifestyle stories are ignored; every other content type gets the base
        // behaviour.
        boolean isLifestyleStory = JavaUtils.equals(gridItem.getContentType(), "lifestyle");
        if (!isLifestyleStory) {
            super.onAGVItemDoubleTap(view, e, gridItem);
        }
    }

    @Override
    public void onCoverImageClicked() {
    }

    @Override
    public void onUserLoadComplete(User user) {
        InfiLogger.d(TAG, "onUserLoaderCompleted() called with: user = [" + user + "]");

        setUser(user);
        onExpanded(isExpanded());

        // This guarded decrement keeps the counter at zero if the timeline result already lowered
        // it.
        if (mPendingRequestsCount > 0)
            mPendingRequestsCount--;

        // Because of mIsTimelineFetched, the groups, friends and timeline fetches run only for the
        // first user result; later results, such as after a relation change, only refresh the
        // header.
        if (!mIsTimelineFetched) {
            mIsTimelineFetched = true;
            Repo.getUserRepository().getRemoteDataSource().fetchGroups(getEntityId(), 30, 0);
            Repo.getUserRepository().getRemoteDataSource().fetchFriends(getEntityId(), 30, 0);
            Repo.getTimelineRepository().getRemoteDataSource().
                    fetchTimeline(mEntityId, mEntityType, null, null, null);
        }
    }

    @Override
    public void setHoverFabsVM(TimelineHoverButtonsVM viewModel) {
        getBinder().drawerContent.setHoverButtonsViewModel(viewModel);
    }

    @Override
    public void onMutualDataLoadCompleted(MutualResponse data) {
        mHeaderItem.setMutualStoryVM(data);
    }

    @Override
    public void updateTimebar(List<TimeBarView.Year> years) {
        getBinder().drawerContent.timeBarView.setYears(years);
    }

    @Override
    public void updateCountArray(SparseArray<TimelineCountRow> countRowSparseArray) {
        mTimelineAdapter.setCountRowSparseArray(countRowSparseArray);
    }

    @Override
    public void swapTimelineYearStories(int sectionKey, int sectionStartPosition, int itemsRemoved, List<GridItem> deltasData) {
        InfiLogger.d(TAG, "swapTimelineYearStories() called with: sectionKey = [" + sectionKey + "], "
                + "sectionStartPosition = [" + sectionStartPosition + "], "
                + "itemsRemoved = [" + itemsRemoved + "]");
        // The count returned by the insert is passed with itemsRemoved to
        // updateSectionsSparseArrayValues, so the section offsets change only after the adapter
        // holds the new rows.
        int itemsAdded = mTimelineAdapter.addAGVWithMonthsToYear(deltasData, sectionStartPosition, sectionKey);
        mTimelineAdapter.notifyDataSetChanged();
        mTimelineAdapter.updateSectionsSparseArrayValues(sectionKey, itemsRemoved, itemsAdded, false);
    }

    @Override
    public void refreshTimebar() {
        InfiLogger.d(TAG, "refreshTimebar() called");
        // The section map is rebuilt from scratch before the time-bar years are derived from it;
        // if the map is null, the bar is left as it was.
        mTimelineAdapter.hardResetSectionsSparseArray();
        SparseIntArray sectionsSparseArray = mTimelineAdapter.getSectionsSparseArray();
        if (sectionsSparseArray != null) {
            List<TimeBarView.Year> years = TimelineHelperUtils.buildTimeBar(sectionsSparseArray);
            getBinder().drawerContent.timeBarView.setYears(years);
        }
    }

    @Override
    public void onTimelineStateChanged(boolean isExpanded) {
        getBinder().drawerContent.timeBarView.transform(isExpanded);
        if (isExpanded) {
            // In expanded mode the filtered loader stops, and stories are fetched through the
            // presenter as the list scrolls.
            getLoaderManager().destroyLoader(Constant.Loaders.TIMELINE_FILTERED_MANAGER_LOADER_ID);
            if (mRecyclerViewScrollListener == null) {
                // add the scroll listener
                mRecyclerViewScrollListener = new OnRecyclerViewScrollListener();
                getBinder().drawerContent.nestedContent.recyclerView.addOnScrollListener(mRecyclerViewScrollListener);
                final LinearLayoutManager layoutManager = (LinearLayoutManager) getBinder().drawerContent.nestedContent.recyclerView.getLayoutManager();
                // posted so it runs after the pending layout pass
                getRecyclerView().post(new Runnable() {
                    @Override
                    public void run() {
                        // Fetches deltas for the rows visible right after expanding, because no
                        // scroll event has happened yet.
                        getPresenter().fetchStoryDeltaIfNeeded(layoutManager,
                                mTimelineAdapter.getList(),
                                mTimelineAdapter.getSectionsSparseArray(),
                                mTimelineAdapter.getCountRowSparseArray());
                    }
                });
            }
        } else {
            // Collapsing restarts the filtered loader and removes the scroll listener, so the next
            // expand adds a new one.
            initTimelineLoader();
            getBinder().drawerContent.nestedContent.recyclerView.removeOnScrollListener(mRecyclerViewScrollListener);
            mRecyclerViewScrollListener = null;
        }
    }

    @Override
    public void onFriendGroupsLoadCompleted(Total<Member> data) {
        mHeaderItem.getSocialVM().setGroups(data);
    }

    @Override
    public void onLoadTimelineDataCompleted(List<TimelineRow> data) {
        // This is clamped at zero because timeline deliveries can outnumber the counted requests.
        mPendingRequestsCount = Math.max(mPendingRequestsCount - 1, 0);

        boolean hasData = JavaUtils.isNotNullNotEmpty(data);
        getBinder().drawerContent.nestedContent.recyclerView.setFastScrollEnabled(hasData);
        if (hasData) {
            mTimelineAdapter.clearAndAddAGV(data, getPresenter().getTimelineState());
            // Any non-empty result ends the first-load phase, so a later empty result shows "no
            // results".
            mIsFirstTimelineFilter = false;
        } else {
            if (data == null)
                data = new ArrayList<>(0);

            mTimelineAdapter.clearAndAddAGV(data, getPresenter().getTimelineState());
            if (mPendingRequestsCount == 0) {
                if (mIsFirstTimelineFilter) {
                    mIsFirstTimelineFilter = false;
                    EmptyPageVM emptyPageVM = new EmptyPageVM();
                    emptyPageVM.setIconResId(R.drawable.ic_sentiment_dissatisfied_black_64dp);
                    emptyPageVM.setTopTextResId(R.string.empty_page_oh_no_its_empty);
                    // The bottom suggestion text is added only when a user is loaded and its
                    // relation equals 3; otherwise only the icon and top text are shown.
                    if (mViewModel.getUser() != null && JavaUtils.equals(Integer.valueOf(3), Integer.valueOf(mViewModel.getUser().getRelation()))) {
                        emptyPageVM.setBottomTextResId(R.string.empty_page_timeline_friend_suggest_some_new_stories);
                    }
                    mTimelineAdapter.addEmptyPageItem(emptyPageVM.setVisible(true));
                } else {
                    mTimelineAdapter.addEmptyPageItem(new EmptyPageVM(
                            R.string.empty_page_search_no_results,
                            R.drawable.ic_sentiment_dissatisfied_black_64dp)
                            .setVisible(true));
                }
            }
        }

        // This runs for empty and non-empty results alike, so the time bar follows the list just
        // loaded.
        getPresenter().buildTimeBar(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, mTimelineAdapter and mViewModel are null, and later callbacks must not rely
        // on them.
        getBinder().drawerContent.nestedContent.recyclerView.clearOnScrollListeners();
        mRecyclerViewScrollListener = null;
        mTimelineAdapter = null;
        mViewModel = null;
    }

    private void setUser(User user) {
        if (user != null) {
            BaseEntity baseEntity = user.getBaseEntity();
            if (baseEntity != null) {
                mEntityImage = baseEntity.getProfileImageUrl();
            }
            // True only when a user was already loaded and the relation has changed: relation 1
            // followed by 3 gives true, while the first user gives false. This also overwrites the
            // true set by the friendship menu if the relation comes back unchanged.
            mIsFirstTimelineFilter = mViewModel.getUser() != null
                    && mViewModel.getUser().getRelation() != user.getRelation();
            mViewModel.setUser(user);
            mHeaderItem.getDetails().setDetailsVM(user);
            mHeaderItem.getPrivacyItem().setPrivacy(user.getTimelinePrivacy());
            mHeaderItem.getSocialVM().init(mViewModel.getUser());
        }
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public void onMutualStoryClicked(String storyId) {
        TimelineStoryActivity.start(getContext(), mEntityType, mEntityId, storyId, getPresenter().isAllowSharing());
    }

    @Override
    public void onMoreMutualStoriesClicked(List<MutualStory> mutuals, int totalCount) {
        // The int passed to getStartIntent is 0 for stories here, 1 for friends and 2 for groups
        // in the handlers below; the mutuals list and totalCount are not used.
        startActivity(MutualActivity.getStartIntent(getContext(), mEntityId, 0,
                getPresenter().isAllowSharing()));
    }

    @Override
    public void onMutualGroupsClicked() {
        startActivity(MutualActivity.getStartIntent(getContext(), mEntityId, 2,
                getPresenter().isAllowSharing()));
    }

    @Override
    public void onMutualFriendsClicked() {
        startActivity(MutualActivity.getStartIntent(getContext(), mEntityId, 1,
                getPresenter().isAllowSharing()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_SUGGEST_MODE matches the request code used by startStorySuggestionScreen.
        if (requestCode == PublishStoryChooseActivity.REQUEST_SUGGEST_MODE) {
            // The snackbar appears only for RESULT_OK; a cancelled suggestion shows nothing.
            if (resultCode == Activity.RESULT_OK) {
                InfiSnackbars.storySuggestedSuccessfully(getSnackbarViewContainer(),
                        R.string.story_suggested_successfully_and_waiting_for_approve_in_friend).show();
            }
        }
    }

    @Override
    public void startStorySuggestionScreen(@Constant.Timeline.EntityType String entityType, String entityId) {
        startActivityForResult(PublishStoryChooseActivity.getStartIntent(getContext(), entityType, entityId, true),
                PublishStoryChooseActivity.REQUEST_SUGGEST_MODE);
    }

    @Override
    public void startChatScreen(@Constant.Timeline.EntityType String entityType, String entityId, String entityName, String entityImage) {
        startActivity(ChatConversationActivity.getIntent(
                getContext(),
                false,
                entityId,
                entityName,
                entityImage,
                entityType)
        );
    }

    /**
     * Active only while the timeline is expanded; on each scroll event it passes the layout
     * manager and the adapter's current lists to the presenter's getDelta.
     */
    private class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The layout manager is read from the bound recycler view, which is the view this
            // listener is added to.
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) getBinder().drawerContent.nestedContent.recyclerView.getLayoutManager();
            getPresenter().getDelta(
                    mLayoutManager,
                    mTimelineAdapter.getCountRowSparseArray(),
                    mTimelineAdapter.getList(),
                    mTimelineAdapter.getSectionsSparseArray());
        }
    }
}
