/*
 * Holds the tags shown in a tags bar and builds one of two data-bound views for each, picked by
 * the tag's type. setTags swaps in a whole list, cut to ten and skipped when unchanged. addTag and
 * removeTag edit single entries and send matching item notifications. Each bound tag gets the
 * adapter's shared click listener, which forwards tag clicks to whichever TagsCallback is set when
 * the click happens.
 */
package com.lanlalor.infi.timeline.agv.controller;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.databinding.RemovableTagViewBinder;
import com.lanlalor.infi.databinding.TagItemViewBinder;
import com.lanlalor.infi.timeline.agv.model.InfiTag;
import com.lanlalor.infi.timeline.agv.model.tags.RemovableTag;
import com.lanlalor.infi.timeline.agv.model.tags.Taggable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for tags bar
 */
public class TimelineTagsBarAdapter extends
        RecyclerView.Adapter<DataBindingViewHolder> {

    /**
     * Upper bound applied only by setTags; addTag can grow the list past it.
     */
    private static final int MAX_COUNT = 10;
    private final ArrayList<Taggable> mTags = new ArrayList<>();
    private TagsCallback mCallback;
    /**
     * Reads mCallback at click time, so swapping the callback with setOnTagClickListener also
     * affects views that are already bound; clicks are ignored while it is null.
     */
    private InfiTag.OnTagClickListener mTagClickListener = new InfiTag.OnTagClickListener() {

        @Override
        public void onTagClick(InfiTag tag) {
            if (mCallback != null) {
                mCallback.onTagsAdapterTagClicked(tag);
            }
        }
    };

    public TimelineTagsBarAdapter(TagsCallback callback) {
        this.mCallback = callback;
    }

    public TimelineTagsBarAdapter() {
        this(null);
    }

    /**
     * Set the tags for the adapter
     *
     * @param tags tags which will be showed in the tags bar.
     * @return true if the tags were changed.
     */
    public boolean setTags(List<InfiTag> tags) {
        List<InfiTag> shortTags = null;
        if (tags != null) {
            // With 15 tags only the first ten are kept. The equals check below compares elements
            // in order, so the same tags in a new order still count as a change.
            if (tags.size() >= MAX_COUNT) {
                shortTags = tags.subList(0, MAX_COUNT);
            } else {
                shortTags = tags;
            }

            if (shortTags.equals(mTags)) {
                return false;
            }
        }

        // A null argument skips the comparison and always clears the bar, returning true even if
        // the bar was already empty.
        mTags.clear();
        if (shortTags != null) {
            // Elements are copied into mTags, so later changes to the caller's list, or to the
            // view that subList returns, do not reach the adapter.
            mTags.addAll(shortTags);
        }

        notifyDataSetChanged();
        return true;
    }

    /**
     * Add a tag to the end of the adapter.
     * @param tag new tag.
     */
    public void addTag(Taggable tag) {
        mTags.add(tag);
        // The new tag sits at the last index, so only that one insertion is announced.
        notifyItemInserted(mTags.size() - 1);
    }

    /**
     * Remove a tag by tag text.
     * @param tagText tag text to remove.
     * @return true if the adapter is empty after the tag removed.
     */
    public boolean removeTag(String tagText) {
        // Only the first tag whose text matches is removed, and the scan stops there. Returns
        // false both when nothing matches and when tags remain after the removal.
        for (int i = 0; i < mTags.size(); i++) {
            if (JavaUtils.equals(mTags.get(i).getTag(), tagText)) {
                mTags.remove(i);
                notifyItemRemoved(i);
                return mTags.isEmpty();
            }
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return mTags.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the tag's own type value, which onCreateViewHolder maps to a layout.
        return mTags.get(position)
                .getType();
    }

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        DataBindingViewHolder holder;

        switch (viewType) {
            // Both removable types share the removable layout; every other type value falls to the
            // plain tag layout.
            case Constant.Timeline.TagType.REMOVABLE: case Constant.Timeline.TagType.REMOVABLE_IMAGE:
                holder = new ViewHolderRemovableTag(RemovableTagViewBinder.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
                break;
            default:
                holder = new ViewHolderTag(TagItemViewBinder.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(DataBindingViewHolder holder, int position) {
        if (holder instanceof ViewHolderTag) {
            // The tag at that position must be an InfiTag for the cast below.
            Taggable tag = mTags.get(position);
            ((ViewHolderTag) holder).setTag((InfiTag) tag);
        } else if (holder instanceof ViewHolderRemovableTag) {
            ((ViewHolderRemovableTag) holder).setTag(mTags.get(position));
        }
    }

    public ArrayList<Taggable> getTags() {
        // Returns the live internal list, not a copy; changing it directly skips the adapter's
        // change notifications.
        return mTags;
    }

    /**
     * Text of each tag, in display order.
     */
    public ArrayList<String> getStringTags() {
        ArrayList<String> tags = new ArrayList<>();
        for (Taggable infiTag : mTags) {
            tags.add(infiTag.getTag());
        }

        return tags;
    }

    public void setOnTagClickListener(TagsCallback callback) {
        this.mCallback = callback;
    }

    public TagsCallback getTagsCallback() {
        return mCallback;
    }

    public interface TagsCallback {
        void onTagsAdapterArrowClicked();
        void onTagsAdapterTagClicked(InfiTag tag);
    }

    private class ViewHolderTag extends DataBindingViewHolder<TagItemViewBinder> {

        public ViewHolderTag(TagItemViewBinder binder) {
            super(binder);
        }

        public void setTag(InfiTag tag) {
            getBinder().setViewModel(tag);
            // Registers the shared listener on the tag model so that its clicks reach mCallback.
            tag.addListener(mTagClickListener);
        }

        @Override
        public void bindData() {
        }
    }

    private class ViewHolderRemovableTag extends DataBindingViewHolder<RemovableTagViewBinder> {

        public ViewHolderRemovableTag(RemovableTagViewBinder binder) {
            super(binder);

            // The remove icon is tinted teal once, when the holder is created, rather than on each
            // bind.
            TintUtils.tint(binder.removeIv.getDrawable(),
                    AndroidUtils.getColor(R.color.teal));
        }

        public void setTag(Taggable taggable) {
            // Assumes every item of a removable type is a RemovableTag; any other Taggable here
            // would fail the cast.
            RemovableTag tag = (RemovableTag) taggable;
            getBinder().setTag(tag);
            tag.addListener(mTagClickListener);
        }

        @Override
        public void bindData() {
        }
    }
}
