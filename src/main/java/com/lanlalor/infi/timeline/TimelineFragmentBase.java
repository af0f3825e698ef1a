/*
 * Base fragment for a timeline screen that shows an entity's content in a vertical list topped by
 * a configurable header row. It reads the entity type and id from the arguments in onCreate,
 * builds its presenter in onCreateView, and in onViewCreated wires the toolbars, cover image,
 * swipe refresh and recycler view in that order. The presenter is registered as the listener for
 * menu items, cover clicks, pinch, multiselect, share sheet and arc menu clicks. Lifecycle
 * callbacks are forwarded to the presenter, and the presenter reference is dropped in
 * onDestroyView. In filter mode a scroll listener swaps the header's tags bar with a floating
 * copy.
 */
package com.lanlalor.infi.timeline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Fragments.FragmentBase;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.ui.components.PinchableContainer;
import com.lanlalor.infi.base.ui.refresh.RefreshManager;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.search.SearchActivity;
import com.lanlalor.infi.share.ShareActivity;
import com.lanlalor.infi.thirdparty.bottomsheet.share_grid.ShareGridBS;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.header.AboutItem;
import com.lanlalor.infi.timeline.agv.model.header.DescriptionVM;
import com.lanlalor.infi.timeline.agv.model.header.DetailsVM;
import com.lanlalor.infi.timeline.agv.model.header.HeaderItem;
import com.lanlalor.infi.timeline.agv.model.header.PrivacyItem;
import com.lanlalor.infi.timeline.agv.view.TimelineMutualStoriesBarView;
import com.lanlalor.infi.timeline.agv.view.TimelineSocialBarView;
import com.lanlalor.infi.timeline.agv.view.TimelineSuggestedStoriesBarView;
import com.lanlalor.infi.timeline.agv.view.TimelineTagsBarView;
import com.lanlalor.infi.timeline.mvp.base.ITimelinePresenterMain;
import com.lanlalor.infi.timeline.mvp.story.StoryMomentDetailsVM;

import java.util.HashSet;

/**
 * Subclasses supply the concrete views, menu ids and header flags through the abstract methods.
 * Each setXxxBar flag decides whether initHeader adds the matching view-model to the header row.
 */
public abstract class TimelineFragmentBase<PresenterType extends ITimelinePresenterMain> extends FragmentBase
        implements ITimelineViewBase<PresenterType>
        , TimelineAdapter.IMultiSelectView {
    /**
     * Of these argument keys, ENTITY_TYPE and ENTITY_ID_KEY are read in onCreate into mEntityType
     * and mEntityId.
     */
    public final static String ENTITY_TYPE = "entity_type_key";
    public static final String ENTITY_ID_KEY = "invoker_key";
    public static final String STORY_KEY = "story_key";
    public static final String ARG_ALLOW_SHARING = "allow_sharing";
    public static final String ARG_GROUP_TYPE = "group_type";
    public static final String ARG_GROUP_ROLE = "group_role";
    public static final int NO_GROUP_TPYE = -999;
    public static final int NO_GROUP_ROLE = -999;
    public static final int UPLOAD_STATE_NOT_FOUND = -999;
    private static final String TAG = "TimelineFragmentBase";

    /**
     * Built in initHeader and handed to the adapter as its header. It stays null until
     * initRecyclerView has run with a non-null recycler view, so setMomentsCount and
     * setStoriesCount must not be called before that.
     */
    protected HeaderItem mHeaderItem;

    /**
     * don't use this directly, the component might not be initialized yet.
     * Use it for reference only.
     */
    protected LinearLayoutManager mLinearLayoutManager;

    /**
     * Compared against getBottomToolbarMenuId(). A bottom menu id of 0 means there is no bottom
     * toolbar, so the multiselect title and visibility updates are skipped.
     */
    public int DISABLE_BOTTOM_TOOLBAR = 0;

    public String mEntityId;

    /**
     * Timeline entity type {@link Constant.Timeline}
     */
    public
    @Constant.Timeline.EntityType
    String mEntityType;

    /**
     * a small image for the entity if available.
     */
    public String mEntityImage;

    /**
     * Assigned in onCreateView and set to null in onDestroyView, which is why the lifecycle
     * helpers check getPresenter() for null.
     */
    public PresenterType mPresenter;

    public TimelineAdapter mTimelineAdapter;

    /**
     * Holds the toast that AndroidUtils.showToast returns, and is passed back on the next call.
     */
    private Toast mToast;

    public TimelineFragmentBase() {
    }

    @Nullable
    protected abstract AppBarLayout getAppBarLayout();

    /**
     * Called on every onCreateView, so a new presenter is built each time the view is recreated.
     * The later init steps use it as a listener and dereference it, so it should not be null.
     */
    protected abstract PresenterType initPresenter(Bundle savedInstanceState);

    public abstract Toolbar getToolbar();

    public abstract
    @MenuRes
    int getToolbarMenuId();

    public abstract Toolbar getBottomToolbar();

    public abstract
    @MenuRes
    int getBottomToolbarMenuId();

    public abstract RecyclerView getRecyclerView();

    public abstract ImageView getCoverImageView();

    public abstract int getArcMenuOptionsType();

    public abstract boolean setSocialBar();

    public abstract boolean setDetailsBar();

    public abstract boolean setTagsBar();

    public abstract boolean setMutualStories();

    public abstract boolean setDescriptionBar();

    public abstract boolean setPrivacyBar();

    public abstract boolean setSuggestedStoryBar();

    public abstract boolean setAboutBar();

    public abstract boolean showDoubleTapMenu();

    public abstract PinchableContainer getPinchableContainer();

    @Override
    public PresenterType getPresenter() {
        return mPresenter;
    }

    /*
     * ################ Components Initiation Methods ################
     */

    @CallSuper
    @Override
    public void setPresenter(PresenterType presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Without arguments, mEntityType and mEntityId stay null. They are later passed to the
     * adapter, header and arc menu.
     */
    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mEntityType = args.getString(ENTITY_TYPE);
            mEntityId = args.getString(ENTITY_ID_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The presenter must exist before onViewCreated, which notifies it and then registers it
        // as the listener in every init step.
        mPresenter = initPresenter(savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter sees the saved state and arguments before any component is initialized.
        if (getPresenter() != null) {
            getPresenter().onViewCreated(savedInstanceState, getArguments());
        }

        //Note: the order in initializing the componenets is effective.
        initToolbars();
        initCoverImageComponent();//calling this might go to presenter
        initSwipeToRefresh();
        // Runs last because it creates mTimelineAdapter and the header. initSwipeToRefresh before
        // it already reads the presenter's refresh manager.
        initNestedContent();
    }

    /**
     * this is @CallSuper, but if you under any cases needed to override this, don't forget to
     * call super unless it's really necessary not to be called.
     */
    @CallSuper
    protected void initHeader() {
        // Needs mTimelineAdapter to be set, so it must run after initAdapter, as initRecyclerView
        // does. Each true flag adds one view-model, and a false flag leaves that bar unset.
        mHeaderItem = new HeaderItem(getPresenter(), mEntityType);
        if (setDetailsBar())
            mHeaderItem.setDetails(new DetailsVM());
        if (setTagsBar())
            mHeaderItem.setTags(null);
        if (setMutualStories())
            mHeaderItem.setMutualStoryVM(new TimelineMutualStoriesBarView.MutualStoryVM());
        if (setDescriptionBar())
            mHeaderItem.setDescription(new DescriptionVM());
        if (setPrivacyBar())
            mHeaderItem.setPrivacyItem(new PrivacyItem(getContext()));
        if (setSuggestedStoryBar())
            mHeaderItem.setSuggestedStories(new TimelineSuggestedStoriesBarView.SuggestedStoryVM(getContext(),
                    mEntityType, mEntityId));
        if (setSocialBar())
            mHeaderItem.setSocialVM(new TimelineSocialBarView.SocialVM(getContext()));
        if (setAboutBar())
            mHeaderItem.setAboutItem(new AboutItem(null));

        // Subclasses override getStoryDetailsVM to add a story details section. The default null
        // adds nothing.
        StoryMomentDetailsVM storyMomentDetailsVM = getStoryDetailsVM();
        if (storyMomentDetailsVM != null)
            mHeaderItem.setStoryDetailsItem(storyMomentDetailsVM);
        mTimelineAdapter.setHeader(mHeaderItem);
    }

    protected StoryMomentDetailsVM getStoryDetailsVM() {
        return null;
    }

    /**
     * The refresh listener is attached only when isSwipeRefreshEnable() is true. The layout is
     * enabled only when the presenter's refresh manager also allows refreshing.
     */
    @CallSuper
    protected void initSwipeToRefresh() {
        SwipeRefreshLayout refreshLayout = getSwipeRefreshView();
        if (isSwipeRefreshEnable()) {
            refreshLayout.setOnRefreshListener(this);
        }
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.teal);
            refreshLayout.setEnabled(isSwipeRefreshable());
        }
    }

    /**
     * All three must hold. For example, a null refresh manager gives false even when swipe refresh
     * is enabled. This dereferences the presenter, so it needs one.
     */
    public boolean isSwipeRefreshable() {
        RefreshManager refreshManager = getPresenter().getRefreshManager();
        return isSwipeRefreshEnable() && refreshManager != null
                && refreshManager.getIsRefreshEnable();
    }

    /**
     * {@link android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener}
     */
    @Override
    public void onRefresh() {
        // When the refresh manager has refreshing disabled, a swipe does nothing and no spinner is
        // shown. Otherwise the spinner stays until onRefreshFinished.
        if (getPresenter().getRefreshManager().getIsRefreshEnable()) {
            getSwipeRefreshView().setRefreshing(true);
            getPresenter().getRefreshManager().start();
        }
    }

    @Override
    public void onRefreshFinished() {
        // Stops the spinner. A missing refresh view is ignored.
        SwipeRefreshLayout refreshLayout;
        if ((refreshLayout = getSwipeRefreshView()) != null)
            refreshLayout.setRefreshing(false);
    }

    /**
     * Override and return tags view if you need the tags floating scroll behavior
     */
    protected
    @Nullable
    TimelineTagsBarView getFloatingTagsView() {
        return null;
    }

    /**
     * Override and return tags {@link com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter.TagsCallback}
     */
    protected
    @Nullable
    TimelineTagsBarAdapter.TagsCallback getFloatingTagsCallback() {
        return null;
    }

    /**
     * Shows the floating tags bar once the header's own tags bar reaches the top of the list, and
     * hides it again when it scrolls back down. On each switch the tag state is copied from the
     * bar being hidden to the bar being shown, and the app bar elevation is set.
     */
    private class TagsScrollListener extends RecyclerView.OnScrollListener {
        TimelineTagsBarView mFloatingTagsBar; // The floating view, pointed to the global tag bar
        AppBarLayout mAppBarLayout; // Its elevation follows the floating tags bar state

        TagsScrollListener(TimelineTagsBarView floatingTagsBar, AppBarLayout appBarLayout) {
            mFloatingTagsBar = floatingTagsBar;
            mAppBarLayout = appBarLayout;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Acts only when the adapter has items, the presenter is in filter mode and the first
            // item is the header. The cast assumes the LinearLayoutManager from initLayoutManager.
            if (mTimelineAdapter.getItemCount() != 0 && getPresenter().isInFilterMode()) {
                if (mTimelineAdapter.getItem(0) instanceof HeaderItem) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // Find what is the first visible item
                    int position = lm.findFirstVisibleItemPosition();
                    // Only runs while the header row is the first visible item. Once it has
                    // scrolled off entirely, the floating bar keeps its last state.
                    if (position == 0) {

                        // Find the view object from its position
                        View firstItem = lm.findViewByPosition(position);

                        // Get the original header tags view
                        TimelineTagsBarView originalTags = (TimelineTagsBarView) firstItem.getTag(R.id.tags_bar);
                        // The tags bar is cached on the row with setTag, so findViewById runs only
                        // on the first scroll event for that row view.
                        if (originalTags == null) {
                            originalTags = (TimelineTagsBarView) firstItem.findViewById(R.id.tags_bar);
                            firstItem.setTag(R.id.tags_bar, originalTags);
                        }
                        if (originalTags != null) {

                            // This calculate the distance between the two tags
                            float tagsListOffset = originalTags.getY() + firstItem.getY();

                            // Optimization - no need to change if already visible or invisible
                            int currVisibility = mFloatingTagsBar.getVisibility();
                            int tagsVisibility = View.VISIBLE;
                            if (tagsListOffset > 0.0f) {
                                tagsVisibility = View.GONE;
                            }

                            // Check if should change status
                            if (currVisibility != tagsVisibility) {

                                float elevation = 0.0f;
                                // While the floating bar is shown the app bar elevation is 0. Once
                                // the floating bar is hidden it is set to toolbar_elevation.
                                if (tagsVisibility == View.VISIBLE) {
                                    mFloatingTagsBar.syncWithView(originalTags);
                                } else {
                                    originalTags.syncWithView(mFloatingTagsBar);
                                    elevation = recyclerView.getResources().getDimension(R.dimen.toolbar_elevation);
                                }
                                ViewCompat.setElevation(mAppBarLayout, elevation);

                                mFloatingTagsBar.setVisibility(tagsVisibility);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Slides the floating bar up by its own height. When the animation ends it is hidden, and setY
     * with the saved y restores its position for the next time it is shown. An already hidden or
     * absent bar is left alone.
     */
    public void hideFloatingTagsView() {
        final TimelineTagsBarView tagsBar = getFloatingTagsView();
        if (tagsBar != null && tagsBar.getVisibility() == View.VISIBLE) {
            final float y = tagsBar.getY();
            tagsBar.animate()
                    .translationY(-tagsBar.getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tagsBar.setVisibility(View.GONE);
                            tagsBar.setY(y);
                        }
                    });
        }
    }

    private void initToolbars() {
        initToolbar();
        initBottomToolbar();
    }

    @CallSuper
    protected Toolbar initToolbar() {
        Toolbar toolbar = getToolbar();
        setToolbarMenu();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarNavigationClick();
            }
        });
        toolbar.setOnMenuItemClickListener(getPresenter());
        TintUtils.tintMenuAndToolbar(toolbar, AndroidUtils.getColor(R.color.white));
        return toolbar;

    }

    /**
     * The menu is cleared before inflating, so repeated calls do not duplicate items. A menu id of
     * 0 only logs a debug message and leaves the menu as it was.
     */
    @CallSuper
    protected
    void setToolbarMenu() {
        int menuId = getToolbarMenuId();
        if (menuId != 0) {
            Toolbar toolbar = getToolbar();
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuId);
        } else {
            InfiLogger.d("TODO", "initToolbar: missing toolbar definition");
        }
    }

    /**
     * The bottom toolbar may be null, and then only the menu step runs. A non-zero bottom menu id
     * still requires a toolbar. The presenter handles both navigation and menu clicks here.
     */
    @CallSuper
    protected Toolbar initBottomToolbar() {
        Toolbar toolbar = getBottomToolbar();
        setBottomToolbarMenu();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(getPresenter());
            toolbar.setOnMenuItemClickListener(getPresenter());
        }
        return toolbar;
    }

    @CallSuper
    protected
    void setBottomToolbarMenu() {
        int menuId = getBottomToolbarMenuId();
        if (menuId != 0) {
            Toolbar toolbar = getBottomToolbar();
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuId);
        } else {
            InfiLogger.d("TODO", "initToolbar: missing toolbar menu definition");
        }
    }

    /**
     * The default sends the navigation click to the activity's back press. Subclasses override
     * this for other behavior.
     */
    protected void onToolbarNavigationClick() {
        getActivity().onBackPressed();
    }

    /**
     * Cover image clicks go to the presenter. Screens without a cover return null and skip this.
     */
    @CallSuper
    protected void initCoverImageComponent() {
        ImageView coverImageView = getCoverImageView();
        if (coverImageView != null) {
            coverImageView.setOnClickListener(getPresenter());
        }
    }

    /**
     * Sets the presenter as pinch listener and initializes the recycler view.
     */
    @CallSuper
    protected void initNestedContent() {
        PinchableContainer pinchableContainer = getPinchableContainer();
        if (pinchableContainer != null) {
            pinchableContainer.setOnPinchListener(getPresenter());
        }
        initRecyclerView(getRecyclerView());
    }

    /**
     * The order matters: the layout manager and adapter come first, and initHeader last, because
     * it needs mTimelineAdapter. The tags scroll listener is added to getRecyclerView(), not to
     * the parameter, and only when the tags bar flag is set and a floating tags view exists.
     */
    @CallSuper
    protected void initRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(initLayoutManager());
            recyclerView.setAdapter(initAdapter());
            initHeader();
        }
        // Initialize on this level so all the timeline objects coupled with the tags bar
        TimelineTagsBarView tagsBar = getFloatingTagsView();
        if (setTagsBar() && tagsBar != null) {
            getRecyclerView().addOnScrollListener(new TagsScrollListener(tagsBar, getAppBarLayout()));
            tagsBar.setTagClickListener(getFloatingTagsCallback());
        }
    }

    @CallSuper
    protected TimelineAdapter initAdapter() {
        // A new adapter replaces mTimelineAdapter on each call. The presenter is its details bar
        // manager, multiselect listener and item click listener.
        mTimelineAdapter = new TimelineAdapter(getContext(), showDoubleTapMenu(), getEntityId(), getEntityType());

        // Set the presenter as the details bar manager
        mTimelineAdapter.setDetailsBarManager(getPresenter());
        // The presenter is listening to multiselect callback and changes the menu accordingly
        mTimelineAdapter.setMultiSelectorListener(getPresenter());

        mTimelineAdapter.setAGVItemClickListener(getPresenter());
        return mTimelineAdapter;
    }

    @CallSuper
    protected RecyclerView.LayoutManager initLayoutManager() {
        return mLinearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
    }

    /*
     * ################ Presenter Ties Methods ################
     */

    @Override
    public void onDestroyView() {
        // The presenter is told first, then dropped. onCreateView builds a fresh one through
        // initPresenter.
        if (getPresenter() != null) {
            getPresenter().onViewDestroyed();
        }

        mPresenter = null;
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view is set on the presenter before the result is handed over, so the presenter can
        // reach this fragment while handling it.
        if (getPresenter() != null) {
            setViewOnPresenter();
            getPresenter().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows a snackbar with the given text in the container from getSnackbarViewContainer().
     */
    public void showError(@StringRes int textId) {
        InfiSnackbars.getSnackbar(getSnackbarViewContainer(), textId).show();
    }

    /**
     * Network errors are shown by InfiUtils from the status and throwable.
     */
    public void showError(Status status, Throwable throwable) {
        InfiUtils.showRelevantNetworkError(status, throwable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item opens SearchActivity. Every item, including search, is still passed to
        // super, and super's result is returned.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_search: {
                SearchActivity.startActivity(getActivity());
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /*
     * ################ Bridge Methods ################
     */

    @Override
    public String getEntityId() {
        return mEntityId;
    }

    @Override
    public String getEntityType() {
        return mEntityType;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePresenter();
    }

    @Override
    public void onStart() {
        setViewOnPresenter();
        super.onStart();
        attachPresenter();
    }

    @Override
    public void onPause() {
        // The presenter is paused before the fragment itself pauses, mirroring onResume, which
        // resumes it after super.
        pausePresenter();
        super.onPause();
    }

    @Override
    public void onStop() {
        dettachPresenter();
        super.onStop();
    }

    @Override
    public void showToast(@StringRes int textResId, Object... args) {
        // Arguments fill the format placeholders of the string resource.
        mToast = AndroidUtils.showToast(getContext(), mToast, textResId, args);
    }

    /**
     * Notifies the presenter that the view has been resumed.
     */
    private void resumePresenter() {
        PresenterType presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewResumed();
        }
    }

    private void pausePresenter() {
        PresenterType presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewPaused();
        }
    }

    private void attachPresenter() {
        PresenterType presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewAttached();
        }
    }

    private void dettachPresenter() {
        PresenterType presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewDetached();
        }
    }

    /**
     * PERSIST YOUR VIEW ON ITS PRESENTER
     * <p>
     * The presenter may hold no reference to this view instance, so the view is set on it
     * manually before it is used.
     */
    private void setViewOnPresenter() {
        PresenterType presenter = getPresenter();
        if (presenter != null) {
            presenter.setView(this);
        }
    }

    /**
     * Shows the share bottom sheet in the current activity if the content is synced.
     */
    public void showShareBS(Bundle shareData) {
        // Nothing is shown for a null bundle or when isContentSynced returns false. The sheet's
        // share item clicks go to the presenter.
        if (shareData != null && isContentSynced(shareData)) {
            InfiLogger.d(TAG, "showShareBS() called with: " + "bundle = [" + shareData + "]");
            ShareGridBS shareBottomSheet = ShareGridBS.newInstance(shareData);
            shareBottomSheet.setOnShareItemClickListener(getPresenter());
            shareBottomSheet.show(getActivity().getSupportFragmentManager(), shareBottomSheet.getTag());
        }
    }

    @Override
    public boolean isContentSynced(Bundle shareData) {
        return InfiUtils.isContentSynced(shareData, getSnackbarViewContainer());
    }

    /**
     * IMPORTANT:: FOR NOW there is no need to override, this shared method should cover
     * all basic shares.
     */
    public void startShareActivity(Bundle intentData) {
        // share_type picks the target screen. Any other value, or a missing one, starts nothing.
        // Missing boolean keys read as false, and only the story case passes the lifestyle flag.
        InfiLogger.i(TAG, "startShareActivity");
        if (intentData != null) {
            String contentId = intentData.getString("content_id");
            boolean isAllowToReshare = intentData.getBoolean("is_allow_to_reshare");
            boolean isLifStyle = intentData.getBoolean("is_lifestyle_story");
            if (intentData.getString("share_type") != null) {
                switch (intentData.getString("share_type")) {
                    case "story":
                        ShareActivity.startActivityForStory(getContext(), contentId, isAllowToReshare, isLifStyle);
                        break;
                    case "moment":
                        ShareActivity.startActivityForMoment(getContext(), contentId, isAllowToReshare);
                        break;
                    case "entity":
                        ShareActivity.startActivityForEntity(getContext(), contentId, isAllowToReshare);
                }
            }
        }
    }


    /**
     * This method should make sure to properly handle the back button press for this fragment.
     * return true if you consumed the back pressed event, or false if you want to pass it
     * to the activity.
     */
    public boolean handleBackPressed() {
        // The default does not consume the press, so the activity handles it.
        return false;
    }

    /**
     * method for refreshing moments bar numbers.
     */
    public void setMomentsCount(int numberOfMoments) {
        // Needs mHeaderItem to have been built and its privacy item to be present. The privacy
        // item is only set when setPrivacyBar() returned true.
        mHeaderItem.getPrivacyItem().setNumberOfMoments(numberOfMoments);
    }

    /**
     * method for refreshing stories bar numbers.
     */
    public void setStoriesCount(int numberOfStories) {
        mHeaderItem.getPrivacyItem().setNumberOfStories(numberOfStories);
    }

    /**
     * Method called by the multiselect adapter to render the multiselect view depending on the
     * total selections.
     */
    @Override
    public void updateMultiSelectToolbar(int count) {
        // Sets the bottom toolbar title to the selected-count string, for example with count 3 as
        // its argument. Skipped when the bottom menu id is 0.
        if (getBottomToolbarMenuId() != DISABLE_BOTTOM_TOOLBAR) {
            Toolbar bottomToolbar = getBottomToolbar();
            bottomToolbar.setTitle(AndroidUtils.getString(R.string.gen_cap_selected, Integer.valueOf(count)));
        }
    }

    public void onFetchDeltasFinished() {
        //NO-OP
    }

    @Override
    public HashSet<String> getSelectedItemsIds() {
        // Reads the selection from the adapter, so this needs initAdapter to have run.
        return mTimelineAdapter.getSelectedIdsSet();
    }

    @Override
    public void showMultiSelectToolbar(boolean show) {
        if (getBottomToolbarMenuId() != DISABLE_BOTTOM_TOOLBAR) {
            // InfiUtils shows or hides the bottom toolbar for the adapter's multiselect state,
            // unless the bottom menu id is 0.
            InfiUtils.showMultiSelectBottomToolbar(mTimelineAdapter, getBottomToolbar(), show);
        }
    }

    public void showArcMenu(View touchedView, MotionEvent e, GridItem item, boolean allowSharing) {
        // The menu type comes from the subclass and the presenter receives arc item clicks. The
        // fragment is added to the arcmenu_fragment container with fade animations, on the back
        // stack, so back removes it.
        int menu = getArcMenuOptionsType();
        ArcMenuFragment fragment = ArcMenuFragment.newInstance(touchedView, e, menu, item, mEntityId, mEntityType, allowSharing);
        fragment.setArcMenuItemClickListener(mPresenter);

        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .add(R.id.arcmenu_fragment, fragment).commit();
    }


    public void showArcMenu(View touchedView, MotionEvent e, GridItem item) {
        // Sharing is allowed by default.
        showArcMenu(touchedView, e, item, true);
    }

    @Override
    public void invalidateMenu() {
        // Makes the activity rebuild its options menu.
        getActivity().supportInvalidateOptionsMenu();
    }
}
