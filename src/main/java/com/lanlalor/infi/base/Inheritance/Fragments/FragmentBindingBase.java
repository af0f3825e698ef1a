package com.lanlalor.infi.base.Inheritance.Fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view is the layout of getLayout, inflated through data binding.
 */
public abstract class FragmentBindingBase<B extends ViewDataBinding> extends FragmentBase {

    private B mBinder;

    @LayoutRes
    public abstract int getLayout();

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // mBinder is assigned before onSetBinding so subclasses can already use getBinder() there.
        mBinder = DataBindingUtil.inflate(inflater, getLayout(), container, false);
        onSetBinding(mBinder);
        return mBinder.getRoot();
    }

    /**
     * Called once the binding is inflated, before the view is handed to the fragment manager.
     */
    protected void onSetBinding(B binding) {
    }

    public B getBinder() {
        return mBinder;
    }

    /**
     * True while the fragment is added and its view is in the activity's view tree.
     */
    protected boolean isFragmentAttachedToRoot() {
        return isAdded() && getView() != null && getView().getParent() != null;
    }

    @Override
    public View getSnackbarViewContainer() {
        return mBinder != null ? mBinder.getRoot() : null;
    }
}
