/*
 * Connects the privacy-change screen layout to a PrivacyBaseVM. setViewModel registers the model
 * at observer slot 0, and each property change on it sets one bit in mDirtyFlags through
 * onFieldChange. executeBindings later takes and clears that word under the lock, reads only the
 * getters whose bits are set, and pushes the values to the toolbar and the confirm button
 * container. A tap on the confirm button goes through the single click callback to the model's
 * onButtonClick. The static factories build instances through DataBindingUtil or through bind,
 * which first checks the root view's tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class PrivacyChangeActivityBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id instead of by binding tag; the value 4 is the slot in the mapBindings
        // array, which is why recyclerView is read from bindings[4] below.
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final com.lanlalor.infi.base.ui.components.TopElevationContainer btnConfirmContainer;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyBaseVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mConfirmClickCallback;

    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PrivacyChangeActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observer slots; only slot 0, the view model, is ever registered,
        // in setViewModel.
        super(bindingComponent, root, 1);
        // Fills an array of 5: slots 0 to 3 come from binding tags in the layout, and slot 4 comes
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnConfirm = (android.widget.Button) bindings[3];
        this.btnConfirm.setTag(null);
        this.btnConfirmContainer = (com.lanlalor.infi.base.ui.components.TopElevationContainer) bindings[2];
        this.btnConfirmContainer.setTag(null);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // recyclerView is found by id, so its tag is left as it is; it is never bound to any model
        // value here.
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mConfirmClickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with just the one-time bit and
        // schedules the first pass; with no model yet, that pass still sets the click listener and
        // pushes default values to every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough for a full pass because every mask in executeBindings
                // (0x61, 0x51, 0x47, 0x49) contains it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example right after construction until the first
            // executeBindings clears the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only viewModel is handled; any other id leaves the binding unchanged and returns
        // false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyBaseVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyBaseVM ViewModel) {
        // Moves the property observer to the new object at slot 0 before storing it, so that its
        // later changes arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every read mask, so a new model refreshes all five of its fields
            // in the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyBaseVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, so any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyBaseVM) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised field id sets one dirty bit and returns true to request a rebind. Unknown
     * ids return false. Field id _all means the whole object changed.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyBaseVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.placeHolderResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.logoResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.titleResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.buttonVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelButtonVisibility = 0;
        int viewModelTitleResId = 0;
        int viewModelPlaceHolderResId = 0;
        java.lang.Object viewModelImageUrl = null;
        java.lang.Object viewModelLogoResId = null;
        // The model is read once before the lock; the flags are then swapped for 0 under the lock,
        // so changes that arrive during this pass set fresh bits for a later pass instead of being
        // lost.
        com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyBaseVM viewModel = mViewModel;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // 0x7f is the union of all seven bits.
        if ((dirtyFlags & 0x7fL) != 0) {



                // Each mask is the field's own bit plus 0x1 (whole model) and 0x40 (one-time),
                // e.g. 0x61 = 0x40 | 0x20 | 0x1 for buttonVisibility; with a null model the
                // defaults 0 and null stay and are still pushed to the views below.
                if (((dirtyFlags & 0x61L) != 0) && viewModel != null) {
                    // read viewModel.buttonVisibility
                    viewModelButtonVisibility = viewModel.getButtonVisibility();
                }
                if (((dirtyFlags & 0x51L) != 0) && viewModel != null) {
                    // read viewModel.titleResId
                    viewModelTitleResId = viewModel.getTitleResId();
                }
                // The two fields are read together because loadToolbarLogo takes both in a single
                // call.
                if (((dirtyFlags & 0x47L) != 0) && viewModel != null) {
                    // read viewModel.placeHolderResId
                    viewModelPlaceHolderResId = viewModel.getPlaceHolderResId();
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
                if (((dirtyFlags & 0x49L) != 0) && viewModel != null) {
                    // read viewModel.logoResId
                    viewModelLogoResId = viewModel.getLogoResId();
                }
        }
        // Runs only on a full invalidation: the click listener and the fixed black_54_opaque icon
        // colour do not depend on the model.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btnConfirm.setOnClickListener(mConfirmClickCallback);
            com.lanlalor.infi.base.binding.BindingUtils.setToolbarIconsColor(this.toolbar, getColorFromResource(this.toolbar, R.color.black_54_opaque), 0);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // With no model this sets 0, which is View.VISIBLE, so the container is shown.
            this.btnConfirmContainer.setVisibility(viewModelButtonVisibility);
        }
        if ((dirtyFlags & 0x47L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.loadToolbarLogo(this.toolbar, viewModelImageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, viewModelPlaceHolderResId, false, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // The logo is tinted with the same black_54_opaque colour used for the toolbar icons.
            com.lanlalor.infi.base.binding.BindingUtils.setToolbarLogo(this.toolbar, viewModelLogoResId, 0, getColorFromResource(this.toolbar, R.color.black_54_opaque));
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The title comes from the resource id alone; the string, format arguments and int
            // array are passed as null.
            com.lanlalor.infi.base.binding.BindingUtils.setToolbarTitle(this.toolbar, viewModelTitleResId, (java.lang.String) null, (java.lang.Object[]) null, (int[]) null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.privacy.change.base.mvp.model.PrivacyBaseVM viewModel = mViewModel;



        // sourceId is not checked because this binding creates only one click callback, id 1; with
        // no model the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onButtonClick();
        }
    }
    @NonNull
    public static PrivacyChangeActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyChangeActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates privacy_change_activity into root, attaching it only if
        // attachToRoot is true, and returns its binding cast to this type.
        return (PrivacyChangeActivityBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.privacy_change_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PrivacyChangeActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyChangeActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, then handed to bind for the tag check and
        // construction.
        return bind(inflater.inflate(R.layout.privacy_change_activity, null, false), bindingComponent);
    }
    @NonNull
    public static PrivacyChangeActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyChangeActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root view of privacy_change_activity carries this tag; any other view, or one
        // with no tag, throws a RuntimeException instead of being bound.
        if (!"layout/privacy_change_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrivacyChangeActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel (whole object)
        flag 1 (0x2L), flag 2 (0x4L): viewModel.placeHolderResId / viewModel.imageUrl
        flag 3 (0x8L): viewModel.logoResId
        flag 4 (0x10L): viewModel.titleResId
        flag 5 (0x20L): viewModel.buttonVisibility
        flag 6 (0x40L): one-time bindings
    flag mapping end*/
}
