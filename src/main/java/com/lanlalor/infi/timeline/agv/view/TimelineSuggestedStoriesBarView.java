/*
 * Shows a row of suggested story thumbnails for a group or user timeline, with a title and a "+N"
 * overflow label. The outer view inflates the data-bound layout, makes six image views square at
 * about a sixth of the screen width, and forwards getModel and setModel to the SuggestedStoryVM
 * held by the binding. The VM keeps the story list and the entity type and id used when a story is
 * opened. setSuggestedStoryVM must run before getModel or setModel, since both read the VM back
 * from the binding.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.databinding.SuggestedStoriesBarBinder;
import com.lanlalor.infi.timeline.mvp.story.TimelineStoryActivity;
import com.lanlalor.infi.timeline.mvp.suggested_stories.SuggestedStoriesActivity;

import java.util.List;

public class TimelineSuggestedStoriesBarView extends LinearLayout {
    /**
     * Stays null when the view is created in the layout editor.
     */
    public SuggestedStoriesBarBinder mBinder;

    private static final int PRESENTED_STORIES_COUNT = 5;

    public TimelineSuggestedStoriesBarView(Context context) {
        this(context, null);
    }

    public TimelineSuggestedStoriesBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineSuggestedStoriesBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In edit mode nothing is inflated, so the editor preview is an empty layout, and methods
        // that use mBinder are not usable there.
        if (isInEditMode()) return;
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        mBinder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.timeline_suggested_stories_bar, this, true);

        // On a 1080 px wide screen each thumbnail is 1080 / 6 - 2 = 178 px square.
        int width = AndroidUtils.getScreenWidth() / 6 - 2;
        setLayoutParam(mBinder.story1, width);
        setLayoutParam(mBinder.story2, width);
        setLayoutParam(mBinder.story3, width);
        setLayoutParam(mBinder.story4, width);
        setLayoutParam(mBinder.story5, width);
        setLayoutParam(mBinder.story6, width);
    }

    /**
     * Needs the view to already have layout params, which views inflated from XML have. Setting
     * both sides to the same size makes the view square.
     */
    public void setLayoutParam(ImageView view, int size) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        view.setLayoutParams(layoutParams);
    }

    public List<Story> getModel() {
        return mBinder.getViewModel().getSuggestedStories();
    }

    public void setModel(List<Story> suggestedStoryItem) {
        mBinder.getViewModel().setModel(suggestedStoryItem);
    }

    public void setSuggestedStoryVM(SuggestedStoryVM suggestedStoryVM) {
        mBinder.setViewModel(suggestedStoryVM);
    }


    public static class SuggestedStoryVM extends BaseObservable {
        private List<Story> suggestedStories;

        private Context context;

        @Constant.Timeline.EntityType
        private String mEntityType;

        private String mEntityId;

        public SuggestedStoryVM(Context context, @Constant.Timeline.EntityType String entityType, String entityId) {
            this.context = context;
            this.mEntityType = entityType;
            this.mEntityId = entityId;
        }

        /**
         * Compares by reference, so changing the same list in place does not notify, while passing
         * a new list or null does.
         */
        public void setModel(List<Story> item) {
            if (this.suggestedStories != item) {
                this.suggestedStories = item;
                notifyChange();
            }
        }

        public int getVisibilityForSuggestedStoryItem(int index) {
            // The isEmpty check adds nothing beyond the size comparison. Slots past the list are
            // INVISIBLE, so they keep their space.
            return suggestedStories != null && !suggestedStories.isEmpty() && index < suggestedStories.size() ?
                    View.VISIBLE : View.INVISIBLE;
        }

        /**
         * Returns Object because it passes on whatever MomentUtils.getThumbnail returns. A story
         * without a cover moment falls back to a default cover chosen from its story id, and
         * indices past the list give null.
         */
        public Object getImageUrlForSuggestedStoryItem(int index) {
            Object imageUrl = null;
            if (suggestedStories != null && index < suggestedStories.size()) {
                Story story = suggestedStories.get(index);
                Moment coverMoment = story.getCoverMoment();
                imageUrl = coverMoment != null ? MomentUtils.getThumbnail(coverMoment) : Story.getRandomDefaultCoverUrl(story.getStoryId());
            }
            return imageUrl;
        }

        public String getImageUrlForSuggestedStorySuggester(int index) {
            // Null when the index is past the list or the story has no sharer.
            return suggestedStories != null && !suggestedStories.isEmpty()
                    && index < suggestedStories.size() && suggestedStories.get(index).getSharedBy() != null ?
                    suggestedStories.get(index).getSharedBy().getProfileImageUrl() : null;
        }

        /**
         * With 8 stories the label is "+3". With five stories or fewer, or no list at all, it is
         * null.
         */
        public String getMoreSuggestedStoryItemsString() {
            String moreString = null;
            if (suggestedStories != null) {
                int suggestedStoriesNumber = suggestedStories.size();
                if (suggestedStoriesNumber > PRESENTED_STORIES_COUNT) {
                    moreString = "+" + (suggestedStoriesNumber - PRESENTED_STORIES_COUNT);
                }
            }
            return moreString;
        }

        /**
         * suggestedStories must be non-null here. An index inside both the list and the first five
         * opens that story with this VM's entity type and id; any other index, such as the "more"
         * slot, opens the full suggested-stories list.
         */
        public void onSuggestedStoryClick(int index) {
            if (index < suggestedStories.size() && index < PRESENTED_STORIES_COUNT) {
                Story story = suggestedStories.get(index);
                String storyId = story.getStoryId();
                TimelineStoryActivity.start(context, mEntityType, mEntityId, storyId);
            } else {
                SuggestedStoriesActivity.startSelfSuggestedStories(context);
            }
        }

        public String getTitleString() {
            // Null until a list is set. An entity type of "group" picks the group title, and any
            // other value picks the user title.
            return suggestedStories == null ? null : JavaUtils.equals(mEntityType, "group") ?
                    AndroidUtils.getString(R.string.suggested_stories_bar_group) : AndroidUtils.getString(R.string.suggested_stories_bar_user);
        }

        public List<Story> getSuggestedStories() {
            return suggestedStories;
        }
    }
}
