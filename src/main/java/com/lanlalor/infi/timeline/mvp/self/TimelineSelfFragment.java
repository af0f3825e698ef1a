/*
 * Shows the signed-in user's own timeline, reacts to the presenter's load callbacks and drives a
 * chain of first-run intro dialogs. The presenter loads rows, the user, counters and suggested
 * stories, then calls back here to fill the adapter, the header item and the time bar. Intro state
 * moves through flags in a set order: the first dialog adds the intro fragment, and its
 * destruction arms a timer on the next scroll. When that timer fires, the scroll dialog is shown
 * once the list is scrolled past its second item. The host must implement both IMainContainer and
 * the timeline loader callback, or onAttach throws.
 */
package com.lanlalor.infi.timeline.mvp.self;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.ui.components.LoadingMenuActionView;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.Total;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.database.models.Member;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.databinding.TimelineMainFragmentBinder;
import com.lanlalor.infi.help.HelpActivity;
import com.lanlalor.infi.manager.ManagerActivity;
import com.lanlalor.infi.privacy.change.story.PrivacyChangeStoryActivity;
import com.lanlalor.infi.publish.add.choose.PublishStoryChooseActivity;
import com.lanlalor.infi.search.FamilyMemberPickerActivity;
import com.lanlalor.infi.search.SearchActivity;
import com.lanlalor.infi.social.mvp.view.SocialActivity;
import com.lanlalor.infi.thirdparty.fastscroll.FastScroller;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.IMainContainer;
import com.lanlalor.infi.timeline.IMainFragment;
import com.lanlalor.infi.timeline.MainActivity;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.agv.model.header.AboutItem;
import com.lanlalor.infi.timeline.agv.model.header.HeaderItem;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM;
import com.lanlalor.infi.timeline.intro.IntroFragment;
import com.lanlalor.infi.timeline.intro.IntroManager;
import com.lanlalor.infi.timeline.mvp.TimelineUserViewModel;
import com.lanlalor.infi.timeline.mvp.base.TimelineMainFragmentBase;
import com.lanlalor.infi.timeline.mvp.main.IMainActivityView;
import com.lanlalor.infi.timeline.mvp.standalone.ImageActivity;
import com.lanlalor.infi.timeline.timebar.TimeBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The view side of the self-timeline presenter, also serving as the hover-button listener and as
 * the fragment handed to the main container.
 */
public class TimelineSelfFragment extends
        TimelineMainFragmentBase<ITimelinePresenterSelf, ITimelineViewSelf>
        implements ITimelineViewSelf, IMainFragment, TimelineHoverButtonsVM.TimelineHoverButtonsListener {
    private static final String TAG = "TimelineSelfFragment";
    /**
     * Set when the post-intro timer fires and cleared once the scroll dialog is shown, so the
     * dialog appears at most once per arming.
     */
    private boolean mIsShowScrollIntroImmediately;
    /**
     * Set on the first timeline load so intro dialogs are offered only once per fragment instance.
     */
    private boolean mIsFirstIntroActivated;
    /**
     * One-shot trigger, set after the intro fragment sequence ends and consumed by the next
     * onScrolled call to start the delay.
     */
    private boolean mIsActivateScrollIntroTimer;
    /**
     * True until the first timeline result arrives, so an empty result picks the empty-timeline
     * page only the first time and the no-results page afterwards.
     */
    private boolean mIsFirstTimelineFilter = true;

    public TimelineUserViewModel mViewModel;
    private User mUser;
    /**
     * Host activity, stored in onAttach and cleared in onDetach, so callers must expect null
     * between those points.
     */
    private IMainContainer mMainContainer;

    /**
     * Selects the refreshing toolbar menu in getToolbarMenuId and guards against starting or
     * finishing a refresh twice.
     */
    private boolean mIsRefreshing;

    public static final String EXTRA_USER = "extra_infi";

    /**
     * The user travels in the arguments, and initPresenter reads it to set mEntityId.
     */
    public static TimelineSelfFragment newInstance(User mUser) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_USER, mUser);
        TimelineSelfFragment fragment = new TimelineSelfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSetBinding(TimelineMainFragmentBinder binder) {
        // Bound from the shared self user rather than the argument; setUser later replaces it with
        // the loaded user.
        mUser = AppInstance.sharedInstance().getSelf();
        mViewModel = new TimelineUserViewModel(mUser, getActivity());
        binder.setTimelineViewModel(mViewModel);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment receives the add and chat button clicks through onAddFabClicked and
        // onChatFabClicked.
        getBinder().drawerContent.setHoverButtonsViewModel(new TimelineHoverButtonsVM(1, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks on every resume so a scroll dialog that was armed while the fragment was
        // hidden can still be shown.
        showScrollDialogImmediately();
    }

    private void showIntroDialogs() {
        // Set before any dialog appears so later loads do not call this again.
        mIsFirstIntroActivated = true;
        if (IntroManager.shouldShowFirstDialog()) {
            IntroManager.showFirstDialog(getActivityBase(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // While the intro fragment runs, the expand button is hidden and the add, chat
                    // and time bar views are disabled until onSecondIntroFragmentDestroyed
                    // restores them.
                    getBinder().drawerContent.appbarContent.expandButton.setVisibility(View.INVISIBLE);
                    IntroFragment introFragment = IntroFragment.newInstance(getBinder());
                    getActivityBase().addFragment(R.id.arcmenu_fragment, introFragment,
                            introFragment.getFragmentTag());
                    enableIntroViews(false);
                }
            });
        } else if (IntroManager.shouldShowBoardingDialog()) {
            // Fallback when the first dialog is not due; the same dialog is shown with true after
            // the intro fragment finishes.
            IntroManager.showBoardingDialog(getActivityBase(), false);
        }
    }

    @Override
    public void onSecondIntroFragmentDestroyed() {
        getBinder().drawerContent.appbarContent.expandButton.setVisibility(View.VISIBLE);
        enableIntroViews(true);
        mIsActivateScrollIntroTimer = true;
        LocalStorage.getInstance().putBooleanToPref("first_time_platforms_pop_up", true);
        IntroManager.showBoardingDialog(getActivityBase(), true);
    }

    private void enableIntroViews(boolean isEnabled) {
        getBinder().drawerContent.hoverButtonsLayout.fabAdd.setEnabled(isEnabled);
        getBinder().drawerContent.hoverButtonsLayout.fabChat.setEnabled(isEnabled);
        // The time bar overlay is shown exactly while the intro disables input.
        getBinder().drawerContent.timeBarView.setOverlayVisibility(isEnabled ? View.GONE : View.VISIBLE);
    }

    public void showScrollDialogImmediately() {
        // Assumes a LinearLayoutManager. Position 2 or more passes the check, while 0, 1 or -1 (no
        // item fully visible) does not.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        if ((mIsShowScrollIntroImmediately) && (firstCompletelyVisibleItemPosition > 1)) {
            // Cleared before the dialog is shown so repeated scroll events cannot open it twice.
            mIsShowScrollIntroImmediately = false;
            IntroManager.showThirdDialog(getActivityBase(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivityBase() instanceof MainActivity) {
                        ((MainActivity) getActivityBase()).handlePopups();
                    }
                }
            });
        }
    }

    @Override
    public void initTimelineLoader() {
        // Skipped silently when detached.
        if (mMainContainer != null) {
            mMainContainer.initTimelineLoader();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interfaces are checked here, but only the container is kept; the loader callback is
        // reached through the host later.
        if (!(context instanceof TimelineLoaderProvider.FilteredTimelineLoaderCallback.ITimelineLoaderCallback)) {
            throw new ClassCastException("Activity has to implement ITimelineLoaderCallback");
        }
        if (!(context instanceof IMainContainer)) {
            throw new ClassCastException("Activity has to implement IMainContainer");
        }
        mMainContainer = ((IMainContainer) context);
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach so toolbar and loader calls stop reaching a detached host.
        mMainContainer = null;
        super.onDetach();
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();

        initDrawer();

        MyScrollListener scrollListener = new MyScrollListener();
        // The presenter receives both time bar selections and cover image taps, and selection also
        // fires during a time bar drag.
        getBinder().drawerContent.timeBarView.setOnTimeSelectedListener(getPresenter());
        getBinder().drawerContent.timeBarView.setSelectWhileScrolling(true);
        getBinder().drawerContent.nestedContent.recyclerView.addOnScrollListener(scrollListener);
        getBinder().drawerContent.appbarContent.coverImageView.setOnClickListener(getPresenter());
    }

    @Override
    protected ITimelinePresenterSelf initPresenter(Bundle savedInstanceState) {
        // The local variable shadows the field. With no argument user, mEntityId keeps its earlier
        // value, while mEntityType is still set to "user".
        User mUser = getArguments().getParcelable(EXTRA_USER);
        mEntityType = "user";
        if (mUser != null)
            mEntityId = mUser.getUserId();
        return new TimelinePresenterSelf(getActivityBase(), this, getActivity().getSupportLoaderManager());
    }

    @Override
    public void initTagFilterLoader(ArrayList<String> tagsStrings) {
        // Filters by the given tag strings on the same entity id as the main timeline.
        TimelineLoaderProvider.FilteredTimelineLoaderCallback.initLoaderByTag(getActivityBase(), getPresenter(),
                getActivity().getSupportLoaderManager(), mEntityId, tagsStrings);
    }

    @Override
    public void onExpanded(boolean isExpanded) {
        // With no header yet, the header is built and the expanded flag is not applied on this
        // call.
        if (mHeaderItem == null) {
            initHeader();
        } else {
            mHeaderItem.setExpanded(isExpanded);

            // On collapse, after 250 ms the list scrolls to the top and the header row at position
            // 0 is redrawn, so it shows its collapsed form.
            if (!isExpanded) BaseApplication.getMainAppHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRecyclerView().scrollToPosition(0);
                    mTimelineAdapter.notifyItemChanged(0);
                }
            }, 250);
        }
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    /**
     * These fixed answers enable the details, tags, privacy, suggested story, social and about
     * bars and disable mutual stories and the description bar.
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
        return true;
    }

    @Override
    public void onDetailsBarLeftClick() {
        // Both details-bar buttons open the social screen for the self user and differ only in the
        // first argument.
        SocialActivity.start(getActivity(), 0,
                AppInstance.sharedInstance().getSelfUID());
    }

    @Override
    public void onDetailsBarCenterClick() {
        SocialActivity.start(getContext(), 1,
                AppInstance.sharedInstance().getSelfUID());
    }

    @Override
    public void onDetailsBarRightIconClick(View view) {
        startPrivacyActivity();
    }

    public void startPrivacyActivity() {
        // Shared by the details-bar right icon and the toolbar privacy action.
        startActivity(ManagerActivity.getIntent(getContext(), "PrivacyMainFragment"));
    }

    @Override
    public void updateTimebar(List<TimeBarView.Year> years) {
        InfiLogger.d(TAG, "updateTimebar() called");
        TimeBarView timeBarView = getBinder().drawerContent.timeBarView;
        // Replaces the time bar's years with the list built by the presenter from the loaded rows.
        timeBarView.setYears(years);
    }

    @Override
    public void onTimelineStateChanged(boolean isExpanded) {
        InfiLogger.d(TAG, "onTimelineStateChanged() called with: isExpanded = [" + isExpanded + "]");
        getBinder().drawerContent.timeBarView.transform(isExpanded);
    }

    @Override
    public int getArcMenuOptionsType() {
        return ArcMenuFragment.ArcMenuOptionsType.MY_TIMELINE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InfiLogger.d(TAG, "TimelineSelfFragment - onActivityResult() called with: requestCode = ["
                + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        if (data != null) {
            final Bundle bundle = data.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value != null)
                        InfiLogger.d(TAG, String.format("%s %s (%s)", key,
                                value.toString(), value.getClass().getSimpleName()));
                }
            }
            // PICK_CONTACT_REQUEST returns a picked family member.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // A picked family member is applied only when the header, its about item and a
                    // non-empty family list all exist. Otherwise it is dropped, though the log
                    // line is still written.
                    case FamilyMemberPickerActivity.PICK_CONTACT_REQUEST:
                        if (bundle != null) {
                            FamilyMember fMember = bundle.getParcelable("userFMember");
                            if (fMember != null) {
                                final HeaderItem item = mTimelineAdapter.getHeader();
                                if (item != null) {
                                    AboutItem aboutItem = item.getAboutItem();
                                    if (aboutItem != null) {
                                        List<AboutItem.AboutEntry> familyList = aboutItem.getFamilyList();
                                        if (JavaUtils.isNotNullNotEmpty(familyList)) {
                                            aboutItem.setFamilyMember(fMember);
                                        }
                                    }
                                }
                                InfiLogger.d(TAG, "Family member picked");
                            }
                        }
                        break;
                }

            }
        }
    }

    @Override
    public void onLoadSuggestedStoryCompleted(List<Story> suggestedStory) {
        InfiLogger.d(TAG, "TimelineSelfFragment - onLoadSuggestedStoryCompleted() called with: suggestedStory = ["
                + suggestedStory + "]");
        // Requires mHeaderItem to be built already; setting the header again makes the adapter
        // show the new stories.
        mHeaderItem.getSuggestedStories().setModel(suggestedStory);
        mTimelineAdapter.setHeader(mHeaderItem);
    }

    @Override
    public void onGroupsLoaderCompleted(Total<Member> members) {
        // Unlike suggested stories, the header is not handed back to the adapter here.
        mHeaderItem.getSocialVM().setGroups(members);
    }

    @Override
    public void onCoverImageClicked() {
        // The image shown comes from the loaded user, while the id and type come from the
        // arguments.
        if (mUser != null)
            ImageActivity.start(getContext(), mEntityId,
                    mEntityType, "cover", mUser.getCoverPicture());
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void showStoryPrivacy(String storyId) {
        Intent intent = PrivacyChangeStoryActivity.getStartIntent(
                getContext(), storyId, AppInstance.sharedInstance().getSelfUID());
        startActivity(intent);
    }

    @Override
    public void onLoadTimelineDataCompleted(List<TimelineRow> timelineRows) {
        // Fast scroll is enabled only when there is at least one row.
        boolean isNotEmpty = JavaUtils.isNotNullNotEmpty(timelineRows);
        getBinder().drawerContent.nestedContent.recyclerView.setFastScrollEnabled(isNotEmpty);
        if (isNotEmpty) {
            mTimelineAdapter.clearAndAddAGV(timelineRows, getPresenter().getTimelineState());
            getPresenter().buildTimeBar(timelineRows);
            // Counters load only after a non-empty result, and setCounters skips them once they
            // are known.
            setCounters();
            mIsFirstTimelineFilter = false;
        } else {
            if (timelineRows == null) {
                // Null becomes an empty list so the adapter is still cleared.
                timelineRows = new ArrayList<>(0);
            }
            mTimelineAdapter.clearAndAddAGV(timelineRows, getPresenter().getTimelineState());
            // Example: an empty first load shows the empty-timeline page with its title. An empty
            // result after a non-empty load, or after an earlier empty one, shows the no-results
            // page.
            if (mIsFirstTimelineFilter) {
                mIsFirstTimelineFilter = false;
                mTimelineAdapter.addEmptyPageItem(new EmptyPageVM(
                        R.string.empty_page_timeline_self_add_some_new_stories,
                        R.drawable.ic_sentiment_dissatisfied_black_64dp,
                        R.string.empty_page_oh_no_its_empty).setVisible(true));
            } else {
                mTimelineAdapter.addEmptyPageItem(new EmptyPageVM(
                        R.string.empty_page_search_no_results,
                        R.drawable.ic_sentiment_dissatisfied_black_64dp).setVisible(true));
            }
        }
        // Intro dialogs wait for the first timeline result, so they appear over loaded content.
        if (!mIsFirstIntroActivated)
            showIntroDialogs();
    }

    /**
     * Keeps the time bar in step with hand scrolling and runs the delayed scroll-intro timer.
     */
    private class MyScrollListener extends RecyclerView.OnScrollListener {
        private boolean mIsManualScroll;

        void setManualScrolling(boolean isScrolling) {
            mIsManualScroll = isScrolling;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            FastScroller fastScroller =
                    getBinder().drawerContent.nestedContent.recyclerView.getFastScroller();
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Syncs only while the user drags, and only while the fast scroller is idle, so the
            // fast scroller's own scrolling is not echoed back to the time bar.
            if (mIsManualScroll && fastScroller.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                int firstCompleteVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                scrollTimeBarToPosition(firstCompleteVisible);
            }

            if (mIsShowScrollIntroImmediately) showScrollDialogImmediately();

            // After the intro, wait a while before offering the scroll intro dialog
            if (mIsActivateScrollIntroTimer) {
                mIsActivateScrollIntroTimer = false;
                // The delay is 3000 ms in debug builds and 10000 ms otherwise.
                int delay = (int) TimeUnit.SECONDS.toMillis(Utility.isDebug() ? 3 : 10);
                BaseApplication.getMainAppHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set even if the check below fails, so a later scroll or
                        // resume can still show the dialog.
                        mIsShowScrollIntroImmediately = true;
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() > 1) {
                            MainActivity activityBase = (MainActivity) getActivityBase();
                            // Shown from the timer only when the host's first tab is current.
                            if (activityBase != null && activityBase.getCurrentTabIndex() == 0) {
                                showScrollDialogImmediately();
                            }
                        }
                    }
                }, delay);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Settling leaves the flag unchanged, so a fling that follows a drag still syncs the
            // time bar until the list is idle.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                setManualScrolling(true);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                setManualScrolling(false);
            }
        }
    }

    private void setCounters() {
        // -1 marks counts not yet loaded, so both count loaders start only while that marker is
        // present.
        if (mHeaderItem.getPrivacyItem().getNumberOfMoments() == -1) {
            TimelineLoaderProvider.TimelineTotalMomentsCountLoaderCallback
                    .initLoader(getActivityBase(), getPresenter(),
                            getActivityBase().getSupportLoaderManager(), mEntityId);
            TimelineLoaderProvider.TimelineTotalStoriesCountLoaderCallback
                    .initLoader(getActivityBase(), getPresenter(),
                            getActivityBase().getSupportLoaderManager(), mEntityId);
        }
    }

    @Override
    public void onUserLoaderCompleted(User user) {
        InfiLogger.d(TAG, "onUserLoaderCompleted() called with: user = [" + user + "]");
        setUser(user);
        // Re-applies the current expanded state, which builds the header if it does not exist yet.
        onExpanded(isExpanded());
    }

    private void setUser(User user) {
        // A null user is ignored. The profile image is taken only when a base entity is present,
        // and header parts update only when the header exists.
        if (user != null) {
            BaseEntity baseEntity = user.getBaseEntity();
            if (baseEntity != null) {
                mEntityImage = baseEntity.getProfileImageUrl();
            }

            mUser = user;
            mViewModel.setUser(mUser);
            if (mHeaderItem != null) {
                mHeaderItem.getPrivacyItem().setPrivacy(user.getTimelinePrivacy());
                mHeaderItem.getAboutItem().setUser(user);
                mHeaderItem.getDetails().setDetailsVM(user);
                mHeaderItem.getSocialVM().init(mViewModel.getUser());
            }
        }
    }

    private void initDrawer() {
        // Uses the base class's offset listener for the app bar.
        getBinder().drawerContent.appbarContent.appBar.addOnOffsetChangedListener(
                new TimelineMainFragmentBase.MyOffsetChangedListener());
    }

    @Override
    public Toolbar initToolbar() {
        final Toolbar toolbar = super.initToolbar();
        // Every item click is consumed, including ids not listed here.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int action = item.getItemId();
                switch (action) {
                    case R.id.action_select:
                        showMultiSelectToolbar(true);
                        break;
                    case R.id.action_privacy:
                        startPrivacyActivity();
                        break;
                    case R.id.action_search:
                        SearchActivity.startActivity(getContext());
                        break;
                    case R.id.action_help:
                        startActivity(new Intent(getContext(), HelpActivity.class));
                        break;
                }
                return true;
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the host and relies on the fragment being attached.
                mMainContainer.onNavigationClicked();
            }
        });
        return toolbar;
    }

    private void onMenuRefresh() {
        if (!mIsRefreshing) {
            // The flag is set before setToolbarMenu, so getToolbarMenuId picks the refreshing menu
            // that holds the loading action view.
            mIsRefreshing = true;
            setToolbarMenu();
            MenuItem refreshItem = getToolbar().getMenu().findItem(R.id.action_refreshing);
            LoadingMenuActionView loadingMenuActionView =
                    (LoadingMenuActionView) MenuItemCompat.getActionView(refreshItem);
            loadingMenuActionView.rotateImage(true);
            TintUtils.tintMenu(getToolbar().getMenu(), getToolbarIconsColor());
            // Fetches changes from offset 0; onFetchDeltasFinished ends the refreshing state.
            Repo.getTimelineRepository().getRemoteDataSource()
                    .fetchDeltasStoriesTimeline(mEntityId, mEntityType, 0);
        }
    }

    private void onMenuRefreshFinished() {
        if (mIsRefreshing) {
            mIsRefreshing = false;
            MenuItem refreshItem = getToolbar().getMenu().findItem(R.id.action_refreshing);
            LoadingMenuActionView loadingMenuActionView =
                    (LoadingMenuActionView) MenuItemCompat.getActionView(refreshItem);
            // Rotation stops before the menu is swapped, because after the swap the normal menu no
            // longer holds this action view.
            loadingMenuActionView.rotateImage(false);
            setToolbarMenu();
            TintUtils.tintMenu(getToolbar().getMenu(), getToolbarIconsColor());
        }
    }

    @Override
    public void onFetchDeltasFinished() {
        // The base handling runs first, then the toolbar leaves its refreshing state; this does
        // nothing if no refresh was started here.
        super.onFetchDeltasFinished();
        onMenuRefreshFinished();
    }

    @Override
    public int getToolbarMenuId() {
        // Read when the toolbar menu is rebuilt, so mIsRefreshing must change before
        // setToolbarMenu.
        return mIsRefreshing ? R.menu.menu_main_refreshing : R.menu.menu_main;
    }

    @Override
    public int getBottomToolbarMenuId() {
        return R.menu.menu_trash;
    }

    @Override
    public FragmentBase getFragment() {
        return this;
    }

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    @Override
    public void onAddFabClicked() {
        // Falls back to the shared self id when no user is loaded.
        String entityId = mUser != null ? mUser.getUserId() : AppInstance.sharedInstance().getSelfUID();
        Intent intent = PublishStoryChooseActivity.getStartIntent(
                getContext(), "user", entityId, false);
        startActivity(intent);
    }

    @Override
    public void onChatFabClicked() {
        // Does nothing when the host does not implement IMainActivityView.
        if (getActivity() instanceof IMainActivityView) {
            ((IMainActivityView) getActivity()).switchToChat();
        }
    }
}
