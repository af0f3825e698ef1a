/*
 * Shows one story's moments in a grid that the user can pinch to resize between two and four
 * columns. onCreate builds the RecyclerView, its adapter and divider decoration, and routes
 * detail, moment, toolbar and arc menu events to a ManagerGridPresenter. The activity implements
 * the view interface the presenter calls back to bind the story header, toggle the multi-select
 * bar, and open moment, share, edit, privacy, tag and contact screens. Span count is kept equal
 * between the GridLayoutManager and the adapter, and the first two adapter positions always span
 * the full row.
 */
package com.lanlalor.infi.manager.timeline.grid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.components.PinchableContainer;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.databinding.ManagerGridActivityBinder;
import com.lanlalor.infi.manager.timeline.grid.mvp.IManagerGridPresenter;
import com.lanlalor.infi.manager.timeline.grid.mvp.IManagerGridView;
import com.lanlalor.infi.manager.timeline.grid.mvp.ManagerGridPresenter;
import com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridHeaderVM;
import com.lanlalor.infi.privacy.change.moment.PrivacyChangeMomentActivity;
import com.lanlalor.infi.publish.edit.moment.EditMomentActivity;
import com.lanlalor.infi.share.ShareActivity;
import com.lanlalor.infi.thirdparty.bottomsheet.ShareContactBS;
import com.lanlalor.infi.timeline.ArcMenuFragment;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;
import com.lanlalor.infi.timeline.mvp.moment.TimelineMomentActivity;
import com.lanlalor.infi.timeline.mvp.story.tags.view.StoryTagsActivity;

public class ManagerGridActivity extends ActivityBinderMVPBase<ManagerGridActivityBinder, IManagerGridPresenter, IManagerGridView>
        implements IManagerGridView {

    private static final String TAG = "ManagerGridActivity";
    /**
     * Intent extra keys; createIntent stores the story id and the current user's id under them.
     */
    public static final String STORY_ID = "storyId";
    public static final String ENTITY_ID = "entityId";
    private static final int MIN_SPAN = 2;
    private static final int MAX_SPAN = 4;
    public static final int DEFAULT_SPAN = 4;

    public static Intent createIntent(Context context, String storyId) {
        Intent intent = new Intent(context, ManagerGridActivity.class);
        intent.putExtra(STORY_ID, storyId);
        // The entity id is always the signed-in user's id from AppInstance, so this screen opens a
        // story from the user's own timeline.
        intent.putExtra(ENTITY_ID, AppInstance.sharedInstance().getSelfUID());
        return intent;
    }

    private ManagerGridAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * Pinching in adds a column and pinching out removes one, kept within MIN_SPAN to MAX_SPAN;
     * for example, at 4 columns a pinch in does nothing, while a pinch out animates to 3.
     */
    private PinchableContainer.OnPinchListener mPinchListener = new PinchableContainer.OnPinchListener() {
        @Override
        public void onPinchIn() {
            InfiLogger.d(TAG, "onPinchIn");
            int currSpan = mLayoutManager.getSpanCount();
            if (currSpan < MAX_SPAN) {
                setSpanAnimated(currSpan + 1);
            }
        }

        @Override
        public void onPinchOut() {
            InfiLogger.d(TAG, "onPinchOut");
            int currSpan = mLayoutManager.getSpanCount();
            if (currSpan > MIN_SPAN) {
                setSpanAnimated(currSpan - 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The grid starts at MAX_SPAN columns, the same maximum the adapter is created with below.
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 1 take the whole row at every span count, so they stay full
                // width as pinching changes the columns; every other item takes one cell.
                return position < 2 ? mLayoutManager.getSpanCount() : 1;
            }
        });

        getBinder().recyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, changes to the list are applied without per-item animations.
        getBinder().recyclerView.setItemAnimator(null);
        getBinder().recyclerView.addItemDecoration(new Divider(ContextCompat.getDrawable(this, R.drawable.manager_list_divider)));

        // The adapter gets the list's end padding and the maximum span, and its current span must
        // match the layout manager's; setSpanAnimated keeps the two equal afterwards.
        mAdapter = new ManagerGridAdapter(getBinder().recyclerView.getPaddingEnd(), MAX_SPAN);
        mAdapter.setSpanCount(mLayoutManager.getSpanCount());
        mAdapter.setOnDetailsClickListener(getPresenter());
        mAdapter.setOnMomentClickListener(getPresenter());

        getBinder().recyclerView.setAdapter(mAdapter);
        getBinder().container.setOnPinchListener(mPinchListener);
        // Swaps toolbar colors between white and near-black as the collapsing layout crosses its
        // scrim trigger.
        getBinder().appbarContent.appBar.addOnOffsetChangedListener(new OffsetChangeListener(
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.black_87_opaque)
        ));

        // The bottom toolbar, shown only in multi-select mode, sends its navigation and menu
        // clicks to the presenter.
        getBinder().bottomToolbar.setNavigationOnClickListener(getPresenter());
        getBinder().bottomToolbar.setOnMenuItemClickListener(getPresenter());
        getBinder().bottomToolbar.inflateMenu(R.menu.menu_trash);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().appbarContent.toolbar;
    }

    @Override
    protected IManagerGridPresenter initPresenter(Bundle savedInstanceState) {
        return new ManagerGridPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.manager_grid_activity;
    }

    @Override
    public void showMultiSelectBar() {
        // Adapter mode and toolbar visibility change together, so the bar is visible exactly while
        // selection mode is on.
        mAdapter.setMultiSelectMode(true);
        getBinder().bottomToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMultiSelectBar() {
        mAdapter.setMultiSelectMode(false);
        getBinder().bottomToolbar.setVisibility(View.GONE);
    }

    @Override
    public void updateSelectedCount(int count) {
        getBinder().bottomToolbar.setTitle(getString(R.string.gen_cap_selected, String.valueOf(count)));
    }

    @Override
    public void showNoMultiSelectItemSelected() {
        Toast.makeText(this, R.string.please_select_at_least_one_item, Toast.LENGTH_LONG).show();
    }

    @Override
    public ManagerGridAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Draws a single divider under the item at adapter position 0, across the list width minus
     * horizontal padding.
     */
    private class Divider extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public Divider(Drawable divider){
            mDivider = divider;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // The first attached child is checked for position 0, so the divider is drawn only
            // while the first item is on screen; once it scrolls away, nothing is drawn.
            View child = parent.getChildAt(0);
            if (child != null && mLayoutManager.getPosition(child) == 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The top edge sits just below the child and its bottom margin, and the height is
                // the drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Fades the list to 40% opacity over 200 ms, then applies the new span and restores full
     * opacity.
     */
    private void setSpanAnimated(final int newSpan) {
        getBinder().recyclerView.animate().alpha(0.4f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The layout manager and adapter are updated together so both hold the same column
                // count.
                mLayoutManager.setSpanCount(newSpan);
                mAdapter.setSpanCount(newSpan);
                getBinder().recyclerView.setAlpha(1f);
            }
        });
    }

    /**
     * Tracks whether the app bar is collapsed, and restyles the toolbar only when that state flips
     * rather than on every offset event.
     */
    private class OffsetChangeListener implements AppBarLayout.OnOffsetChangedListener {

        private int mCollapsedColor;
        private int mExpandedColor;

        /**
         * Starts false, so an event that finds the bar expanded changes nothing until it first
         * collapses.
         */
        boolean mIsCollapsed;

        private OffsetChangeListener(int collapsedColor, int expandedColor) {
            mCollapsedColor = collapsedColor;
            mExpandedColor = expandedColor;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int height = getBinder().appbarContent.collapsingLayout.getHeight();
            int scrim  = getBinder().appbarContent.collapsingLayout.getScrimVisibleHeightTrigger();

            // verticalOffset is 0 when fully expanded and negative as the bar scrolls up, so
            // height plus offset is the visible height; for example, height 600, offset -450 and
            // scrim 200 give 150 < 200, which counts as collapsed.
            boolean isCollapsed = height + verticalOffset < scrim;
            if (isCollapsed != mIsCollapsed) {
                mIsCollapsed = isCollapsed;

                Toolbar toolbar = getBinder().appbarContent.toolbar;
                View toolbarContent = getBinder().appbarContent.toolbarContent;

                // When collapsed, the toolbar uses mExpandedColor (the black_87_opaque passed
                // second) and hides the extra toolbar content; otherwise it uses mCollapsedColor
                // (the white passed first) and shows that content.
                if (isCollapsed) {
                    tintToolbarIconsColor(toolbar, mExpandedColor);
                    toolbar.setTitleTextColor(mExpandedColor);
                    toolbar.setSubtitleTextColor(mExpandedColor);
                    toolbarContent.setVisibility(View.GONE);
                } else {
                    tintToolbarIconsColor(toolbar, mCollapsedColor);
                    toolbar.setTitleTextColor(mCollapsedColor);
                    toolbar.setSubtitleTextColor(mCollapsedColor);
                    toolbarContent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret = super.onCreateOptionsMenu(menu);
        // Icons are tinted white once the menu exists, matching the colors used while the app bar
        // is not collapsed.
        tintToolbarIconsColor(ContextCompat.getColor(this, R.color.white));
        return ret;
    }

    @Override
    public void onStoryLoaded(@NonNull Story story) {
        // Each loaded story binds a new header view model, and the adapter gets the same story.
        getBinder().setViewModel(new ManagerGridHeaderVM(this, story));
        mAdapter.setStory(story);
    }

    @Override
    public void openMoment(String entityType, String entityId, String storyId, String momentId) {
        TimelineMomentActivity.start(this, entityType, entityId, storyId, null, momentId, false, true, false);
    }

    @Override
    public void showArcMenu(View view, MotionEvent event, Moment moment) {
        // Arc menu for one moment with the own-timeline options, with the current user given as
        // the owning "user" entity.
        ArcMenuFragment arcMenuFragment = ArcMenuFragment.newInstance(view, event, ArcMenuFragment.ArcMenuOptionsType.MY_TIMELINE,
                moment.getContent(), moment.getMomentId(), moment.getContentType(), moment.getTitle(),
                "moment", moment.isShareable(), AppInstance.sharedInstance().getSelfUID(), "user");

        arcMenuFragment.setArcMenuItemClickListener(getPresenter());
        // Added to the back stack so Back removes the menu; it is placed in the arcmenu_fragment
        // container with fade animations.
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .add(R.id.arcmenu_fragment, arcMenuFragment).commit();
    }

    @Override
    public void onArcMenuItemClickListener(int action, Bundle bundle) {
        // Forwards the chosen arc menu action to the presenter along with the support fragment
        // manager.
        getPresenter().onArcMenuItemClick(action, bundle, getSupportFragmentManager());
    }

    @Override
    public void onInfiContactClicked(Bundle bundle) {
        InfiLogger.d(TAG, "onShareInfiContactClicked() called with: bundle = [" + bundle + "]");
        // Shows the contact-share bottom sheet built from the same bundle the arc menu supplied.
        final ShareContactBS shareContactBS = ShareContactBS.newInstance(bundle);
        shareContactBS.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onDetailsBarTagsClick(final String entityId, final String storyId) {
        startActivity(StoryTagsActivity.getIntent(getBinder().getRoot().getContext(), storyId, "user", entityId, StoryTagsActivity.DisplayMode.TAGS_AND_PEOPLES));
    }
    /**
     * Taps on the infis and comments entries of the details bar do nothing on this screen.
     */
    @Override
    public void onDetailsBarInfisClick() {}

    @Override
    public void onDetailsBarCommentsClick() {}

    @Override
    public void startShareActivity(String itemType, String itemId, boolean isAllowReShare) {
        ShareActivity.startActivity(this, 0, itemType, itemId, isAllowReShare, false);
    }

    @Override
    public void startEditMoment(String storyId, String momentId, String entityId, @Constant.Timeline.EntityType String entityType) {
        startActivity(EditMomentActivity.getStartIntent(this, storyId, momentId, entityId, entityType));
    }

    @Override
    public void startPrivacyMomentActivity(String storyId, String momentId) {
        startActivity(PrivacyChangeMomentActivity.getStartIntent(this, momentId, storyId));
    }

    @Override
    public boolean isContentSynced(Bundle bundle) {
        // Delegates to InfiUtils, passing the container it uses for any snackbar message.
        return InfiUtils.isContentSynced(bundle, getSnackbarViewContainer());
    }

    @Override
    public void showStoryWasDeletedAndFinish() {
        // Shows a message and closes the screen once the presenter reports that the story no
        // longer exists.
        Toast.makeText(this, R.string.story_was_deleted, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void initStoryLoader(String entityId, String storyId) {
        // Starts the story loader with the presenter as its callback, for the given entity and
        // story ids.
        TimelineLoaderProvider.StoryLoaderCallback.initLoader(this, getPresenter(), getSupportLoaderManager(), entityId, storyId);
    }

}
