/*
 * Feeds a list of CommentVM items to a RecyclerView. Each holder inflates one comment_item
 * binding, and the item at each position is bound into it. The list reference is held as given; a
 * null list shows no rows, and setComments swaps the list and redraws every row.
 */
package com.lanlalor.infi.thirdparty.comments;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.databinding.CommentItemBinder;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "CommentsAdapter";

    private List<CommentVM> mList;

    public CommentsAdapter(List<CommentVM> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Defers to the base adapter, so every row shares one view type and onCreateViewHolder ignores
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentItemBinder binder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.comment_item, parent, false);
        return new ViewHolderComment(binder);
    }

    /**
     * Every holder comes from onCreateViewHolder as a ViewHolderComment, so these checks only skip
     * holders of any other kind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (holder instanceof ViewHolderComment) {
                onViewHolderComment((ViewHolderComment) holder, position);
            }
        }
    }

    private void onViewHolderComment(ViewHolderComment holder, int position) {
        holder.mBinder.setComment(mList.get(position));
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so all rows rebind and no
     * per-item animations run.
     */
    public void setComments(List<CommentVM> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Keeps the binding so that onBind can set a new CommentVM on a recycled row without looking
     * up its views again.
     */
    private static class ViewHolderComment extends RecyclerView.ViewHolder {

        private final CommentItemBinder mBinder;

        private ViewHolderComment(CommentItemBinder binder) {
            super(binder.getRoot());
            mBinder = binder;
        }
    }


}
