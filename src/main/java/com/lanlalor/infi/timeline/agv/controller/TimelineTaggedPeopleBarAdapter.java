/*
 * Shows up to five tagged users in a horizontal RecyclerView bar, with the fifth cell turned into
 * a "+N" overflow cell. The adapter caps the count at MAX_SIZE, marks position 4 as last, and
 * passes each user, that flag and the click listener to a data-bound view holder. The holder sizes
 * its square cell from the screen width, keeps the listener only through a WeakReference, and on
 * click reports either a plain user click or a last-item click. The overflow number comes from
 * setOriginalListSize, which is kept apart from the list itself.
 */
package com.lanlalor.infi.timeline.agv.controller;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.database.models.TaggedUser;
import com.lanlalor.infi.databinding.TaggedBarItemBinder;
import com.lanlalor.infi.timeline.agv.model.header.TaggedPeopleItemVM;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Adapter for "tagged user" bar.
 */

public class TimelineTaggedPeopleBarAdapter
        extends RecyclerView.Adapter<TimelineTaggedPeopleBarAdapter.TaggedPeopleViewHolder> {

    private static final int MAX_SIZE = 5;
    private TaggedPeopleClickListener mCallback;
    private List<TaggedUser> mList;
    /**
     * Total number of tagged users before any cap; used only for the "+N" label, and it stays 0
     * until setOriginalListSize is called.
     */
    private long mOriginalListSize;

    public TimelineTaggedPeopleBarAdapter(List<TaggedUser> list, TaggedPeopleClickListener callback) {
        mList = list;
        mCallback = callback;
    }

    /**
     * Replaces the list reference without copying it and redraws every cell.
     */
    public void setItems(List<TaggedUser> taggedUsers) {
        mList = taggedUsers;
        notifyDataSetChanged();
    }

    @Override
    public TaggedPeopleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return TaggedPeopleViewHolder.create(viewGroup.getContext(), viewGroup);
    }

    @Override
    public void onBindViewHolder(TaggedPeopleViewHolder holder, int position) {
        TaggedUser taggedUser = mList.get(position);
        // Position 4 is the fifth and final slot allowed by MAX_SIZE, so it is reached only when
        // the list has five or more users.
        boolean isLast = position == 4;
        holder.setData(taggedUser, isLast, mCallback);
        holder.bindData();
        if (isLast) {
            // The last cell stands for itself plus every hidden user: with 12 tagged users, 12 - 5
            // + 1 gives "+8".
            holder.setLastItemText("+" + (mOriginalListSize - MAX_SIZE + 1));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, and longer lists are cut to MAX_SIZE, so 9 users give 5
        // cells.
        int size = mList != null ? mList.size() : 0;
        size = size > MAX_SIZE ? MAX_SIZE : size;

        return size;
    }

    public void setOriginalListSize(long originalListSize) {
        mOriginalListSize = originalListSize;
    }

    public interface TaggedPeopleClickListener {
        void onTaggedPeopleBarUserClicked(TaggedUser taggedUser);
        void onTaggedPeopleBarLastItemClicked(TaggedUser taggedUsers);
    }

    public static class TaggedPeopleViewHolder extends DataBindingViewHolder<TaggedBarItemBinder>
            implements View.OnClickListener {
        private TaggedUser mTaggedUser;
        private boolean mIsLast;
        private WeakReference<TaggedPeopleClickListener> mCallbackRef;

        TaggedPeopleViewHolder(TaggedBarItemBinder binder) {
            super(binder);

            // Init the container size by utilities
            int screen = AndroidUtils.getScreenWidth();
            // The cell edge is 3/26 of the screen width with integer division, so 1080 px gives
            // 3240 / 26 = 124 px for both width and height.
            int maxSize = screen * 3 / 26;

            ViewGroup.LayoutParams layoutParams = binder.taggedPeopleContainer
                    .getLayoutParams();
            layoutParams.height = maxSize;
            layoutParams.width = maxSize;

            // One view model per holder, created empty and refilled by bindData on each rebind.
            TaggedPeopleItemVM taggedPeopleItemVM = new TaggedPeopleItemVM(null, false);
            binder.setTagVM(taggedPeopleItemVM);
            binder.getRoot().setOnClickListener(this);
        }

        public static TaggedPeopleViewHolder create(Context context, ViewGroup parent) {
            TaggedBarItemBinder binder =
                    DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.timeline_tagged_people_item, parent,
                            false);

            return new TaggedPeopleViewHolder(binder);
        }

        @Override
        public void bindData() {
            // Until setData has run, the user is null and the view model is left as it is.
            if (mTaggedUser != null) {
                getBinder()
                        .getTagVM()
                        .bind(mTaggedUser, mIsLast);
            }
        }

        /**
         * Must be called before bindData, which reads the user and flag set here. The overflow
         * text is shown on the last cell and hidden on every other one, because a recycled holder
         * can move between positions.
         */
        public void setData(TaggedUser taggedUser, boolean isLast, TaggedPeopleClickListener callback) {
            // Held weakly so the holder keeps no strong reference to the listener; clicks are
            // dropped once the listener has been collected.
            mCallbackRef = new WeakReference<>(callback);
            mTaggedUser = taggedUser;
            mIsLast = isLast;
            getBinder().textView.setVisibility(mIsLast ? View.VISIBLE : View.GONE);
        }

        void setLastItemText(String text) {
            getBinder().textView.setText(text);
        }

        @Override
        public void onClick(View v) {
            TaggedPeopleClickListener callback = JavaUtils.getWeakRef(mCallbackRef);
            if (callback != null) {
                // The last cell reports a last-item click carrying the fifth user, instead of a
                // plain user click.
                if (mIsLast) {
                    callback.onTaggedPeopleBarLastItemClicked(mTaggedUser);
                } else {
                    callback.onTaggedPeopleBarUserClicked(mTaggedUser);
                }
            }
        }
    }
}
