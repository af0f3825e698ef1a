package com.lanlalor.infi.base.Inheritance.Activities;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * Activity whose content is the layout of getLayout, inflated through data binding.
 */
public abstract class ActivityBinderBase<B extends ViewDataBinding> extends ActivityBase {

    private B mBinder;

    @LayoutRes
    public abstract int getLayout();

    /**
     * Called once the binding is inflated and set as the content view, before the toolbar is set.
     */
    protected void onSetBinding(B binding) {
    }

    @Override
    protected void findViews() {
        mBinder = DataBindingUtil.setContentView(this, getLayout());
        onSetBinding(mBinder);
    }

    public B getBinder() {
        return mBinder;
    }

    @Override
    public View getSnackbarViewContainer() {
        return mBinder != null ? mBinder.getRoot() : null;
    }
}
