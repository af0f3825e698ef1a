/*
 * A vertical bar that shows counts of mutual friends and groups plus up to six story thumbnails.
 * All of its state lives in the nested MutualStoryVM, which the data-bound layout reads through
 * its @Bindable getters and indexed helpers and calls back into on clicks. The view inflates the
 * binding, gives it a fresh view model and sizes the six thumbnail slots; callers then either fill
 * the current view model or swap in a new one. Click handling in the view model filters out empty
 * cases before it reaches MutualStoryClickListener.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.databinding.MutualStoriesBarBinder;
import com.lanlalor.infi.network.models.MutualStory;
import com.lanlalor.infi.network.models.responses.MutualResponse;
import com.lanlalor.infi.network.models.responses.MutualStoriesList;

import java.util.List;

public class TimelineMutualStoriesBarView extends LinearLayout {

    private MutualStoriesBarBinder mBinder;
    /**
     * Number of stories that open directly; taps beyond it, and the "+N" label, lead to the full
     * list.
     */
    private final static int PRESENTED_STORIES_COUNT = 5;

    public interface MutualStoryClickListener {
        void onMutualFriendsClicked();

        void onMutualGroupsClicked();

        void onMoreMutualStoriesClicked(List<MutualStory> items, int count);

        void onMutualStoryClicked(String storyId);
    }

    /**
     * Holds the stories, the total count, the friend and group counts with their labels, and the
     * click listener. Setters notify only the binding properties that depend on them.
     */
    public static class MutualStoryVM extends BaseObservable {
        private List<MutualStory> mMutualStories;
        int mTotalStories;
        private int mGroupCount;
        private int mFriendsCount;
        private String mRightString;
        private String mLeftString;
        private MutualStoryClickListener mMutualStoryClickListener;

        /**
         * Starts with labels for a count of zero, so the friends/groups row is visible before any
         * data arrives.
         */
        public MutualStoryVM() {
            setRightString(AndroidUtils.getString(R.string.mutual_bar_groups_title, 0));
            setLeftString(AndroidUtils.getString(R.string.mutual_bar_friends_title, 0));
        }

        /**
         * The stories section is optional: if it is null, the previous total and list are left
         * unchanged, while the counts and labels are always replaced.
         */
        public void init(MutualResponse mutualResponse) {
            mGroupCount = mutualResponse.getMutualGroup().getCount();
            mFriendsCount = mutualResponse.getMutualFriends().getCount();
            setRightString(AndroidUtils.getString(R.string.mutual_bar_groups_title, mGroupCount));
            setLeftString(AndroidUtils.getString(R.string.mutual_bar_friends_title, mFriendsCount));

            MutualStoriesList mutualStories = mutualResponse.getMutualStories();
            if (mutualStories != null) {
                setTotalStories(mutualStories.getTotalStories());
                setModel(mutualStories.getMutualStories());
            }
        }

        /**
         * Both the "+N" label and the stories row visibility depend on the total, so both are
         * refreshed.
         */
        public void setTotalStories(int totalStories) {
            mTotalStories = totalStories;
            notifyPropertyChanged(BR.moreSuggestedStoryItemsString);
            notifyPropertyChanged(BR.mutualStoriesVisibility);
        }

        public void setMutualStoryClickListener(MutualStoryClickListener mutualStoryClickListener) {
            mMutualStoryClickListener = mutualStoryClickListener;
        }

        public void setModel(List<MutualStory> item) {
            mMutualStories = item;
            // The list feeds every indexed getter used by the layout, so all bindings are
            // refreshed rather than named properties.
            notifyChange();
        }

        /**
         * Slots past the end of the list, or every slot when the list is null, become INVISIBLE
         * rather than GONE, so the row keeps its layout.
         */
        public int getVisibilityForMutualStoryItem(int i) {
            return mMutualStories != null && i < mMutualStories.size() ? View.VISIBLE
                    : View.INVISIBLE;
        }

        /**
         * Returns an Integer placeholder resource id when the content type maps to a non-zero
         * placeholder, otherwise the story's content; it returns null for slots with no story.
         */
        public Object getImageUrlForMutualStoryItem(int i) {
            if (mMutualStories != null && i < mMutualStories.size()) {
                MutualStory story = mMutualStories.get(i);
                int placeHolderId = MomentUtils.getPlaceHolderResIdByContentType(story.getContentType());
                return placeHolderId == 0 ? story.getContent() : Integer.valueOf(placeHolderId);
            } else return null;
        }

        /**
         * The label shows only when the list holds more than five stories, but the number comes
         * from the total. Example: 8 stories listed and a total of 20 give "+15"; 5 listed give
         * null.
         */
        @Bindable
        public String getMoreSuggestedStoryItemsString() {
            return mMutualStories != null && mMutualStories.size() > PRESENTED_STORIES_COUNT
                    ? "+" + (mTotalStories - PRESENTED_STORIES_COUNT) : null;
        }

        /**
         * Example: with 8 stories, pos 2 opens that story's id, while pos 5 (the sixth slot) is
         * past the limit and asks for the full list with the total. With 3 stories, pos 4 also
         * asks for the full list.
         */
        public void onMutualStoryClick(int pos) {
            if (pos < mMutualStories.size() && pos < PRESENTED_STORIES_COUNT) {
                MutualStory mutualStory = mMutualStories.get(pos);
                String storyId = mutualStory.getStoryId();
                if (mMutualStoryClickListener != null)
                    mMutualStoryClickListener.onMutualStoryClicked(storyId);
            } else {
                if (mMutualStoryClickListener != null)
                    mMutualStoryClickListener.onMoreMutualStoriesClicked(mMutualStories, mTotalStories);
            }
        }

        /**
         * Ignored when no friends are counted or no listener is set, so a zero label is not
         * clickable.
         */
        public void onLeftClicked() {
            if (mMutualStoryClickListener != null && mFriendsCount > 0) {
                mMutualStoryClickListener.onMutualFriendsClicked();
            }
        }

        public void onRightClicked() {
            if (mMutualStoryClickListener != null && mGroupCount > 0) {
                mMutualStoryClickListener.onMutualGroupsClicked();
            }
        }

        public List<MutualStory> getMutualStories() {
            return mMutualStories;
        }

        @Bindable
        public String getLeftString() {
            return mLeftString;
        }

        /**
         * Unchanged text sends no notification. A change refreshes both the label and the row
         * visibility, which depends on either label being non-empty.
         */
        public void setLeftString(String leftString) {
            if (!TextUtils.equals(leftString, mLeftString)) {
                mLeftString = leftString;
                notifyPropertyChanged(BR.leftText);
                notifyPropertyChanged(BR.friendsGroupsVisibility);
            }
        }

        @Bindable
        public String getRightString() {
            return mRightString;
        }

        public void setRightString(String rightString) {
            if (!TextUtils.equals(rightString, mRightString)) {
                mRightString = rightString;
                notifyPropertyChanged(BR.rightText);
                notifyPropertyChanged(BR.friendsGroupsVisibility);
            }
        }

        @Bindable
        public int getMutualStoriesVisibility() {
            // Any non-zero total shows the stories row, even if the list itself is null or empty.
            return mTotalStories != 0 ? View.VISIBLE : View.GONE;
        }

        @Bindable
        public int getFriendsGroupsVisibility() {
            return JavaUtils.isNotEmpty(mLeftString) || JavaUtils.isNotEmpty(mRightString)
                    ? View.VISIBLE : View.GONE;
        }
    }

    public TimelineMutualStoriesBarView(Context context) {
        this(context, null);
    }

    public TimelineMutualStoriesBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineMutualStoriesBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            setOrientation(VERTICAL);
            mBinder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.timeline_mutual_stories_bar, this, true);
            mBinder.setViewModel(new MutualStoryVM());
            // Six square slots, each a sixth of the screen width minus 2 pixels; for example, a
            // 1080-pixel screen gives 178-pixel slots.
            int imageSize = AndroidUtils.getScreenWidth() / 6 - 2;
            setLayoutParam(mBinder.story1, imageSize);
            setLayoutParam(mBinder.story2, imageSize);
            setLayoutParam(mBinder.story3, imageSize);
            setLayoutParam(mBinder.story4, imageSize);
            setLayoutParam(mBinder.story5, imageSize);
            setLayoutParam(mBinder.story6, imageSize);
        }
    }


    public void setLayoutParam(View view, int size) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sets the listener on whichever view model is bound now; after setMutualStoryVM the new model
     * needs its own listener.
     */
    public void setMutualStoryClickLisener(MutualStoryClickListener mutualStoryClickListener) {
        mBinder.getViewModel().setMutualStoryClickListener(mutualStoryClickListener);
    }

    public void setMutualStories(List<MutualStory> mutualStoryItem) {

        mBinder.getViewModel().setModel(mutualStoryItem);
    }

    public List<MutualStory> getMutualStories() {
        return mBinder.getViewModel().getMutualStories();
    }

    /**
     * Replaces the model created in the constructor; listener and data set on the old model do not
     * carry over.
     */
    public void setMutualStoryVM(MutualStoryVM suggestedStories) {
        mBinder.setViewModel(suggestedStories);
    }
}
