/*
 * Feeds the share grid, with one cell per ResolveInfo from ShareGridBS showing that activity's
 * icon and label. onBindViewHolder gives the holder its ResolveInfo, the package manager and the
 * click listener, then calls bindData. A cell click reports its ResolveInfo back through
 * OnShareGridItemClickListener, and there is a single view type.
 */
package com.lanlalor.infi.thirdparty.bottomsheet.share_grid;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.databinding.ShareGridItemBinder;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShareGridBSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_GRID = 0;

    /**
     * Kept as passed in; positions index straight into it.
     */
    private List<ResolveInfo> mList;
    private OnShareGridItemClickListener mOnShareItemClickListener;
    private PackageManager mPackageManager;

    public ShareGridBSAdapter(PackageManager packageManager, List<ResolveInfo> list,
                              OnShareGridItemClickListener onShareItemClickListener) {
        mOnShareItemClickListener = onShareItemClickListener;
        mPackageManager = packageManager;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_GRID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_GRID:
            default:
                // Every view type maps to the same holder.
                return ResolveInfoViewHolder.create(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ResolveInfoViewHolder) {
            // Order matters: setContent and the listener must be in place before bindData reads
            // them.
            ResolveInfo resolveInfo = mList.get(position);
            ((ResolveInfoViewHolder) holder).setContent(resolveInfo, mPackageManager);
            ((ResolveInfoViewHolder) holder).setOnShareGridItemClickListener(mOnShareItemClickListener);
            ((ResolveInfoViewHolder) holder).bindData();
        }

    }

    /**
     * ShareGridBS implements this to start the permission-checked send for the tapped app.
     */
    public interface OnShareGridItemClickListener {
        void onGridItemClicked(ResolveInfo resolveInfo);
    }


    public static class ResolveInfoViewHolder extends DataBindingViewHolder<ShareGridItemBinder> implements View.OnClickListener {

        /**
         * Held weakly, as is the package manager; once a reference is cleared, clicks are dropped
         * and the icon is not loaded.
         */
        private WeakReference<OnShareGridItemClickListener> mListener;
        private ResolveInfo mResolveInfo;
        private WeakReference<PackageManager> mPackageManagerWeakReference;

        public ResolveInfoViewHolder(ShareGridItemBinder binder) {
            super(binder);
        }

        public void setContent(ResolveInfo shareItem, PackageManager packageManager) {
            mResolveInfo = shareItem;
            mPackageManagerWeakReference = new WeakReference<>(packageManager);
        }

        public static ResolveInfoViewHolder create(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches holder views itself.
            ShareGridItemBinder binder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.share_grid_item, parent, false);

            return new ResolveInfoViewHolder(binder);
        }

        public void setOnShareGridItemClickListener(OnShareGridItemClickListener listener) {
            mListener = new WeakReference<OnShareGridItemClickListener>(listener);
        }

        @Override
        public void bindData() {
            // The holder is its own click listener, so a tap reports the ResolveInfo from its
            // latest bind.
            getBinder().getRoot().setOnClickListener(this);
            PackageManager packageManager = JavaUtils.getWeakRef(mPackageManagerWeakReference);
            // If the package manager has already been collected, the icon and label are left as
            // they were.
            if (packageManager != null) {
                getBinder().profileIv.setImageDrawable(mResolveInfo.loadIcon(mPackageManagerWeakReference.get()));
                getBinder().textTv.setText(mResolveInfo.activityInfo.loadLabel(mPackageManagerWeakReference.get()));
            }
        }

        @Override
        public void onClick(View v) {
            // The click is dropped silently if the listener is gone.
            OnShareGridItemClickListener itemClickListener = JavaUtils.getWeakRef(mListener);
            if (itemClickListener != null) {
                itemClickListener.onGridItemClicked(this.mResolveInfo);
            }
        }
    }
}
