/*
 * Shows a list of Feed entries in a RecyclerView, using one of two row layouts: a story grid or a
 * single moment card, chosen from each entry's content type string. getItemViewType maps "story"
 * and "moment" to view types, and onCreateViewHolder inflates the matching data-binding holder.
 * onBindViewHolder gives that holder its Feed and the shared listener, then calls bindData, which
 * fills the view models and calls setContent. Holders pass clicks, sent comments and comment
 * long-presses to the one OnFeedClickListener given to the constructor, with the Feed and the
 * adapter position. swapData replaces the list, add appends to it, and hideFeed removes a single
 * entry.
 */
package com.lanlalor.infi.feed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.base.utilities.glide.Glider;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.database.models.Feed;
import com.lanlalor.infi.databinding.FeedMomentItemBinder;
import com.lanlalor.infi.databinding.FeedStoryItemBinder;
import com.lanlalor.infi.feed.mvp.model.FeedVM;
import com.lanlalor.infi.network.models.FeedMoment;
import com.lanlalor.infi.network.models.FeedStory;
import com.lanlalor.infi.network.models.Moment;
import com.lanlalor.infi.thirdparty.comments.CommentsView;
import com.lanlalor.infi.timeline.agv.model.GridItem;
import com.lanlalor.infi.timeline.agv.model.header.DescriptionVM;
import com.lanlalor.infi.timeline.agv.model.header.DetailsVM;
import com.lanlalor.infi.timeline.agv.view.TimelineDetailsBarView;
import com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM;
import com.lanlalor.infi.timeline.mvp.story.tags.view.StoryTagsActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<DataBindingViewHolder> {

    public static final String TAG = "FeedAdapter";
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; any other
     * content type maps to -1.
     */
    private static final int STORY_TYPE = 1;
    private static final int MOMENT_TYPE = 2;
    private List<Feed> mItems;
    private OnFeedClickListener mOnFeedClickListener;
    /**
     * Reset to -1 by swapData whenever refresh is true.
     */
    private int lastPosition = -1;

    /**
     * The list starts empty rather than null, so getItemCount and isEmpty work before any data
     * arrives.
     */
    public FeedAdapter(OnFeedClickListener l) {
        this.mOnFeedClickListener = l;
        mItems = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        Feed feedToCheck = mItems.get(position);
        int viewType;
        String contentType = feedToCheck.getContentType();
        switch (contentType) {
            case "story":
                viewType = STORY_TYPE;
                break;
            case "moment":
                viewType = MOMENT_TYPE;
                break;
            default:
                viewType = -1;
                break;
        }
        return viewType;
    }

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeedViewHolderBase feedViewHolderBase = null;
        switch (viewType) {
            case STORY_TYPE:
                feedViewHolderBase = FeedStoryViewHolder.create(parent.getContext(), parent);
                break;
            case MOMENT_TYPE:
                feedViewHolderBase = FeedMomentViewHolder.create(parent.getContext(), parent);
                break;
        }
        return feedViewHolderBase;
    }

    @Override
    public void onBindViewHolder(DataBindingViewHolder holder, int position) {
        if (holder instanceof FeedMomentViewHolder) {
            ((FeedMomentViewHolder) holder).setFeed(mItems.get(position));
        } else if (holder instanceof FeedStoryViewHolder) {
            ((FeedStoryViewHolder) holder).setFeed(mItems.get(position));
        }
        // This cast holds for both holder classes created above, since both extend
        // FeedViewHolderBase.
        FeedViewHolderBase holderBase = (FeedViewHolderBase) holder;
        holderBase.setListener(mOnFeedClickListener);
        holder.bindData();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * A non-null list is adopted as the backing list itself, not copied, so later add, hideFeed
     * and clear change the caller's list too. Null instead empties the current list. Either way,
     * every row is rebound.
     */
    public void swapData(List<Feed> itemList, boolean refresh) {
        if (itemList != null) {
            mItems = itemList;
        } else {
            mItems.clear();
        }
        if (refresh) {
            lastPosition = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input changes nothing and sends no notification. Otherwise the new entries go
     * to the end and the whole list is redrawn.
     */
    public void add(List<Feed> timelineItems) {
        if (timelineItems != null && !timelineItems.isEmpty()) {
            int oldPos = size() - 1;
            if (oldPos < 0) {
                oldPos = 0;
            }
            mItems.addAll(timelineItems);
            oldPos += timelineItems.size();
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a probe Feed holding only the entity id and post id, then removes the first entry
     * that List.indexOf, through Feed.equals, finds equal to it. Only that row is notified as
     * removed, and nothing happens when no entry matches.
     */
    public void hideFeed(String uid, String postid) {
        Feed feedtoFind = new Feed();

        feedtoFind.setEntityId(uid);
        feedtoFind.setPostId(postid);

        int hideIndex = mItems.indexOf(feedtoFind);


        if (hideIndex != -1) {
            mItems.remove(hideIndex);
            notifyItemRemoved(hideIndex);

        }

    }

    /**
     * Returns 0 when the backing list is null.
     */
    public int size() {
        return mItems != null ? mItems.size() : 0;
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    /**
     * Returns the rank of the entry at lastVisibleItem, or null when that index is past the end.
     * For example, with 10 items an index of 9 gives that item's rank and an index of 10 gives
     * null.
     */
    public Long getMaxRank(int lastVisibleItem) {
        return lastVisibleItem < size() ? mItems.get(lastVisibleItem).getRank() : null;
    }

    /**
     * Empties the backing list without any notify call to the RecyclerView.
     */
    public void clear() {
        if (mItems != null && !mItems.isEmpty()) {
            mItems.clear();
        }
    }

    /**
     * Callbacks that the row holders raise on the adapter's single listener. Position arguments
     * are the holder's adapter position at the moment of the event.
     */
    interface OnFeedClickListener {
        void onProfileImageClicked(Feed feed);

        void onExpandMenuClicked(Feed feed);

        void onInfiMomentClicked(Feed feed, int position);

        void onShareClicked(Feed feed);

        void onSendComment(Feed feed, int position, String comment);

        void onContentClicked(Feed feed);

        void onCommentLongClick(Feed feed, int position, View view, Comment comment);

        void onCommentsEditTextFocus(int screenY);
    }

    /**
     * Holds the Feed and listener that onBindViewHolder sets on each bind, so a recycled holder
     * always reports the entry it currently shows. Subclasses register this holder as the click
     * listener on their own views.
     */
    public static abstract class FeedViewHolderBase<T extends ViewDataBinding> extends DataBindingViewHolder<T> implements View
            .OnClickListener {
        private Feed mFeed;
        private OnFeedClickListener mListener;
        public FeedViewHolderBase(T binder) {
            super(binder);
        }

        public abstract void setContent();

        public Feed getFeed() {
            return mFeed;
        }

        public void setFeed(Feed feed) {
            this.mFeed = feed;
        }

        public void setListener(OnFeedClickListener listener) {
            this.mListener = listener;
        }

        public OnFeedClickListener getListener() {
            return mListener;
        }

        @Override
        public void onClick(View v) {
            // The view id picks the callback. cover_image_view and agv both count as a content
            // click, and clicks on any other id are ignored.
            switch (v.getId()) {
                case R.id.cover_image_view:
                case R.id.agv:
                    getListener().onContentClicked(getFeed());
                    break;
                case R.id.fab_infi:
                    getListener().onInfiMomentClicked(getFeed(), getAdapterPosition());
                    break;
                case R.id.fab_share:
                    getListener().onShareClicked(getFeed());
                    break;
                case R.id.profile_iv:
                    getListener().onProfileImageClicked(getFeed());
                    break;
                case R.id.trigger_arrow_iv:
                    getListener().onExpandMenuClicked(getFeed());
                    break;
            }
        }
    }

    private static class FeedStoryViewHolder extends FeedViewHolderBase<FeedStoryItemBinder> {
        /**
         * View models are created once per holder and refilled on every bind. The grid view is
         * widened to the full display width in pixels. Only the trigger arrow, the grid and the
         * share button send clicks to onClick.
         */
        private FeedStoryViewHolder(FeedStoryItemBinder binder) {
            super(binder);
            getBinder().setFeedViewModel(new FeedVM(null));
            getBinder().setDetailsVM(new DetailsVM());
            getBinder().setDescriptionVM(new DescriptionVM());
            getBinder().triggerContent.triggerArrowIv.setOnClickListener(this);
            getBinder().agv.setOnClickListener(this);
            ViewGroup.LayoutParams layoutParams = getBinder().agv.getLayoutParams();
            layoutParams.width = getBinder().getRoot().getResources().getDisplayMetrics().widthPixels;
            getBinder().agv.setLayoutParams(layoutParams);
            getBinder().fabShare.setOnClickListener(this);
        }

        private static FeedStoryViewHolder create(Context context, ViewGroup parent) {
            FeedStoryItemBinder itemBinder = DataBindingUtil.inflate(LayoutInflater.from
                    (context), R.layout.feed_story_item, parent, false);
            return new FeedStoryViewHolder(itemBinder);
        }

        @Override
        public void bindData() {
            getBinder().getFeedViewModel().bind(getFeed());
            getBinder().getDetailsVM().setDetailsVM(getFeed());
            getBinder().getDescriptionVM().setDescriptionVM(getFeed());
            setContent();

            boolean titleNotEmpty = JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(getFeed().getTitle());
            getBinder().titleTv.setVisibility(titleNotEmpty ? View.VISIBLE : View.GONE);

            boolean descriptionNotEmpty = JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(getFeed().getDescription());

            getBinder().descriptionDetailsBar.descriptionBar.setDescriptionTexTVisibility(!descriptionNotEmpty ? View.GONE : View.VISIBLE);
            // The details listener is set again on each bind. Because it reads getFeed at click
            // time, tapping tv_right opens the tags screen for whichever story the holder shows at
            // that moment.
            getBinder().descriptionDetailsBar.detailsBar.setOnDetailsButtonClickListener(new TimelineDetailsBarView.OnDetailsClickListener() {
                @Override
                public void onDetailsButtonClick(int id) {

                    switch (id) {
                        case R.id.tv_right:
                            getBinder().getRoot().getContext().startActivity(StoryTagsActivity.getIntent(
                                    getBinder().getRoot().getContext(),
                                    getFeed().getStory().getStoryId(),
                                    getFeed().getEntityType(),
                                    getFeed().getEntityId(), StoryTagsActivity.DisplayMode.TAGS_AND_PEOPLES));
                            break;
                    }
                }
            });
        }

        @Override
        public void setContent() {
            final FeedStory story = getFeed().getStory();
            List<Moment> moments = story.getMoments();
            List<GridItem> gridItems = new ArrayList<>(moments != null ? moments.size() + 1 : 1);
            if (JavaUtils.isNotNullNotEmpty(moments)) {
                gridItems.addAll(moments);
            }

            Moment coverMoment = story.getCoverMoment();
            if (coverMoment != null) {
                gridItems.add(coverMoment);
            }
            InfiLogger.i(TAG, "setContent: story title: " + story.getStoryTitle());
            getBinder().agv.setAGVItem(gridItems);
            // When the grid has more than 5 items, setLastItem receives the story's moment count
            // minus 6. For example, a moment count of 9 gives 3.
            if (gridItems.size() > 5) {
                getBinder().agv.setLastItem(story.getMomentCount() - 6);
            }

            // In debug builds the description is replaced with the grid size, for example "pattern
            // 7".
            if (Utility.isDebug()) {
                getBinder().getFeedViewModel().setDescription("pattern " + gridItems.size());
            }
        }
    }

    public static class FeedMomentViewHolder extends FeedViewHolderBase<FeedMomentItemBinder> implements CommentsView
            .ICommentListener {

        /**
         * Sets the four view models once. The holder also registers itself as the comments view's
         * send listener, which is how onCommentSent and onCommentLongClick are reached.
         */
        private FeedMomentViewHolder(FeedMomentItemBinder binder) {
            super(binder);
            getBinder().setFeedViewModel(new FeedVM());
            getBinder().setDetailsVM(new DetailsVM());
            getBinder().setDescriptionVM(new DescriptionVM());
            getBinder().setFabsViewModel(new FabsLayoutVM());
            getBinder().triggerContent.triggerArrowIv.setOnClickListener(this);
            getBinder().coverImageView.setOnClickListener(this);
            getBinder().fabsContainer.fabInfi.setOnClickListener(this);
            getBinder().fabsContainer.fabShare.setOnClickListener(this);
            getBinder().commentsView.setOnSendCommentClickListener(this);
        }


        private static FeedMomentViewHolder create(Context context, ViewGroup parent) {
            FeedMomentItemBinder itemBinder = DataBindingUtil.inflate(LayoutInflater.from
                    (context), R.layout.feed_moment_item, parent, false);
            return new FeedMomentViewHolder(itemBinder);
        }

        @Override
        public void bindData() {
            getBinder().getFeedViewModel().bind(getFeed());
            getBinder().getDetailsVM().setDetailsVM(getFeed());
            getBinder().getDescriptionVM().setDescriptionVM(getFeed());
            setContent();
            boolean titleNotEmpty = JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(getFeed().getTitle());
            getBinder().tvTitle.setVisibility(titleNotEmpty ? View.VISIBLE : View.GONE);
            Feed feed = getFeed();
            if (feed != null) {
                // The comments, the infied state and the description visibility are refreshed from
                // the current feed. The infied flag changes only when the feed carries a moment.
                getBinder().commentsView.setCommentsDB(feed.getComments());
                FeedMoment feedMoment = feed.getMoment();
                if (feedMoment != null) {
                    boolean isInfied = feedMoment.isViewerInfied();
                    getBinder().getFabsViewModel().setInfied(isInfied);
                }
                boolean descriptionNotEmpty = JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(feed.getDescription());
                getBinder().descriptionDetailsBar.descriptionBar.setDescriptionTexTVisibility(!descriptionNotEmpty ? View.GONE : View
                        .VISIBLE);
            }
            // The focus listener is replaced on every bind and forwards the edit text's screen Y
            // position to the adapter listener.
            getBinder().commentsView.setOnCommentsTextViewFocusListener(new CommentsView.OnCommentsTextViewFocusListener() {
                @Override
                public void onFocus(int screenY) {
                    getListener().onCommentsEditTextFocus(screenY);
                }
            });
        }

        @Override
        public void setContent() {
            String previewImage = getFeed().getPreviewImage();
            if (previewImage != null && getFeed().isImageContent()) {
                Glider.load(previewImage).into(getBinder().coverImageView);
                getBinder().contentIcon.setVisibility(View.GONE);
                getBinder().tvTitle.setVisibility(View.GONE);
            } else {
                Moment moment = getFeed().getMoment();
                // With no moment, the cover is cleared and the icon and title are hidden, so a
                // recycled holder does not keep the previous row's views.
                if (moment != null) {
                    int bgImage = MomentUtils.generateBackground(moment.getInfo(), moment.getContentType());
                    int iconResId = MomentUtils.getIconResId(moment);
                    Glider.load(bgImage).into(getBinder().coverImageView);
                    getBinder().contentIcon.setImageResource(iconResId);
                    getBinder().contentIcon.setVisibility(View.VISIBLE);
                    getBinder().tvTitle.setText(moment.getTitle());
                    getBinder().tvTitle.setVisibility(View.VISIBLE);
                } else {
                    Glider.load(null).into(getBinder().coverImageView);
                    getBinder().contentIcon.setVisibility(View.GONE);
                    getBinder().tvTitle.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onCommentSent(String comment) {
            getListener().onSendComment(getFeed(), getAdapterPosition(), comment);
        }

        @Override
        public void onCommentLongClick(View commentView, Comment comment) {
            getListener().onCommentLongClick(getFeed(), getAdapterPosition(), commentView, comment);
        }
    }
}
