/*
 * Hosts the main timeline screen: it inflates the data-bound layout and exposes its views (list,
 * toolbars, time bar, swipe refresh, pinch container) to the shared timeline base and presenter.
 * It passes the presenter in as listener for tags, pinches, time selection and bottom-sheet
 * clicks. It keeps the side time bar in step with the list through two listeners that share a
 * manual-scroll flag. It moves between dates and list positions through the adapter's section
 * sparse array, keyed year*100+month. getBinder() returns null until onCreateFragmentView has run,
 * so every view hook depends on that call coming first.
 */
package com.lanlalor.infi.timeline.mvp.base;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.AppBarColorOffsetAdapter;
import com.lanlalor.infi.base.ui.SnapToStartSmoothScroller;
import com.lanlalor.infi.base.ui.components.PinchableContainer;
import com.lanlalor.infi.base.ui.refresh.RefreshableCollapsingToolbarListener;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.database.models.TimelineRow;
import com.lanlalor.infi.databinding.TimelineMainFragmentBinder;
import com.lanlalor.infi.publish.edit.story.EditStoryActivity;
import com.lanlalor.infi.thirdparty.bottomsheet.InfiMenuBS;
import com.lanlalor.infi.thirdparty.bottomsheet.ShareContactBS;
import com.lanlalor.infi.thirdparty.fastscroll.FastScrollRecyclerView;
import com.lanlalor.infi.thirdparty.fastscroll.FastScroller;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.TimelineFragmentBase;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;
import com.lanlalor.infi.timeline.agv.controller.TimelineTagsBarAdapter;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.InfiTag;
import com.lanlalor.infi.timeline.agv.model.SectionItem;
import com.lanlalor.infi.timeline.agv.model.TimelineItem;
import com.lanlalor.infi.timeline.agv.view.TimelineTagsBarView;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;
import com.lanlalor.infi.timeline.hoverbuttons.TimelineHoverButtonsVM;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;
import com.lanlalor.infi.timeline.mvp.story.filter.FilterActivity;
import com.lanlalor.infi.timeline.timebar.TimeBarBaseAdapter;
import com.lanlalor.infi.timeline.timebar.TimeBarView;

import java.util.List;

/**
 * The presenter and view type parameters refer to each other, so a concrete subclass fixes both
 * halves of its timeline MVP pair at once.
 */
public abstract class TimelineMainFragmentBase<PresenterType extends ITimelinePresenterMain<ViewType>,
    ViewType extends ITimelineViewMain<PresenterType>> extends TimelineFragmentBase<PresenterType>
    implements ITimelineViewMain<PresenterType> {

  private static final String TAG = "TimelineMainFragBase";
  /**
   * Changed only through setExpanded; the expand-container click flips it and then reports the new
   * value to onExpanded.
   */
  private boolean mIsExpanded = false;
  private TimelineMainFragmentBinder mBinder;
  /**
   * Created on the first selectMonth call and reused for every later smooth scroll.
   */
  private SnapToStartSmoothScroller mScroller;
  /**
   * Shared by the list's scroll listener and mFastScrollListener, which both set its manual-scroll
   * flag; it stays null until initNestedContent runs.
   */
  private MyScrollListener mScrollListener;
  /**
   * Holds the last toolbar color from MyOffsetChangedListener, which getToolbarIconsColor and
   * invalidateMenu read. It is 0 until the first offset change.
   */
  @ColorInt private int mToolbarColor;

  /**
   * Called right after inflation and before the root view is returned, so subclasses can bind
   * their variables before onViewCreated.
   */
  protected abstract void onSetBinding(TimelineMainFragmentBinder binder);

  @Nullable @Override protected AppBarLayout getAppBarLayout() {
    return getBinder().drawerContent.appbarContent.appBar;
  }

  @LayoutRes protected int getLayout() {
    return R.layout.timeline_main_fragment;
  }

  /**
   * False keeps inflation from attaching the view to the container; the fragment machinery
   * attaches the returned root itself.
   */
  protected boolean isFragmentAttachedToRoot() {
    return false;
  }

  @Override
  protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // mBinder is assigned only here, and every getBinder() caller relies on this having run.
    mBinder = DataBindingUtil.inflate(inflater, getLayout(), container,
        isFragmentAttachedToRoot());
    View view = mBinder.getRoot();
    onSetBinding(mBinder);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getBinder().drawerContent
        .setHoverButtonsViewModel(new TimelineHoverButtonsVM());
  }

  @Override protected void initNestedContent() {
    super.initNestedContent();
    // Must exist before the fast-scroll listener is registered below, because that listener calls
    // into mScrollListener.
    mScrollListener = new MyScrollListener();
    mTimelineAdapter.setTagsCallback(getPresenter());

    getBinder().drawerContent.appbarContent.expandContainer.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Toggles first, so onExpanded receives the new state, not the old one.
            setExpanded(!isExpanded());
            onExpanded(mIsExpanded);
          }
        });

    getBinder().drawerContent.nestedContent.recyclerView.addOnScrollListener(
        mScrollListener);
    getBinder().drawerContent.nestedContent.recyclerView.getFastScroller()
        .setFastScrollListener(mFastScrollListener);
    // The fast scroller starts hidden; it is also passed to RefreshableCollapsingToolbarListener
    // in initSwipeToRefresh.
    getBinder().drawerContent.nestedContent.recyclerView.getFastScroller()
        .setVisibility(View.GONE);
    getBinder().drawerContent.nestedContent.pinchableContainer.setOnPinchListener(mPresenter);

    final TimeBarView timeBarView = getBinder().drawerContent.timeBarView;
    timeBarView.setOnTimeSelectedListener(getPresenter());
    // Lets the time bar report selections while it is being scrolled, not only when it settles.
    timeBarView.setSelectWhileScrolling(true);

    LayoutTransition transition = timeBarView.getLayoutTransition();
    // With no LayoutTransition on the time bar, the list's bottom padding is never adjusted here.
    if (null != transition) {
      transition.addTransitionListener(new LayoutTransition.TransitionListener() {
        @Override
        public void startTransition(LayoutTransition transition, ViewGroup container, View view,
            int transitionType) {

        }

        @Override
        public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
          // Only appear and disappear transitions change the bar's height. The isAdded check
          // matters because getResources throws once the fragment is detached.
          if (!isAdded() || (transitionType != LayoutTransition.DISAPPEARING && transitionType != LayoutTransition.APPEARING)) {
            return;
          }
          // Both measure specs are 0, meaning UNSPECIFIED, so the bar reports its natural height.
          // The list's bottom padding becomes that height plus a margin. For example, a 120 px bar
          // and a 12 px margin give 132 px, so the last rows can scroll clear of the bar.
          timeBarView.measure(0,0);
          int height = timeBarView.getMeasuredHeight();
          height += getResources().getDimensionPixelSize(R.dimen.margin_baseX05);
          FastScrollRecyclerView recyclerView = getBinder().drawerContent.nestedContent.recyclerView;
          recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), height);
        }
      });
    }
  }

  @Override
  protected void initRecyclerView(RecyclerView recyclerView) {
    super.initRecyclerView(recyclerView);
    DefaultItemAnimator animator = new DefaultItemAnimator();
    // With change animations off, notifyItemChanged rebinds the row in place instead of
    // cross-fading between two holders.
    animator.setSupportsChangeAnimations(false);
    recyclerView.setItemAnimator(animator);
  }

  @Override public boolean showDoubleTapMenu() {
    return true;
  }

  public TimelineMainFragmentBinder getBinder() {
    return mBinder;
  }

  public abstract void onExpanded(boolean isExpanded);

  public void setExpanded(boolean expanded) {
    this.mIsExpanded = expanded;
  }

  public boolean isExpanded() {
    return mIsExpanded;
  }

  @Override public RecyclerView getRecyclerView() {
    return getBinder().drawerContent.nestedContent.recyclerView;
  }

  @Override public PinchableContainer getPinchableContainer() {
    return getBinder().drawerContent.nestedContent.pinchableContainer;
  }

  @Override public ImageView getCoverImageView() {
    return mBinder.drawerContent.appbarContent.coverImageView;
  }

  @Override public boolean isSwipeRefreshEnable() {
    return true;
  }

  @Override public SwipeRefreshLayout getSwipeRefreshView() {
    return getBinder().drawerContent.swipeRefreshLayout;
  }

  @Override protected void initSwipeToRefresh() {
    super.initSwipeToRefresh();
    // The offset listener is attached only when refresh is enabled. It gets the collapsing layout,
    // refresh view and fast scroller, so it can coordinate them as the app bar moves.
    if (isSwipeRefreshEnable()) {
      getBinder().drawerContent.appbarContent.appBar.addOnOffsetChangedListener(
          new RefreshableCollapsingToolbarListener(
              getBinder().drawerContent.appbarContent.collapsingLayout, getSwipeRefreshView(),
              getBinder().drawerContent.nestedContent.recyclerView.getFastScroller(), this));
    }
  }

  @Override public Toolbar getToolbar() {
    return getBinder().drawerContent.appbarContent.toolbar;
  }

  @Override public Toolbar getBottomToolbar() {
    return getBinder().drawerContent.bottomToolbar;
  }

  @Override public void initLoader() {
  }

  @Override public boolean handleBackPressed() {
    // Back first leaves multi-select mode and consumes the press; otherwise it returns false so
    // the host handles it.
    if (mTimelineAdapter.isMultiSelectMode()) {
      showMultiSelectToolbar(false);
      return true;
    }
    return false;
  }

  @Override public void onAGVItemClick(GridItem item) {
    TimelineStoryActivity.start(getContext(), mEntityType, mEntityId, item.getItemId());
  }

  @Override public void onAGVItemDoubleTap(View itemView, MotionEvent event, GridItem item) {
    showArcMenu(itemView, event, item);
  }

  @Override public boolean onInfiMenuBSItemClicked(int option, Bundle bundle) {
    InfiLogger.d(TAG, "onInfiMenuBSItemClicked() called with: "
        + "option = ["
        + option
        + "], bundle = ["
        + bundle
        + "]");
    return false;
  }

  @Override public void scrollTimeBarToPosition(int position) {
    // NO_POSITION comes, for example, from findFirstCompletelyVisibleItemPosition when no row is
    // fully visible.
    if (position == RecyclerView.NO_POSITION) return;
    TimelineItem item = mTimelineAdapter.getItem(position);
    // Only month and year section headers carry a date; any other row leaves the time bar
    // selection unchanged.
    if (item.getType() == TimelineAdapter.TimelineItemType.SECTION_MONTH || item.getType() == TimelineAdapter.TimelineItemType.SECTION_YEAR) {
      SectionItem section = (SectionItem) item;
      getBinder().drawerContent.timeBarView.setSelection(section.getYear(),
          section.getMonth());
    }
  }

  @Override public void selectMonth(int year, int month, boolean shouldExpandTimeline) {
    InfiLogger.d(getTag(), "year: "
        + year
        + " --- month: "
        + month);
    // The key packs year and month, e.g. year Y with month 7 gives Y*100+7. Keys with month 0 are
    // the ones pinch-in uses.
    int position =
        mTimelineAdapter.getSectionsSparseArray().get(year * 100 + month);
    InfiLogger.d(getTag(), "position: " + position);
    if (mScroller == null) {
      mScroller = new SnapToStartSmoothScroller(getContext());
    }

    // If the stored position is not a section header, the array is out of step with the items.
    // This is reported remotely, the array is rebuilt, and the position is looked up again without
    // a second check.
    boolean isYearSection = mTimelineAdapter.getItem(position).getType() == TimelineAdapter.TimelineItemType.SECTION_YEAR;
    boolean isMonthSection = mTimelineAdapter.getItem(position).getType() == TimelineAdapter.TimelineItemType.SECTION_MONTH;

    if (!isYearSection && !isMonthSection) {
      InfiLogger.getInstance()
          .logRemoteException("SectionsSparseArray is not sync with timeline items.");
      mTimelineAdapter.hardResetSectionsSparseArray();
      position = mTimelineAdapter.getSectionsSparseArray().get(year * 100 + month);
    }

    // The scroller's target is set before startSmoothScroll hands it to the layout manager.
    mScroller.setTargetPosition(position);
    getBinder().drawerContent.nestedContent.recyclerView.getLayoutManager()
        .startSmoothScroll(mScroller);
  }

  @Override public void showInfiBottomMenu(Bundle bundle) {
    InfiMenuBS.MenuBuilder menuBuilder = getBottomMenuBuilder(bundle);
    InfiMenuBS infiMenuBS = menuBuilder.build();
    infiMenuBS.setOnBottomSheetClickListener(getPresenter());
    infiMenuBS.show(getActivity().getSupportFragmentManager(), getTag());
  }

  protected InfiMenuBS.MenuBuilder getBottomMenuBuilder(Bundle bundle) {
    InfiMenuBS.MenuBuilder menuBuilder = new InfiMenuBS.MenuBuilder(bundle);
    // The bundle must carry "groupType" and "content_type"; the options depend on these and on the
    // arc menu type.
    int groupType = bundle.getInt("groupType");
    String contentType = bundle.getString("content_type");
    switch (getArcMenuOptionsType()) {
      case ArcMenuFragment.ArcMenuOptionsType.MY_TIMELINE:
        // Lifestyle content on the user's own timeline gets no options, so the menu is built
        // empty.
        if (!JavaUtils.equals(contentType, "lifestyle")) {
          menuBuilder.addEditOption()
              .addMakeTimelineCoverOption()
              .addTrashOption();
        }
        break;
      case ArcMenuFragment.ArcMenuOptionsType.MY_STORY:
        menuBuilder.addEditOption()
            .addMakeStoryCoverOption()
            .addMakeTimelineCoverOption()
            .addTrashOption();
        break;
      case ArcMenuFragment.ArcMenuOptionsType.GROUP_TIMELINE_ADMIN:
      case ArcMenuFragment.ArcMenuOptionsType.GROUP_TIMELINE_EDITOR:
        // Secret groups never offer copying to the user's timeline; admins and editors still get
        // trash.
        if (!JavaUtils.equals(groupType, Constant.Group.GroupType.TYPE_SECRET)) {
          menuBuilder.addCopyToMyTimelineOption();
        }
        menuBuilder.addTrashOption();
        break;
      case ArcMenuFragment.ArcMenuOptionsType.GROUP_TIMELINE_MEMBER:
      case ArcMenuFragment.ArcMenuOptionsType.GROUP_TIMELINE_FOLLOWER:
      case ArcMenuFragment.ArcMenuOptionsType.GROUP_TIMELINE_NIG:
        if (!JavaUtils.equals(groupType, Constant.Group.GroupType.TYPE_SECRET)) {
          menuBuilder.addCopyToMyTimelineOption();
        }
        break;
      // Any other arc menu type gets only the share option.
      default:
        menuBuilder.addShareOption();
        break;
    }
    return menuBuilder;
  }

  @Override public View getSnackbarViewContainer() {
    return mBinder.getRoot();
  }

  /**
   * Dragging the fast scroller sets the manual flag and idle clears it. Position updates during a
   * drag reach the time bar through onSelectedPosition, not through onScrolled.
   */
  private FastScroller.OnFastScrollListener mFastScrollListener =
      new FastScroller.OnFastScrollListener() {
        @Override public void onFastScrollStateChange(int newState) {
          switch (newState) {
            case FastScroller.STATE_DRAGGING:
              mScrollListener.setManualScrolling(true);
              break;
            case FastScroller.STATE_IDLE:
              mScrollListener.setManualScrolling(false);
              break;
          }
        }

        @Override public void onSelectedPosition(int position) {
          scrollTimeBarToPosition(position);
        }
      };

  /**
   * Makes the time bar follow the list when the user moves it by touch.
   */
  private class MyScrollListener extends RecyclerView.OnScrollListener {
    private boolean mIsManualScroll;

    void setManualScrolling(boolean manualScroll) {
      mIsManualScroll = manualScroll;
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      FastScroller fastScroller = getBinder().drawerContent.nestedContent.recyclerView.getFastScroller();
      LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

      // only follow the list while the fast scroller is idle
      if (mIsManualScroll && fastScroller.getScrollState() == FastScroller.STATE_IDLE) {
        // If this row is not a section header, scrollTimeBarToPosition leaves the bar as it is.
        int firstCompleteVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        scrollTimeBarToPosition(firstCompleteVisible);
      }
    }

    /**
     * SETTLING leaves the flag untouched, so a fling after a drag keeps updating the time bar
     * until the list is idle.
     */
    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
        mIsManualScroll = true;
      } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        mIsManualScroll = false;
      }
    }
  }

  /**
   * Its constructor reads views from the binder, so it can only be created after
   * onCreateFragmentView.
   */
  public class MyOffsetChangedListener extends AppBarColorOffsetAdapter {

    private final Toolbar mToolbar;
    private int mState;
    private TextView mTvAbout;

    public MyOffsetChangedListener() {
      super(getBinder().drawerContent.appbarContent.collapsingLayout,
          R.color.black_54_opaque, R.color.white);
      mToolbar = getBinder().drawerContent.appbarContent.toolbar;
      mTvAbout = getBinder().drawerContent.appbarContent.tvAbout;
    }

    @Override
    public void onOffsetChanged(float offsetRatio, float scrimRatio, int verticalOffset, int color) {
      mToolbarColor = color;
      // The subtitle fades as the scrim covers the header, e.g. a scrimRatio of 0.25 gives alpha
      // 0.75. The max clamps ratios above 1 to fully transparent.
      float alpha = Math.max(1.0f - scrimRatio, 0.0f);
      mTvAbout.setAlpha(alpha);
      // The toolbar and its menu are both retinted on every offset change, and the color is kept
      // for invalidateMenu.
      TintUtils.tintToolbar(mToolbar, mToolbarColor);
      TintUtils.tintMenu(mToolbar.getMenu(), mToolbarColor);
    }

    @Override protected void onStateChanged(int state) {
      // Reacts only when the state changes, so repeated callbacks in the same state do not reset
      // visibility.
      if (mState != state) {
        mState = state;
        switch (mState) {
          case STATE_IN_SCRIM:
            // The expand control is hidden while the scrim covers the header and shown again once
            // it clears.
            getBinder().drawerContent.appbarContent.expandContainer.setVisibility(View.INVISIBLE);
            break;
          case STATE_OFF_SCRIM:
            getBinder().drawerContent.appbarContent.expandContainer.setVisibility(View.VISIBLE);
            break;
        }
      }
    }
  }

  /**
   * With a non-empty list the adapter replaces its items. A null or empty list clears the data and
   * forces a full rebind.
   */
  public void onFilterComplete(@NonNull List<GridItem> gridItems) {
    if (JavaUtils.isNotNullNotEmpty(gridItems)) {
      mTimelineAdapter.clearAndAddGridItems(gridItems);
    } else {
      mTimelineAdapter.clearAGVData();
      mTimelineAdapter.notifyDataSetChanged();
    }
  }

  public void onFilterTimelineRowsComplete(@NonNull List<TimelineRow> rows) {
    if (JavaUtils.isNotNullNotEmpty(rows)) {
      // Any existing empty page is hidden before the rows are added from offset 0.
      if (mTimelineAdapter.getEmptyPageVM() != null) {
        mTimelineAdapter.getEmptyPageVM().hide();
      }
      mTimelineAdapter.clearAndAddAGV(rows, 0);
    } else {
      mTimelineAdapter.clearAGVData();
      mTimelineAdapter.notifyDataSetChanged();
      // When no rows match, a visible no-results page is added after the list is cleared.
      mTimelineAdapter.addEmptyPageItem(
          new EmptyPageVM(R.string.empty_page_search_no_results,
              R.drawable.ic_sentiment_dissatisfied_black_64dp).setVisible(true));
    }
  }

  @Override public void onViewMoreClicked(Bundle bundle) {
    super.startShareActivity(bundle);
  }

  @Override public void onInfiContactClicked(Bundle bundle) {
    Log.d(getTag(),
        "onShareInfiContactClicked() called with: " + "bundle = [" + bundle + "]");
    // Opens the share-contact bottom sheet with the same bundle, tagged with this fragment's tag.
    ShareContactBS.newInstance(bundle).show(getActivity().getSupportFragmentManager(), getTag());
  }

  @ColorInt protected int getToolbarIconsColor() {
    return mToolbarColor;
  }

  @Override public void invalidateMenu() {
    // The toolbar is rebuilt first and then tinted with the color last set by the app bar offset,
    // so the new menu matches the header state.
    initToolbar();
    TintUtils.tintToolbar(getToolbar(), getToolbarIconsColor());
  }

  @Override
  public void onTagsBarArrowClicked() {
    Intent intent = FilterActivity.getStartIntentFilterTimeline(getContext(), mEntityId,
        mEntityType, mEntityImage);
    // The filter result comes back through onActivityResult under FilterActivity.REQUEST_CODE, so a
    // handler must match that code.
    startActivityForResult(intent, FilterActivity.REQUEST_CODE);
  }

  @Nullable @Override
  protected TimelineTagsBarView getFloatingTagsView() {
    return mBinder.drawerContent.nestedContent.floatingTags;
  }

  @Nullable @Override protected TimelineTagsBarAdapter.TagsCallback getFloatingTagsCallback() {
    return getPresenter();
  }

  @Override public void onLoadTagsCompleted(List<InfiTag> infiTags) {
    // The header item keeps the tags, and the floating bar shows the header item's copy of them.
    mHeaderItem.setTags(infiTags);
    getBinder().drawerContent.nestedContent.floatingTags.setInfiTags(mHeaderItem.getTags());
  }

  @Override
  public void onTimelineGridPinchIn() {
    // Pinch-in uses a key with month 0 and tells the presenter false. Pinch-out uses the full
    // year*100+month key and tells it true. Both then restore the scroll to that section.
    TimeBarBaseAdapter.Item position = getBinder().drawerContent.timeBarView.getCurrentPosition();
    int key = position.year * 100;
    getPresenter().onTimeBarStateChanged(false);
    backToPositionAfterPinch(key);
  }

  @Override
  public void onTimelineGridPinchOut() {
    TimeBarBaseAdapter.Item position = getBinder().drawerContent.timeBarView.getCurrentPosition();
    int key = position.year * 100 + position.month;
    getPresenter().onTimeBarStateChanged(true);
    backToPositionAfterPinch(key);
  }

  /**
   * Scrolls to the row just after the section header, or to the header itself when it is last. For
   * example, a header at 12 of 40 items gives 13, and a header at 39 stays at 39.
   */
  private void backToPositionAfterPinch(int key) {
    int position = mTimelineAdapter.getSectionsSparseArray().get(key);
    if (position + 1 < mTimelineAdapter.getItemCount()) {
      position++;
    }
    getRecyclerView().scrollToPosition(position);
  }

  /**
   * Opens the story editor for the given story and owning entity.
   */
  public void showEditStory(String storyId, String entityType, String entityId) {
    startActivity(EditStoryActivity.getStartIntent(getContext(), storyId, entityType, entityId));
  }
}
