/*
 * Binds the favorite item layout, whose root frame includes the base item layout as the child
 * binding content. The same LifeStyleInterestItemVM is stored here and handed to content in
 * executeBindings. executeBindingsOn(content) then runs the child's pending work in the same pass.
 * A click anywhere on the root frame goes through one callback to the model's onItemClick.
 * invalidateAll and hasPendingBindings also pass down to the child, so parent and child refresh
 * together.
 */
package com.lanlalor.infi.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.lanlalor.infi.BR;

public class LifestyleInterestItemFavoriteBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // One include is declared on the root (index 0): lifestyle_interest_item_base goes into
        // bindings index 1, so mapBindings creates the child binding there.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"lifestyle_interest_item_base"},
            new int[] {1},
            new int[] {com.lanlalor.infi.R.layout.lifestyle_interest_item_base});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    public final com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding content;
    // variables
    @Nullable
    private com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    /**
     * There is only one callback, so sourceId is not checked; without a model, the click is
     * ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemClick(callbackArg_0);
        }
    }
    /**
     * The field starts with every bit set; the constructor's invalidateAll then replaces that with
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public LifestyleInterestItemFavoriteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observable slots, matched by onFieldChange: 0 for content and 1 for
        // viewModel.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.content = (com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding) bindings[1];
        // Marks content as nested in this binding, so the child's rebind requests go through this
        // parent.
        setContainedBinding(this.content);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 selects both the model hand-off and the one-time frame listener; the
                // child is invalidated too, so the first pass refreshes everything.
                mDirtyFlags = 0x4L;
        }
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
        // A child with pending work counts as pending here, even when this binding has no bits
        // set.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM ViewModel) {
        // Slot 1 observes the model here, while the child registers the same model in its own slot
        // when it receives it.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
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
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-change notice from the child sets 0x1. No block in executeBindings tests 0x1, but
     * returning true still requests a rebind, and that pass runs executeBindingsOn(content).
     */
    private boolean onChangeContent(com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-model change (field id _all) matters here; field-level changes reach the child,
     * which observes the same model itself.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM ViewModel, int fieldId) {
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
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM viewModel = mViewModel;

        // 0x6 matches either a new model or full invalidation. Passing the model down triggers the
        // child's setViewModel, which sets the child's own 0x1 bit so that all of its views are
        // reread.
        if ((dirtyFlags & 0x6L) != 0) {

            this.content.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The frame listener is attached only on full invalidation, because the callback reads
            // mViewModel when the click happens.
            this.mboundView0.setOnClickListener(mCallback19);
        }
        // This runs last so the child binds with the model handed to it just above.
        executeBindingsOn(content);
    }
    @NonNull
    public static LifestyleInterestItemFavoriteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemFavoriteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LifestyleInterestItemFavoriteBinding)android.databinding.DataBindingUtil.<LifestyleInterestItemFavoriteBinding>inflate(inflater, com.lanlalor.infi.R.layout.lifestyle_interest_item_favorite, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LifestyleInterestItemFavoriteBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemFavoriteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.lifestyle_interest_item_favorite, null, false), bindingComponent);
    }
    @NonNull
    public static LifestyleInterestItemFavoriteBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemFavoriteBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view makes bind throw.
        if (!"layout/lifestyle_interest_item_favorite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleInterestItemFavoriteBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
