package com.lanlalor.infi.base.binding;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * View holder of a row inflated through data binding; subclasses fill the binding in bindData.
 */
public abstract class DataBindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final B mBinder;

    public DataBindingViewHolder(B binder) {
        super(binder.getRoot());
        mBinder = binder;
    }

    public B getBinder() {
        return mBinder;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public abstract void bindData();
}
