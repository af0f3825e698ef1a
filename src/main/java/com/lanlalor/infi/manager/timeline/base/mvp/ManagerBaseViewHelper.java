package com.lanlalor.infi.manager.timeline.base.mvp;

import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.manager.timeline.adapter.ManagerExpandableAdapter;
import com.lanlalor.infi.manager.timeline.adapter.ManagerExpandableDivider;
import com.lanlalor.infi.manager.timeline.grid.ManagerGridActivity;
import com.lanlalor.infi.privacy.change.story.PrivacyChangeStoryActivity;
import com.lanlalor.infi.share.ShareActivity;

import java.util.List;

/**
 * Helper that holds the shared view logic of the manager timeline screens.
 */
public class ManagerBaseViewHelper {

    private FragmentActivity mActivity;
    private IManagerBasePresenter mPresenter;
    // the timeline RecyclerView items adapter
    private ManagerExpandableAdapter mAdapter;
    // the timeline RecyclerView layout manager
    private final LinearLayoutManager mLayoutManager;

    /**
     * Class constructor.
     * Initializes a new instance of this with the specified presenter, activity and RecyclerView.
     */
    public ManagerBaseViewHelper(IManagerBasePresenter presenter, FragmentActivity activity, RecyclerView recyclerView) {
        this.mActivity = activity;
        mPresenter = presenter;

        mAdapter = new ManagerExpandableAdapter();

        // initialize RecyclerView settings
        ManagerExpandableDivider divider = new ManagerExpandableDivider(activity);
        mLayoutManager = new LinearLayoutManager(activity);

        recyclerView.setLayoutManager(mLayoutManager);
        // This declares that item changes never alter the RecyclerView's own size, which lets it
        // skip a full layout pass on updates. It holds only while the RecyclerView's size does not
        // depend on its content.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Fired when the data is loaded successfully from the cloud,
     * received a list of items that will be added to the adapter.
     */
    public void onDataLoaded(List<ExpandableDataBindingAdapter.Item> items) {
        mAdapter.setItems(items);
    }

    /**
     * Displays the specific story.
     *
     * @param storyId    the story id
     * @param sharedView the shared view used in shared element transition
     */
    public void showStory(String storyId, View sharedView) {
        Intent intent = ManagerGridActivity.createIntent(mActivity, storyId);
        // The transition name must match the one on the shared element in the started screen, or
        // no shared-element transition runs.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, sharedView,
                mActivity.getString(R.string.transition_name_story_image));
        mActivity.startActivity(intent, options.toBundle());
    }

    /**
     * Display the specific story privacy,
     * and changing its privacy.
     *
     * @param storyId the story id that will be changed its privacy
     */
    public void showStoryPrivacy(String storyId) {
        // The privacy screen gets the signed-in user's id from AppInstance together with the story
        // id.
        Intent intent = PrivacyChangeStoryActivity.getStartIntent(mActivity, storyId, AppInstance.sharedInstance().getSelfUID());
        mActivity.startActivity(intent);
    }

    /**
     * Share the specific story.
     *
     * @param storyId the story id that will be shared
     */
    public void shareStory(String storyId) {
        ShareActivity.startActivityForStory(mActivity, storyId, false, false);
    }

    /**
     * Fired when the more options is clicked in the story header.
     */
    public void showStoryOptions(View view, final Object payload) {
        PopupMenu menu = new InfiPopupMenu(mActivity, view, Gravity.END | Gravity.BOTTOM);
        menu.inflate(R.menu.manager_story_options_menu);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The presenter's return value decides whether the click counts as handled, and
                // the base presenter always returns true. The payload is passed back exactly as it
                // was captured.
                return mPresenter.onStoryOptionsSelected(menuItem.getItemId(), payload);
            }
        });

        // tint menu items
        TintUtils.tintMenu(menu.getMenu(), ContextCompat.getColor(mActivity, R.color.toolbar_light_icons));
        // Tinting runs after inflate because only then do the menu items exist. Showing comes last
        // so the popup appears already tinted.
        menu.show();
    }

    /**
     * @return the adapter used for this view.
     */
    public ManagerExpandableAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * @return the layout manager of this view.
     */
    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }
}
