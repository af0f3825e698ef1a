/*
 * Binds a ManagerPrivacyVM to a single TimelinePrivacyAndVendorBarView, which is the layout's
 * root. setViewModel, setVariable or a whole-object change sets bit 0x1, and invalidateAll sets
 * bit 0x2. Either bit makes executeBindings hand the current model, which may be null, to the bar
 * view. The static inflate and bind methods create instances after checking the root's layout tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerPrivacyVM;
import com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView;

public class ManagerMainPrivacyItemBinding extends ViewDataBinding {
    /**
     * There are no included layouts and no views matched by id, so the root is the only mapped
     * view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TimelinePrivacyAndVendorBarView privacyBarView;
    // variables
    @Nullable
    private ManagerPrivacyVM mViewModel;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ManagerPrivacyVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ManagerPrivacyVM ViewModel, int fieldId) {
        // Only field _all, a whole-object change, marks the model dirty. Changes to single properties
        // return false, and the bar view is not set again for them.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Moves the change listener from any earlier model to this one through slot 0, and sets 0x1 so
     * that the bar view receives the model on the next pass.
     */
    public void setViewModel(@Nullable ManagerPrivacyVM ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ManagerPrivacyVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared together under the lock, so a change reported during the
        // pass is kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManagerPrivacyVM viewModel = mViewModel;

        // 0x3 joins the model bit 0x1 with the invalidation bit 0x2. For example,
        // setViewModel(null) sets 0x1, so the bar view is given null.
        if ((dirtyFlags & 0x3) != 0) {
            this.privacyBarView.setViewModel(viewModel);
        }
    }

    /**
     * -1 has every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ManagerMainPrivacyItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observable slot for the model. mapBindings finds a single view, the root,
        // at index 0, and its tag is cleared after lookup.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.privacyBarView = (TimelinePrivacyAndVendorBarView) bindings[0];
        this.privacyBarView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x2 instead of OR-ing it in, which drops any pending 0x1. Either bit leads to
        // the same setViewModel call on the bar view.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted, and any other id returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ManagerPrivacyVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @NonNull
    public static ManagerMainPrivacyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainPrivacyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ManagerMainPrivacyItemBinding>inflate(inflater, R.layout.manager_main_privacy_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ManagerMainPrivacyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainPrivacyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.manager_main_privacy_item, null, false), bindingComponent);
    }
    @NonNull
    public static ManagerMainPrivacyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerMainPrivacyItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag, otherwise a RuntimeException is thrown before any
        // binding is created.
        if (!"layout/manager_main_privacy_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerMainPrivacyItemBinding(bindingComponent, view);
    }
}
