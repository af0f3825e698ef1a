/*
 * Keeps the agv_map_layout views in step with a MapVM. The model's address, its points-of-interest
 * text and that text's visibility are copied into views, and the arrow image forwards clicks back
 * to the model. setViewModel registers the model in observer slot 0, so its property changes
 * arrive at onFieldChange and onChangeViewModel, which only set dirty bits. executeBindings later
 * reads those bits, rereads just the affected getters and writes just the affected views. The
 * layout has several roots, so the constructor maps bindings across a View array.
 */
package com.lanlalor.infi.databinding;

import android.view.View;

/**
 * Binding for agv_map_layout. Dirty bits: 0x1 model replaced or all its fields changed, 0x2 field
 * address, 0x4 field pointsOfInterest, 0x8 field pointsOfInterestVisibility, 0x10 full rebind. Arrow clicks come back through
 * _internalCallbackOnClick.
 */
public class AgvMapBinder extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView address;
    @android.support.annotation.NonNull
    public final android.widget.ImageView arrowIv;
    @android.support.annotation.NonNull
    public final android.widget.ImageView map;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView1;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @android.support.annotation.Nullable
    private com.lanlalor.infi.timeline.agv.model.MapVM mViewModel;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback56;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AgvMapBinder(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View[] roots) {
        // The last argument reserves one observer slot, the one setViewModel fills with the model.
        super(bindingComponent, roots[0], 1);
        // Five slots: map at 0, the container at 1, address at 2, the arrow at 3 and the points
        // text at 4.
        final Object[] bindings = mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds);
        this.address = (android.widget.TextView) bindings[2];
        this.address.setTag(null);
        this.arrowIv = (android.widget.ImageView) bindings[3];
        this.arrowIv.setTag(null);
        this.map = (android.widget.ImageView) bindings[0];
        this.map.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(roots);
        // listeners
        mCallback56 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit. The 0x1f mask in executeBindings and each per-view
            // mask include it, so every view is rewritten.
            mDirtyFlags = 0x10L;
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
        if (com.lanlalor.infi.BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.agv.model.MapVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable com.lanlalor.infi.timeline.agv.model.MapVM ViewModel) {
        // Points observer slot 0 at the new model, so its later field changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lanlalor.infi.BR.viewModel);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.lanlalor.infi.timeline.agv.model.MapVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model. A change from any other slot is not handled and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.timeline.agv.model.MapVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.agv.model.MapVM ViewModel, int fieldId) {
        // _all covers every field at once, so it maps to the same bit as replacing the model.
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.address) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.pointsOfInterest) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.pointsOfInterestVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // An unknown field id returns false and leaves the flags untouched, so that change is
        // reported as ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelAddress = null;
        java.lang.String javaLangStringViewModelPointsOfInterest = null;
        int viewModelPointsOfInterestVisibility = 0;
        // Read once, before the lock. With a null model every getter is skipped and the views
        // receive the defaults above: null text and visibility 0, which is View.VISIBLE.
        com.lanlalor.infi.timeline.agv.model.MapVM viewModel = mViewModel;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under the lock, so a change arriving mid-pass sets fresh
            // bits and leads to another pass instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 = 0x10|0x2|0x1, so the address is reread on a full rebind, a model change or
            // field address.
            if (((dirtyFlags & 0x13L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.address
                        viewModelAddress = viewModel.getAddress();
                    }
            }
            // 0x15 = 0x10|0x4|0x1: full rebind, model change or field pointsOfInterest.
            if (((dirtyFlags & 0x15L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.pointsOfInterest
                        javaLangStringViewModelPointsOfInterest = viewModel.getPointsOfInterest();
                    }
            }
            // 0x19 = 0x10|0x8|0x1: full rebind, model change or field pointsOfInterestVisibility.
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.pointsOfInterestVisibility
                        viewModelPointsOfInterestVisibility = viewModel.getPointsOfInterestVisibility();
                    }
            }
        }
        // Example: a change to the address field alone leaves dirtyFlags at 0x2. 0x2 & 0x13 is
        // nonzero, while 0x2 & 0x15 and 0x2 & 0x19 are both zero, so only the address text is
        // rewritten.
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.address, viewModelAddress);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Set only on a full rebind, since the listener object never changes.
            this.arrowIv.setOnClickListener(mCallback56);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, javaLangStringViewModelPointsOfInterest);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView4.setVisibility(viewModelPointsOfInterestVisibility);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.timeline.agv.model.MapVM viewModel = mViewModel;



        // A click while no model is set is ignored. sourceId is not examined, because only one
        // callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            viewModel.onMapArrowClick(callbackArg_0);
        }
    }
    @android.support.annotation.NonNull
    public static AgvMapBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static AgvMapBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes the parent and the attach flag through to DataBindingUtil, which inflates
        // agv_map_layout and returns this binding type.
        return android.databinding.DataBindingUtil.<AgvMapBinder>inflate(inflater, com.lanlalor.infi.R.layout.agv_map_layout, root, attachToRoot, bindingComponent);
    }
}
