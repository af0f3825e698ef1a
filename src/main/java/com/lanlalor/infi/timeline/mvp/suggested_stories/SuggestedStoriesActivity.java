/*
 * Shows suggested stories for the current user or for a group, which is chosen by an optional
 * group id extra. The presenter gets the activity, its loader manager and the group id, and sends
 * story lists back through onLoadSuggestedStoryCompleted. The first delivery creates the list
 * adapter. Later deliveries replace its items, unless the adapter has reported a change made by
 * the user, in which case that one refresh is skipped. The adapter also calls back here when a
 * story is clicked, which opens that story's timeline screen.
 */
package com.lanlalor.infi.timeline.mvp.suggested_stories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.databinding.SuggestedStoriesActivityBinder;
import com.lanlalor.infi.timeline.agv.view.TimelineMultiSelectToolbar;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;

import java.util.List;

public class SuggestedStoriesActivity extends ActivityBinderMVPBase<SuggestedStoriesActivityBinder, ISuggestedStoriesPresenter, ISuggestedStoriesView> implements ISuggestedStoriesView, SuggestedStoriesListRecyclerViewAdapter.OnListFragmentInteractionListener {
    public static final String TAG = "SuggestedStories";
    private static final String EXTRA_GROUP_ID = "id";
    private SuggestedStoriesListRecyclerViewAdapter mAdapter;
    private String mGroupId;
    /**
     * Set by the adapter's callback and cleared on the next delivery, so it suppresses exactly one
     * refresh.
     */
    private boolean mSuggestedStoriesChangedOnUserInteraction = false;

    public static void startSelfSuggestedStories(Context context) {
        // A null group id means the user's own suggestions rather than a group's.
        SuggestedStoriesActivity.startGroupSuggestedStories(context, null);
    }

    public static void startGroupSuggestedStories(Context context, String groupId) {
        Intent intent = new Intent(context, SuggestedStoriesActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected ISuggestedStoriesPresenter initPresenter(Bundle savedInstanceState) {
        // The group id is read here, before the presenter is built, so both the presenter and the
        // adapter get the same value. It is null when the activity was started for the user's own
        // suggestions.
        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        return new SuggestedStoriesPresenter(this, this, getSupportLoaderManager(), mGroupId);
    }

    @Override
    public
    @LayoutRes
    int getLayout() {
        return R.layout.activity_suggested_stories;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public Toolbar initToolbar() {
        // The bottom multi-select toolbar is set up here as a side effect, but the top toolbar is
        // what gets returned. Its navigation button closes multi-select mode.
        TimelineMultiSelectToolbar toolbar = getBinder().bottomToolbar;
        toolbar.inflateMenu(R.menu.menu_suggested_story_entry);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMultiSelectMode(false);
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Both bulk actions report the click as handled. Any other item returns false.
                switch (item.getItemId()) {
                    case R.id.action_publish_all:
                    case R.id.action_trash_all:
                        return true;
                }
                return false;
            }
        });
        return getBinder().toolbar;
    }

    @Override
    public void onLoadSuggestedStoryCompleted(List<Story> suggestedStory) {
        InfiLogger.d(TAG, "onLoadSuggestedStoryCompleted() called with: suggestedStory = [" + suggestedStory + "]");
        // A null list counts as 0 stories in the title.
        int size = (suggestedStory == null) ? 0 : suggestedStory.size();
        getBinder().toolbar.setTitle(getString(R.string.suggested_stories_screen_title, size));
        if (mAdapter == null) {
            mAdapter = new SuggestedStoriesListRecyclerViewAdapter(this, this, suggestedStory, getBinder().mainContent, mGroupId);
            getBinder().recyclerView.setAdapter(mAdapter);
        } else {
            // If the user just changed the list, the adapter already shows that state, so
            // reloading it would override the change. Either way the flag is reset.
            if (!mSuggestedStoriesChangedOnUserInteraction) {
                mAdapter.setItems(suggestedStory);
                mAdapter.notifyDataSetChanged();
            }
            mSuggestedStoriesChangedOnUserInteraction = false;
        }
    }

    public void setMultiSelectMode(boolean isSelectMode) {
        getBinder().bottomToolbar.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMultiSelectionChanged(int count) {
    }

    @Override
    public void onSuggestedStoriesChangedOnUserInteraction() {
        mSuggestedStoriesChangedOnUserInteraction = true;
    }

    @Override
    public void onStoryClicked(Story story) {
        // The story screen is opened for the story's current owner, using the owner's type and id
        // together with the story id.
        startActivity(TimelineStoryActivity.getStartIntent(this, story.getCurrentOwner().getType(), story.getCurrentOwner().getId(), story.getStoryId()));
    }
}
