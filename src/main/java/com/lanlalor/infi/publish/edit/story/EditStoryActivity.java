/*
 * Builds or edits a story shown as a three-column grid of items, driven by an EditStoryPresenter
 * that it creates and that calls back through IEditStoryView. The static getStartIntent builders
 * pack the entity type and id, a suggest-mode flag, and either an existing story id or a list of
 * picked items. onCreate reads these back and calls the matching presenter init. Adding items and
 * editing a moment open other screens for a result, and their outcome goes back to the presenter.
 * The bottom publish toolbar slides in from below when shown.
 */
package com.lanlalor.infi.publish.edit.story;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.util.GridSpanSizeLookup;
import com.lanlalor.infi.base.adapter.util.IFullSpanSize;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.databinding.PublishStoryEditStoryActivityBinding;
import com.lanlalor.infi.privacy.change.story.PrivacyChangeStoryActivity;
import com.lanlalor.infi.publish.add.choose.PublishStoryChooseActivity;
import com.lanlalor.infi.publish.edit.base.EditStoryMomentBaseActivity;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryMomentViewVM;
import com.lanlalor.infi.publish.edit.moment.EditMomentActivity;
import com.lanlalor.infi.publish.edit.story.mvp.EditStoryPresenter;
import com.lanlalor.infi.publish.edit.story.mvp.IEditStoryPresenter;
import com.lanlalor.infi.publish.edit.story.mvp.IEditStoryView;
import com.lanlalor.infi.publish.model.PublishItem;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditStoryActivity extends EditStoryMomentBaseActivity<PublishStoryEditStoryActivityBinding,
        IEditStoryPresenter, IEditStoryView> implements IEditStoryView {
    private static final String TAG = "PublishStoryEditStoryAc";
    private static final String EXTRA_ENTITY_ID = "entityId";
    private static final String EXTRA_ENTITY_TYPE = "entityType";
    private static final String EXTRA_IS_SUGGEST_MODE = "is_suggest_mode";
    private static final String EXTRA_STORY_ID = "storyId";

    /**
     * These request codes separate results from the add-items screen and from the moment editor in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_ADD = 2;
    private static final int REQUEST_CODE_MOMENT = 3;

    /**
     * Base builder for a new story under the given entity; the other two builders extend the
     * intent it returns.
     */
    public static Intent getStartIntent(Context context,
                                        @NonNull @Constant.Timeline.EntityType String entityType,
                                        @NonNull String entityId,
                                        boolean isSuggestMode) {
        return new Intent(context, EditStoryActivity.class)
                .putExtra(EXTRA_ENTITY_TYPE, entityType)
                .putExtra(EXTRA_ENTITY_ID, entityId)
                .putExtra(EXTRA_IS_SUGGEST_MODE, isSuggestMode);
    }

    /**
     * Opens an existing story. Suggest mode is always off on this path, and a non-empty story id
     * makes onCreate take the edit branch.
     */
    public static Intent getStartIntent(Context context,
                                        String storyId,
                                        @NonNull @Constant.Timeline.EntityType String entityType,
                                        @NonNull String entityId) {
        return getStartIntent(context, entityType, entityId, false)
                .putExtra(EXTRA_STORY_ID, storyId);
    }

    /**
     * Starts a new story seeded with already picked items, under the same "publishItems" key that
     * onCreate and the add-screen result read.
     */
    public static Intent getStartIntent(Context context,
                                        @NonNull @Constant.Timeline.EntityType String entityType,
                                        @NonNull String entityId,
                                        ArrayList<PublishItem> items,
                                        boolean isSuggestMode) {
        return getStartIntent(context, entityType, entityId, isSuggestMode)
                .putParcelableArrayListExtra("publishItems", items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecyclerView recyclerView = getBinder().recyclerView;
        // Three columns; how many spans each item takes is left to GridSpanSizeLookup.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(recyclerView, true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Despite its name, Divider draws nothing; it stretches full-span rows to the parent's
        // edges.
        recyclerView.addItemDecoration(new Divider());

        final boolean isSuggestMode = getIntent().getBooleanExtra(EXTRA_IS_SUGGEST_MODE, false);
        final String storyId = getIntent().getStringExtra(EXTRA_STORY_ID);
        final String entityId = getIntent().getStringExtra(EXTRA_ENTITY_ID);
        final String entityType = getIntent().getStringExtra(EXTRA_ENTITY_TYPE);

        // A story id takes precedence: the presenter loads that story and the navigation icon
        // becomes a back arrow. Without one, a new story needs both entity id and type, or the
        // screen closes at once. The item list may be absent and is passed on as is.
        if (!TextUtils.isEmpty(storyId)) {
            getPresenter().init(storyId, entityType, entityId, isSuggestMode);
            getToolbar().setNavigationIcon(R.drawable.ic_arrow_back_black_24px);
        } else {
            final List<PublishItem> items = getIntent().getParcelableArrayListExtra("publishItems");
            if (TextUtils.isEmpty(entityId) || TextUtils.isEmpty(entityType)) {
                InfiLogger.d(TAG, "onCreate: wrong param sent");
                finish();
            } else {
                getPresenter().init(entityType, entityId, items, isSuggestMode);
            }
        }
    }

    /*
    Views
     */

    @Override
    public void showBottomToolbar() {
        // The publish button's enabled state is refreshed on every call, even when the toolbar is
        // already visible.
        getViewModel().getPublishStoryToolbarVM().setPublishButtonEnable(getPresenter().shouldPublishButtonBeEnabled());
        final View view = getBinder().bottomToolbarContainer;
        final int rootHeight = getBinder().getRoot().getHeight();
        // An INVISIBLE toolbar is first moved to the bottom of the root so the upward slide starts
        // off screen. With root height 800 and toolbar height 56, it moves to y 800 and then
        // animates up by 56 to y 744.
        if (view.getVisibility() == View.INVISIBLE) {
            view.setY(rootHeight);
        }

        // The slide only runs while the toolbar is not yet visible, so repeated calls do not push
        // it further up.
        if (view.getVisibility() != View.VISIBLE) {
            view.animate()
                    .translationYBy(-view.getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After the slide, the list gets extra bottom padding equal to the
                            // toolbar height so its last items can scroll clear of the toolbar.
                            RecyclerView rv = getRecyclerView();
                            rv.setPaddingRelative(rv.getPaddingStart(), rv.getPaddingTop(), rv.getPaddingEnd(), rv.getPaddingBottom() + view.getHeight());
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADD:
                if (resultCode == RESULT_OK) {
                    // An empty or missing item list from the add screen is ignored.
                    final List<PublishItem> items = data.getParcelableArrayListExtra("publishItems");
                    if (JavaUtils.isNotNullNotEmpty(items)) {
                        getPresenter().addItems(items);
                    }
                }
                break;

            case REQUEST_CODE_MOMENT:
                if (resultCode == RESULT_OK) {
                    // Only success is reported back here; the presenter is notified through
                    // onDetailsChange and no data is passed to it.
                    getPresenter().onDetailsChange();
                }
                break;
        }
    }

    /*
    Menu and toolbar
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected IEditStoryPresenter initPresenter(Bundle savedInstanceState) {
        return new EditStoryPresenter(this);
    }

    @Override
    public EditStoryMomentViewVM getViewModel() {
        return getBinder().getViewModel();
    }

    @Override
    public String getDefaultItemTitle() {
        // The default title combines the user's first name with the current abbreviated month and
        // year, formatted in the device locale.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM, yyyy", Locale.getDefault());
        return getString(R.string.create_story_default_story_title_format_from_infi, AppInstance.sharedInstance().getSelf().getFirstName(), dateFormatter.format(new Date(System.currentTimeMillis())));
    }

    @Override
    public int getLayout() {
        return R.layout.publish_story_edit_story_activity;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the presenter's navigation handler instead of closing the screen
        // directly, so the presenter decides what happens.
        getPresenter().onNavigationClick();
    }

    /*
    Views
     */
    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    public void initStoryLoader(String entityId, String storyId, TimelineLoaderProvider.StoryLoaderCallback.IStoryLoaderCallback callback) {
        TimelineLoaderProvider.StoryLoaderCallback.initLoader(this, callback, getSupportLoaderManager(), entityId, storyId);
    }

    @Override
    public void hidePublishButton() {
        // With the bottom toolbar gone, the list's bottom margin is set to zero so no space stays
        // reserved below it.
        getBinder().bottomToolbarContainer.setVisibility(View.GONE);
        final RecyclerView recyclerView = getBinder().recyclerView;
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, 0);
        recyclerView.setLayoutParams(marginLayoutParams);

    }

    @Override
    public void showStoryDeletionWarning() {
        new InfiDialogBuilder(this)
                .setIcon(R.drawable.ic_delete_black_24px)
                .setTitle(R.string.edit_story_discard_with_no_moments_dialog_title)
                .setMessage(R.string.edit_story_discard_with_no_moments_dialog_message)
                .setPositiveButton(R.string.delete_story, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button discards the story; the "stay" button has no
                        // listener of its own.
                        getPresenter().onUserDiscardStoryWithNoMoments();
                    }
                })
                .setNegativeButton(R.string.stay, null)
                .show();
    }

    @Override
    public void showAddScreen(String storyId) {
        final View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }

        // The add screen receives the story id and the presenter's suggest mode, and its picked
        // items come back under REQUEST_CODE_ADD.
        final Intent intent = PublishStoryChooseActivity.getStartIntent(this, storyId, getPresenter().isSuggestMode());
        startActivityForResult(intent, REQUEST_CODE_ADD);
    }

    @Override
    public void showPrivacyScreen() {
        final Intent intent = PrivacyChangeStoryActivity.getStartIntent(this, getPresenter().getStoryId(), getPresenter().getEntityId());
        startPrivacyActivity(intent);
    }

    @Override
    public void storyCreationFailed() {
        finish();
    }

    @Override
    public void editMoment(String storyId, String momentId, String entityId, String entityType) {
        final Intent intent = EditMomentActivity.getStartIntent(this, storyId, momentId, entityId, entityType);
        startActivityForResult(intent, REQUEST_CODE_MOMENT);

    }

    @Override
    protected RecyclerView getRecyclerView() {
        return getBinder().recyclerView;
    }

    /**
     * On each draw pass, this decoration gives every child tagged as IFullSpanSize negative start
     * and end margins equal to the parent's padding. Those rows then span the whole width while
     * other cells stay inside the padding.
     */
    private static class Divider extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int count = parent.getChildCount();
            if (count == 0) {
                return;
            }

            for (int i = 0; i < count; i++) {
                final View view = parent.getChildAt(i);
                if (view != null) {
                    final Object viewTag = view.getTag(R.id.adapter_view_item);
                    if (viewTag instanceof IFullSpanSize) {
                        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        // Layout params are reassigned only when the start margin differs, because
                        // setLayoutParams requests a new layout and doing it on every draw would
                        // keep relayouting. With start padding 16, the margin becomes -16 once and
                        // later draws skip it.
                        if (params.getMarginStart() != -parent.getPaddingStart()) {
                            params.setMargins(-parent.getPaddingStart(), params.topMargin, -parent.getPaddingEnd(), params.bottomMargin);
                            view.setLayoutParams(params);
                        }
                    }
                }
            }

        }
    }
}
