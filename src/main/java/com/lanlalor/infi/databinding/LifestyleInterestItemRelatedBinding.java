/*
 * Connects a FrameLayout root, and a base item layout included inside it, to a
 * LifeStyleInterestItemVM. The inner binding gets the same view model, and clicks on the root call
 * the model's onItemClick. inflate or bind checks the view's tag and builds the binding. The
 * constructor maps the views and invalidates everything. Setting the view model, or a whole-object
 * change on it or on the child, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits and applies only the parts they select.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.lanlalor.infi.BR;

public class LifestyleInterestItemRelatedBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Include data read by mapBindings. It has two slots, matching the two indexes of the bindings
     * array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Tells mapBindings that the root, at index 0, includes lifestyle_interest_item_base,
        // whose binding is stored at index 1 and later read as content.
        sIncludes.setIncludes(0, 
            new String[] {"lifestyle_interest_item_base"},
            new int[] {1},
            new int[] {com.lanlalor.infi.R.layout.lifestyle_interest_item_base});
        // No extra id-tagged views are collected, so only the root and the include come back from
        // mapBindings.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding content;
    /**
     * The root view that gets the click listener on the first full pass.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    @Nullable
    private com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback167;
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public LifestyleInterestItemRelatedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local field ids are observed. Slot 1 is registered by setViewModel, and
        // onFieldChange sends slot 0 to onChangeContent.
        super(bindingComponent, root, 2);
        // Returns the mapped views by index: 0 is the FrameLayout root, 1 is the included binding
        // built from sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.content = (com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding) bindings[1];
        // Marks content as contained in this binding, so the child's rebind requests go through
        // this binding.
        setContainedBinding(this.content);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the marker tag from the root once mapping is done.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the binding can be found from it.
        setRootTag(root);
        // listeners
        mCallback167 = new OnClickListener(this, 1);
        // Sets mDirtyFlags from -1 to 0x4. That bit passes both tests in executeBindings, so the
        // first pass attaches the listener and hands content the current model, which is null at
        // this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, yet it triggers everything: 0x4 & 0x6 and 0x4 & 0x4 are both
                // nonzero.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, since it decides what it rewrites from its own
        // flags.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, even when this binding's own flags are zero.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted. Other ids return false and are ignored.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM ViewModel) {
        // Moves the listener in slot 1 from the previous model to the new one, so an old model's
        // changes no longer reach this binding.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 tells the next pass to give the new model to content.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result makes the base class schedule a rebind. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding content, int fieldId) {
        // A change is counted only for field id _all, which means the whole object changed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM ViewModel, int fieldId) {
        // Same _all rule as for content, but bit 0x2 is marked, so content receives the model
        // again on the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and reset together inside the lock. Changes made during the pass set
            // fresh bits and cause another pass rather than being lost.
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM viewModel = mViewModel;
        // Runs for a new model (0x2) or a full invalidation (0x4). When only content changed, 0x1
        // & 0x6 = 0 and this step is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            content.setViewModel(viewModel);
        }
        // The same listener instance is always used, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback167);
        }
        // Always runs, so the child's own pending changes are applied in this pass.
        executeBindingsOn(content);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read once so the check and the call see the same object.
        com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no model does nothing. sourceId goes unchecked because the only callback in
        // this class was created with id 1.
        if (viewModelJavaLangObjectNull) {



            viewModel.onItemClick(callbackArg_0);
        }
    }
    @NonNull
    public static LifestyleInterestItemRelatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemRelatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout under root and attaches it when
        // attachToRoot is true.
        return (LifestyleInterestItemRelatedBinding)DataBindingUtil.<LifestyleInterestItemRelatedBinding>inflate(inflater, com.lanlalor.infi.R.layout.lifestyle_interest_item_related, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LifestyleInterestItemRelatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemRelatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then passes the view to bind for the tag check.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.lifestyle_interest_item_related, null, false), bindingComponent);
    }
    @NonNull
    public static LifestyleInterestItemRelatedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemRelatedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal goes first, so a null tag fails cleanly instead of throwing
        // NullPointerException. A wrong tag raises RuntimeException and no binding is created.
        if (!"layout/lifestyle_interest_item_related_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleInterestItemRelatedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
