/*
 * Drives the app_fabs_layout buttons from a FabsLayoutVM: the model's icon color tints the fabInfi
 * drawable, and its share visibility shows or hides fabShare. setViewModel puts the model in
 * observer slot 0. Its property changes come in through onFieldChange to onChangeViewModel, which
 * set dirty bits. executeBindings then turns those bits into getter reads and view writes, limited
 * to the views each bit touches. The static inflate and bind methods build the binding, and bind
 * first checks the root view's layout tag.
 */
package com.lanlalor.infi.databinding;

import android.view.View;

import com.lanlalor.infi.R;

/**
 * Binding for app_fabs_layout. Dirty bits: 0x1 model replaced or all its fields changed, 0x2 field
 * infiIconColor, 0x4 field shareFabVisibility, 0x8 full rebind.
 */
public class AppFabsLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout actionsFrame;
    @android.support.annotation.NonNull
    public final android.support.design.widget.FloatingActionButton fabInfi;
    @android.support.annotation.NonNull
    public final android.support.design.widget.FloatingActionButton fabShare;
    // variables
    @android.support.annotation.Nullable
    private com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AppFabsLayoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // One observer slot, filled by the model in setViewModel.
        super(bindingComponent, root, 1);
        // Three slots: the frame root at 0, fabInfi at 1 and fabShare at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionsFrame = (android.widget.LinearLayout) bindings[0];
        this.actionsFrame.setTag(null);
        this.fabInfi = (android.support.design.widget.FloatingActionButton) bindings[1];
        this.fabInfi.setTag(null);
        this.fabShare = (android.support.design.widget.FloatingActionButton) bindings[2];
        this.fabShare.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces earlier bits with the full-rebind bit alone, which every mask in
            // executeBindings includes.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than viewModel is left unset and reported with false.
        if (com.lanlalor.infi.BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM ViewModel) {
        // Points observer slot 0 at the new model, so its field changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes both getters be reread on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // viewModel is the same id accepted in setVariable, so listeners of this binding hear that the
        // model changed.
        notifyPropertyChanged(com.lanlalor.infi.BR.viewModel);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM ViewModel, int fieldId) {
        // _all means every field changed, so it is handled the same as a new model.
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.infiIconColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.shareFabVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Unknown field ids report no change and leave the flags as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelInfiIconColor = 0;
        int viewModelShareFabVisibility = 0;
        // Captured before the flags are read. If it is null, both getters are skipped and the
        // views get color 0 and visibility 0, which is View.VISIBLE.
        com.lanlalor.infi.timeline.mvp.base.FabsLayoutVM viewModel = mViewModel;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xf covers all four bits, so any pending change enters the read block.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb = 0x8|0x2|0x1: full rebind, model change or field infiIconColor.
            if (((dirtyFlags & 0xbL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.infiIconColor
                        viewModelInfiIconColor = viewModel.getInfiIconColor();
                    }
            }
            // 0xd = 0x8|0x4|0x1: full rebind, model change or field shareFabVisibility.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.shareFabVisibility
                        viewModelShareFabVisibility = viewModel.getShareFabVisibility();
                    }
            }
        }
        // Example: a change to the infiIconColor field alone gives 0x2. 0x2 & 0xb is nonzero and
        // 0x2 & 0xd is zero, so the tint is reapplied and fabShare is left alone.
        if ((dirtyFlags & 0xbL) != 0) {

            // The drawable is loaded from its resource on every tint pass and passed, with the
            // color, to BindingUtils.setDrawableTintImageView.
            com.lanlalor.infi.base.binding.BindingUtils.setDrawableTintImageView(this.fabInfi, getDrawableFromResource(fabInfi, R.drawable.ic_radio_button_checked_black_24px), viewModelInfiIconColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.fabShare.setVisibility(viewModelShareFabVisibility);
        }
    }
    @android.support.annotation.NonNull
    public static AppFabsLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static AppFabsLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AppFabsLayoutBinding>inflate(inflater, com.lanlalor.infi.R.layout.app_fabs_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static AppFabsLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static AppFabsLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the layout tag is checked.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.app_fabs_layout, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static AppFabsLayoutBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static AppFabsLayoutBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, fails with a RuntimeException that
        // names the tag it has.
        if (!"layout/app_fabs_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppFabsLayoutBinding(bindingComponent, view);
    }
}
