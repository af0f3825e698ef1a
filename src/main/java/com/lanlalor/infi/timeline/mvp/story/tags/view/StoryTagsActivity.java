/*
 * Shows a story's tags and tagged people, either as two tabs or as one list, chosen by a display
 * mode in the launching intent. getIntent writes the story id, entity type, entity id and mode as
 * extras; onCreate reads them back and either wires a view pager to the bottom tab bar or hides
 * both and places a single fragment in its own container. Loading the lists happens in the
 * fragments' presenters, not here.
 */
package com.lanlalor.infi.timeline.mvp.story.tags.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.databinding.StoryTagsActivityBinder;
import com.lanlalor.infi.timeline.mvp.story.tags.StoryTagsViewPagerAdapter;
import com.lanlalor.infi.timeline.mvp.story.tags.presenter.IStoryTagsPresenter;
import com.lanlalor.infi.timeline.mvp.story.tags.presenter.StoryTagsPresenter;

public class StoryTagsActivity extends ActivityBinderMVPBase<StoryTagsActivityBinder, IStoryTagsPresenter, IStoryTagsView>
        implements IStoryTagsView {

    public static final String EXTRA_STORY_ID = "story_id";
    public static final String EXTRA_ENTITY_TYPE = "entity_type";
    public static final String EXTRA_ENTITY_ID = "entity_id";
    public static final String EXTRA_DISPLAY_MODE = "display_mode";
    private static final String TAG = "StoryTagsActivity";
    private StoryTagsViewPagerAdapter mAdapter;
    private String mStoryId;
    @Constant.Timeline.EntityType
    private String mEntityType;
    private String mEntityId;

    @DisplayMode
    private int mDisplayMode;

    /**
     * Builds an intent with the four extras that onCreate reads back under the same keys, so keys
     * and value types must change together.
     */
    public static Intent getIntent(Context context,
                                   String storyId,
                                   @Constant.Timeline.EntityType String entityType,
                                   String entityId,
                                   @DisplayMode int displayMode) {
        Intent intent = new Intent(context, StoryTagsActivity.class);
        intent.putExtra(EXTRA_STORY_ID, storyId);
        intent.putExtra(EXTRA_ENTITY_TYPE, entityType);
        intent.putExtra(EXTRA_ENTITY_ID, entityId);
        intent.putExtra(EXTRA_DISPLAY_MODE, displayMode);
        return intent;
    }

    @Override
    protected IStoryTagsPresenter initPresenter(Bundle onSavedInstanceState) {
        return new StoryTagsPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_story_tags;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStoryId = getIntent().getExtras().getString(EXTRA_STORY_ID);
        mEntityType = getIntent().getExtras().getString(EXTRA_ENTITY_TYPE);
        mEntityId = getIntent().getExtras().getString(EXTRA_ENTITY_ID);
        // A missing mode reads as -1, which is none of the DisplayMode values and so takes the
        // single-fragment branch.
        mDisplayMode = getIntent().getExtras().getInt(EXTRA_DISPLAY_MODE, -1);

        if (mDisplayMode == DisplayMode.TAGS_AND_PEOPLES) {
            mAdapter = new StoryTagsViewPagerAdapter(getSupportFragmentManager(), mStoryId, mEntityType, mEntityId);
            ViewPager pager = getBinder().pager;
            pager.setAdapter(mAdapter);
            // An offscreen limit of one less than the page count keeps every tab's fragment alive
            // while switching tabs.
            pager.setOffscreenPageLimit(mAdapter.getCount() - 1);
            // Opens on the second tab; which list that is depends on the pager adapter's page
            // order.
            pager.setCurrentItem(1);
            BottomTabLayout bottomTabLayout = getBinder().tabLayout;
            // Called after the adapter is set, so the tab bar takes its tabs from the pager's
            // pages.
            bottomTabLayout.setupWithViewPager(pager);
        } else {
            switchToOneFragmentDisplayMode();
            // fragment type: 0 shows tagged people, 1 shows tags
            int viewType = -1;
            // DisplayMode and fragment type number the two lists oppositely: TAGS_ONLY (0) maps to
            // type 1 and PEOPLES_ONLY (1) to type 0.
            if (mDisplayMode == DisplayMode.TAGS_ONLY) {
                viewType = 1;
            } else if (mDisplayMode == DisplayMode.PEOPLES_ONLY) {
                viewType = 0;
            }
            // On recreation the fragment manager restores the earlier fragment itself, so adding
            // one again would put a second copy in the container.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.one_fragment_container,
                                StoryTagsFragment.newInstance(viewType, mStoryId, mEntityType, mEntityId))
                        .commit();
            }
        }
    }

    /**
     * Leaves only the single container visible; the pager, tab bar and its elevation view are
     * hidden so no empty tabs remain.
     */
    private void switchToOneFragmentDisplayMode() {
        getBinder().pager.setVisibility(View.GONE);
        getBinder().tabLayout.setVisibility(View.GONE);
        getBinder().tabLayoutElevation.setVisibility(View.GONE);
        getBinder().oneFragmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public String getStoryId() {
        return mStoryId;
    }


    /**
     * Allowed values of the display-mode extra; the IntDef lets lint flag other ints passed to
     * getIntent or stored in mDisplayMode.
     */
    @IntDef({DisplayMode.TAGS_ONLY, DisplayMode.PEOPLES_ONLY, DisplayMode.TAGS_AND_PEOPLES})
    public @interface DisplayMode {
        int TAGS_ONLY = 0;
        int PEOPLES_ONLY = 1;
        int TAGS_AND_PEOPLES = 2;
    }
}
