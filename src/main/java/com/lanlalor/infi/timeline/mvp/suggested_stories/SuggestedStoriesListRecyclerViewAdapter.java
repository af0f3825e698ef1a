/*
 * Shows suggested stories grouped by the entity that shared them, as one flat RecyclerView list of
 * header rows, each followed by its story rows while expanded. setItems builds a map from sharer
 * id to that sharer's stories, plus a row list that holds only the headers. Expanding a header
 * splices its mapped stories in after it, and collapsing takes them out. Publishing or trashing a
 * whole group or one story removes the rows at once and shows an undo snackbar. The change reaches
 * the timeline remote data source only when that snackbar is dismissed without undo. Both view
 * holders share and mutate the row list and the map.
 */
package com.lanlalor.infi.timeline.mvp.suggested_stories;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.ui.components.InfiPopupMenu;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.MomentUtils;
import com.lanlalor.infi.base.utilities.glide.Glider;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.Story;
import com.lanlalor.infi.database.reposetories.Repo;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.databinding.SuggestedStoryItemBinder;
import com.lanlalor.infi.databinding.SuggesterItemBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SuggestedStoriesListRecyclerViewAdapter
        extends RecyclerView.Adapter<DataBindingViewHolder> {

    public static final String TAG = "SuggestedAdapter";

    /**
     * Row kinds from getItemViewType: a Story is a story row, and any other object is a header
     * row.
     */
    private static final int SUGGESTER_ITEM_TYPE = 1;
    private static final int STORY_ITEM_TYPE = 2;

    protected final OnListFragmentInteractionListener mListener;

    private boolean mIsInMultiSelectMode = false;

    private HashMap<String, BaseEntity> mSelectedItems = new HashMap<>();

    /**
     * Flat row model whose indexes are adapter positions: each header is a BaseEntity for a
     * sharer, and while a header is expanded its Story rows sit directly after it.
     */
    private List<Object> mAdapterObjectsList = new ArrayList<>();
    /**
     * Maps a sharer id to that sharer's remaining stories; publish, trash and undo clear, trim and
     * refill these same list objects, so the header subtitle count follows them.
     */
    private ArrayMap<String, List<Story>> mStoriesForSuggesterArrayMap = new ArrayMap<>();

    private Context mContext;
    private View mRootView;

    /**
     * Null means the suggestions belong to the current user; otherwise the remote calls are scoped
     * to this group.
     */
    private String mGroupId;

    public interface OnListFragmentInteractionListener {

        void onStoryClicked(Story story);

        void onSuggestedStoriesChangedOnUserInteraction();

        void onMultiSelectionChanged(int numOfSelectedStories);
    }

    public SuggestedStoriesListRecyclerViewAdapter(Context context,
                                                   OnListFragmentInteractionListener listener,
                                                   List<Story> sharedStories,
                                                   View rootView,
                                                   @Nullable String groupId) {
        mContext = context;
        mListener = listener;
        mRootView = rootView;
        mGroupId = groupId;
        // Starts with header rows only, so every group begins collapsed.
        setItems(sharedStories);
    }


    public void setIsInMultiSelectMode(boolean isInMultiSelectMode) {
        // Rebinds every row only when the mode actually changes.
        if (mIsInMultiSelectMode != isInMultiSelectMode) {
            mIsInMultiSelectMode = isInMultiSelectMode;
            notifyDataSetChanged();
        }
    }

    public void setItems(List<Story> sharedStories) {
        // Both structures are rebuilt from scratch, so stale groups and expanded story rows are
        // dropped.
        mStoriesForSuggesterArrayMap.clear();
        mAdapterObjectsList.clear();
        if (JavaUtils.isNotNullNotEmpty(sharedStories)) {
            final List<BaseEntity> allSharedBy = new ArrayList<>();
            for (int i = 0; i < sharedStories.size(); i++) {
                Story sharedStory = sharedStories.get(i);
                // Groups by the id of getSharedByOrFallback, so entities with equal ids share one
                // group and the first one seen becomes its header.
                BaseEntity sharedBy = sharedStory.getSharedByOrFallback();
                String sharedById = sharedBy.getId();
                List<Story> storiesForSuggester = mStoriesForSuggesterArrayMap.get(sharedById);
                if (storiesForSuggester == null) {
                    storiesForSuggester = new ArrayList<>();
                    mStoriesForSuggesterArrayMap.put(sharedById, storiesForSuggester);
                    // allSharedBy contains unique entities
                    allSharedBy.add(sharedBy);
                }
                storiesForSuggester.add(sharedStory);
            }

            // Header order is order of first appearance; e.g. stories shared by A, B, A give rows
            // [A, B], with A mapped to two stories.
            mAdapterObjectsList.addAll(allSharedBy);
        }
    }


    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        DataBindingViewHolder viewHolder;
        if (viewType == SUGGESTER_ITEM_TYPE) {
            SuggesterItemBinder binder = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.suggested_story_main_list_entry,
                    parent,
                    false);

            viewHolder = new SuggesterViewHolder(binder);
        } else {
            SuggestedStoryItemBinder binder = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.suggested_story_second_list_entry,
                    parent,
                    false);

            viewHolder = new SuggestedStoryViewHolder(binder);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DataBindingViewHolder holder, int position) {
        // Position is ignored because each holder reads getAdapterPosition and the shared lists
        // itself.
        holder.bindData();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = mAdapterObjectsList.get(position);
        return object instanceof Story ? STORY_ITEM_TYPE : SUGGESTER_ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        return mAdapterObjectsList.size();
    }


    public void deselectAll() {
        // Reports a selection count of zero and then leaves multi-select mode, which rebinds all
        // rows only if the mode was on.
        mSelectedItems.clear();
        if (mListener != null) {
            mListener.onMultiSelectionChanged(0);
        }
        setIsInMultiSelectMode(false);
    }


    public class SuggesterViewHolder extends DataBindingViewHolder<SuggesterItemBinder> {
        public SuggesterViewHolder(SuggesterItemBinder binder) {
            super(binder);
        }

        /**
         * A header counts as expanded exactly when the next row is a story, because expanding
         * inserts its stories there; a last row, or one followed by another header, counts as
         * collapsed.
         */
        private boolean isExpanded(int position) {
            return isItemStory(position + 1);
        }

        private void handlePublishOrDeleteClick(boolean isPublish) {
            // Position is read at click time because rows shift as groups expand and collapse; a
            // negative value means the row has left the adapter, and the click is ignored.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition >= 0) {

                boolean expanded = isExpanded(adapterPosition);
                List<Object> removedObjects = new ArrayList<>();

                BaseEntity suggester = (BaseEntity) mAdapterObjectsList.remove(adapterPosition);
                removedObjects.add(suggester);

                String suggesterId = suggester.getId();
                List<Story> suggestedStoriesToRemove =
                        mStoriesForSuggesterArrayMap.get(suggesterId);

                // Copies the stories before the mapped list is cleared below, so the snackbar
                // still has them for the remote call and for undo.
                Story[] storiesToRemoveArray = new Story[suggestedStoriesToRemove.size()];
                for (int i = 0; i < storiesToRemoveArray.length; i++) {
                    storiesToRemoveArray[i] = suggestedStoriesToRemove.get(i);
                }
                // Story rows are in the flat list only while expanded; e.g. rows [A, s1, s2, B]
                // with A expanded end as [B], removedObjects is [A, s1, s2], and one range of
                // three is removed from position 0 because the stories sit right after the header.
                if (expanded) {
                    removedObjects.addAll(suggestedStoriesToRemove);
                    mAdapterObjectsList.removeAll(suggestedStoriesToRemove);
                }
                // The emptied list stays in the map under this id, so undo can refill it.
                suggestedStoriesToRemove.clear();
                notifyItemRangeRemoved(adapterPosition, removedObjects.size());
                // The header's image is passed along to decorate the snackbar text.
                showUndoSnackbar(isPublish,
                        adapterPosition,
                        suggesterId,
                        storiesToRemoveArray,
                        getBinder().image.getDrawable(),
                        removedObjects.toArray());
            }
        }

        @Override
        public void bindData() {

            int position = getAdapterPosition();
            InfiLogger.d(TAG, "bindData() called with position " + position);

            BaseEntity entity = (BaseEntity) mAdapterObjectsList.get(position);
            // setItems puts a map entry for every header it adds, so this size is the group's
            // current story count.
            List<Story> stories = mStoriesForSuggesterArrayMap.get(entity.getId());
            int storiesCount = stories.size();

            getBinder().setEntityViewModel(entity);

            getBinder().subtitle.setText(
                    mContext.getString(R.string.suggested_stories_suggester_count, storiesCount));

            getBinder().optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PopupMenu popup = new InfiPopupMenu(v.getContext(), v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_suggested_story_entry, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // Only the two group actions are consumed; other items report as not
                            // handled.
                            boolean operationHandled = true;
                            switch (item.getItemId()) {
                                case R.id.action_publish_all: {
                                    handlePublishOrDeleteClick(true);
                                    break;
                                }
                                case R.id.action_trash_all: {
                                    handlePublishOrDeleteClick(false);
                                    break;
                                }
                                default:
                                    operationHandled = false;
                            }
                            return operationHandled;
                        }
                    });

                    popup.show();
                }
            });


            // The icon reflects the state at bind time, while the click handler below recomputes
            // it from the live position.
            final boolean expanded = isExpanded(position);

            getBinder().expandButton.setImageResource(expanded ? R.drawable.ic_expand_less_black_24px
                    : R.drawable.ic_expand_more_black_24px);

            View.OnClickListener expandClickListener = (v) -> {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition >= 0) {
                    // Collapses by removing consecutive story rows after the header until another
                    // header or the end, then notifies one range; e.g. a header at 3 with two
                    // stories loses rows 4 and 5 and notifies (4, 2).
                    if (isExpanded(adapterPosition)) {
                        int numOfItemsRemoved = 0;
                        while (isItemStory(adapterPosition + 1)) {
                            mAdapterObjectsList.remove(adapterPosition + 1);
                            numOfItemsRemoved++;
                        }
                        notifyItemRangeRemoved(adapterPosition + 1, numOfItemsRemoved);
                        getBinder().expandButton.setImageResource(R.drawable.ic_expand_more_black_24px);
                    } else {
                        Object suggester = mAdapterObjectsList.get(adapterPosition);
                        List<Story> storiesToAdd =
                                mStoriesForSuggesterArrayMap.get(((BaseEntity) suggester).getId());
                        // Expands by inserting the group's current mapped stories right after the
                        // header.
                        mAdapterObjectsList.addAll(adapterPosition + 1, storiesToAdd);
                        notifyItemRangeInserted(adapterPosition + 1, storiesToAdd.size());
                        getBinder().expandButton.setImageResource(R.drawable.ic_expand_less_black_24px);
                    }
                }
            };


            // Tapping the whole row and tapping the arrow both toggle the group.
            getBinder().root.setOnClickListener(expandClickListener);
            getBinder().expandButton.setOnClickListener(expandClickListener);
        }
    }


    public class SuggestedStoryViewHolder extends DataBindingViewHolder<SuggestedStoryItemBinder> {
        public SuggestedStoryViewHolder(SuggestedStoryItemBinder binder) {
            super(binder);
        }


        @Override
        public void bindData() {

            Story story = (Story) mAdapterObjectsList.get(getAdapterPosition());

            Moment moment = story.getCoverMoment();
            // With no cover moment, a default cover chosen from the story id is loaded instead of
            // a thumbnail.
            Object picUrl = moment != null ?
                    MomentUtils.getThumbnail(moment) : Story.getRandomDefaultCoverUrl(story.getStoryId());
            Glider.load(picUrl).into(getBinder().image);

            getBinder().title.setText(story.getStoryTitle());

            getBinder().deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePublishOrDeleteClick(false);
                }
            });

            getBinder().publishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePublishOrDeleteClick(true);
                }
            });

            getBinder().root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the story at the live position rather than the one captured at bind
                    // time.
                    mListener.onStoryClicked(
                            (Story) mAdapterObjectsList.get(getAdapterPosition()));
                }
            });
        }

        private void handlePublishOrDeleteClick(boolean isPublish) {
            int adapterPosition = getAdapterPosition();

            if (adapterPosition >= 0) {
                // The story leaves both the flat list and its sharer's mapped list, found through
                // getSharedByOrFallback just as setItems grouped it.
                Story story = (Story) mAdapterObjectsList.remove(adapterPosition);
                String suggesterId = story.getSharedByOrFallback().getId();
                List<Story> storiesForSuggester = mStoriesForSuggesterArrayMap.get(suggesterId);
                storiesForSuggester.remove(story);
                boolean removeSuggester = storiesForSuggester.size() == 0;
                Story[] storiesToRemoveArray = new Story[1];
                storiesToRemoveArray[0] = story;

                int itemsCount = 1;
                int positionStart = adapterPosition;
                List<Object> removedObjects = new ArrayList<>();
                // No stories left for this suggester, so its header row goes too
                if (removeSuggester) {
                    // Relies on the group's last story row sitting directly below its header; e.g.
                    // rows [A, s1, B] with s1 deleted at 1 remove A at 0, giving positionStart 0,
                    // itemsCount 2 and removedObjects [A, s1].
                    Object suggester = mAdapterObjectsList.remove(adapterPosition - 1);
                    positionStart--;
                    itemsCount++;
                    removedObjects.add(suggester);
                }

                // The story is added after the header, so undo re-inserts them in row order
                // starting at positionStart.
                removedObjects.add(story);
                showUndoSnackbar(isPublish,
                        positionStart,
                        suggesterId,
                        storiesToRemoveArray,
                        getBinder().image.getDrawable(),
                        removedObjects.toArray(new Object[removedObjects.size()]));
                notifyItemRangeRemoved(positionStart, itemsCount);
            }
        }
    }

    /**
     * The bounds check comes first, so asking about the row past the end yields false instead of
     * an index error.
     */
    private boolean isItemStory(int position) {
        return position < mAdapterObjectsList.size() &&
                getItemViewType(position) == STORY_ITEM_TYPE;
    }


    /**
     * Rows are already removed when this runs; position and objects describe the removed
     * contiguous range so undo can restore it, and changedStories are the stories sent to the
     * remote data source.
     */
    private void showUndoSnackbar(final boolean isPublish,
                                  final int position,
                                  final String suggesterId,
                                  final Story[] changedStories,
                                  Drawable drawable,
                                  final Object... objects) {

        InfiLogger.d(TAG, "showUndoSnackbar() called with: isPublish = [" + isPublish + "], position = [" + position + "], removedObjects = [" + objects + "]");

        int stringResId = isPublish ? R.plurals.suggested_story_added : R.plurals.suggested_story_deleted;
        // The plural text depends on how many stories changed, e.g. a whole group of three versus
        // a single story.
        String snakbarText = mContext.getResources().getQuantityString(stringResId, changedStories.length);

        final Snackbar snackbar = Snackbar.make(mRootView, snakbarText, Snackbar.LENGTH_LONG);
        final Snackbar.Callback snackbarCallback = new Snackbar.Callback() {
            @Override
            public void onDismissed(final Snackbar snackbar1, int event) {
                InfiLogger.d(TAG, "onDismissed() called with: snackbar = [" + snackbar1 + "], event = [" + event + "]");

                final String type;
                final String id;
                // The remote scope is the current user's id when no group id was given, otherwise
                // the group.
                if (mGroupId == null) {
                    type = "user";
                    id = AppInstance.sharedInstance().getSelfUID();
                } else {
                    type = "group";
                    id = mGroupId;
                }

                List<String> storyIds = new ArrayList<>(changedStories.length);
                for (int i = 0; i < changedStories.length; i++) {
                    storyIds.add(changedStories[i].getStoryId());
                }
                // The listener is told before the remote request is issued.
                mListener.onSuggestedStoriesChangedOnUserInteraction();
                ITimelineRemoteDataSource remoteDataSource = Repo.getTimelineRepository().getRemoteDataSource();
                if (isPublish) {
                    remoteDataSource.approveSuggestedStories(type, id, storyIds);
                } else {
                    remoteDataSource.trashSuggestedStories(type, id, storyIds);
                }
            }
        };
        snackbar.setAction(R.string.undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfiLogger.d(TAG, "undo clicked");
                // Detaching the callback keeps the dismissal that follows undo from sending the
                // change to the server.
                snackbar.removeCallback(snackbarCallback);
                // Replacing the action with a null listener keeps undo from running a second time.
                snackbar.setAction(snakbarText, null);

                // Puts the removed rows back at their original start in removed order, then
                // appends the stories to the sharer's mapped list; for a whole group that list was
                // cleared, so it regains its earlier order.
                mAdapterObjectsList.addAll(position, Arrays.asList(objects));
                notifyItemRangeInserted(position, objects.length);
                final List<Story> stories = mStoriesForSuggesterArrayMap.get(suggesterId);
                for (int i = 0; i < changedStories.length; i++) {
                    stories.add(changedStories[i]);
                }
            }
        }).addCallback(snackbarCallback);
        int textColor = ContextCompat.getColor(mContext, R.color.white_87);
        snackbar.setActionTextColor(textColor);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.teal));
        // The message view is looked up by the design library's own id to restyle it.
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(textColor);
        if (drawable != null) {
            // mutate keeps the bounds and state changes made for the snackbar from being shared
            // with other drawables from the same source.
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable.mutate(), null, null, null);
            textView.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_baseX1));
        }
        snackbar.show();
    }
}
