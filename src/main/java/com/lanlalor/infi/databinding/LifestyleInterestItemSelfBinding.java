/*
 * Connects a FrameLayout root, and a base item layout included inside it, to a
 * LifeStyleInterestItemVM. The model is forwarded to the included binding, and root clicks are
 * forwarded to the model. inflate and bind check the root's tag before the constructor maps the
 * views and calls invalidateAll. setViewModel and whole-object change notices set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits and decides from
 * them whether to update content, attach the listener, or both.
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

public class LifestyleInterestItemSelfBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Include data for mapBindings. Its two slots line up with the two entries of the bindings
     * array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The root, at index 0, includes lifestyle_interest_item_base. Its binding is placed at
        // index 1, where the constructor reads content.
        sIncludes.setIncludes(0, 
            new String[] {"lifestyle_interest_item_base"},
            new int[] {1},
            new int[] {com.lanlalor.infi.R.layout.lifestyle_interest_item_base});
        // With no id-tagged views to collect, mapBindings returns just the root and the include.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding content;
    /**
     * The root view, whose click listener is set during the first full pass.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    @Nullable
    private com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback160;
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public LifestyleInterestItemSelfBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The base class observes two local field ids. setViewModel registers slot 1, and
        // onFieldChange sends slot 0 to onChangeContent.
        super(bindingComponent, root, 2);
        // Index 0 of the result is the FrameLayout root and index 1 is the included binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.content = (com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding) bindings[1];
        // Makes content a contained child, so its rebind requests are handled through this
        // binding.
        setContainedBinding(this.content);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's marker tag after mapping.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback160 = new OnClickListener(this, 1);
        // Turns the -1 start value into 0x4. That bit satisfies both masks in executeBindings, so
        // the first pass sets the listener and passes content the model, null for now.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own gives a full pass, since it appears in both the 0x6 and 0x4
                // tests.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, since its own flags control what it rewrites.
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
        // True is also returned when only the included binding has pending work.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the sole accepted id. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM ViewModel) {
        // Moves the observer in slot 1 from the previous model to the new one, so a replaced model
        // no longer triggers rebinds here.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass hand the new model to content.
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
        // Returning true asks the base class to schedule a rebind. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding content, int fieldId) {
        // Only field id _all, meaning the whole object changed, makes this binding dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM ViewModel, int fieldId) {
        // Uses the same _all rule as onChangeContent but marks 0x2, so content receives the model
        // again.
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
            // Reading and zeroing happen inside one lock. A change during the pass sets new bits
            // for the next pass instead of being erased.
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM viewModel = mViewModel;
        // True for a new model (0x2) or a full invalidation (0x4). A content-only change gives 0x1
        // & 0x6 = 0 and skips this step.
        if ((dirtyFlags & 0x6L) != 0) {

            content.setViewModel(viewModel);
        }
        // The listener instance is fixed, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback160);
        }
        // Runs whatever the flags are, letting the child apply its own pending changes now.
        executeBindingsOn(content);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A single read keeps the null check and the call on the same model object.
        com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Without a model, the click is dropped. sourceId is not checked because this class
        // creates only callback id 1.
        if (viewModelJavaLangObjectNull) {



            viewModel.onItemClick(callbackArg_0);
        }
    }
    @NonNull
    public static LifestyleInterestItemSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it when attachToRoot is true.
        return (LifestyleInterestItemSelfBinding)DataBindingUtil.<LifestyleInterestItemSelfBinding>inflate(inflater, com.lanlalor.infi.R.layout.lifestyle_interest_item_self, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LifestyleInterestItemSelfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then runs the view through bind's tag check.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.lifestyle_interest_item_self, null, false), bindingComponent);
    }
    @NonNull
    public static LifestyleInterestItemSelfBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemSelfBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Putting the literal first means a null tag fails the check instead of throwing
        // NullPointerException. A mismatched tag raises RuntimeException before any binding is
        // built.
        if (!"layout/lifestyle_interest_item_self_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleInterestItemSelfBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
