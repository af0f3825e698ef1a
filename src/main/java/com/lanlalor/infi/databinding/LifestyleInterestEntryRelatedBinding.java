/*
 * Binds the related section layout (a linear root, a text view and a recycler view) to a view
 * model that exposes a list adapter. Three dirty bits track it: 0x1 for a new model, 0x2 for an
 * adapter change and 0x4 for a full refresh. executeBindings clears the mask under the lock and
 * re-reads the adapter when any bit is set. Font and item spacing are applied only on the 0x4
 * pass. The activity binding above holds this one as its related include, sets its model and runs
 * its pending bindings.
 */
package com.lanlalor.infi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.lanlalor.infi.BR;

public class LifestyleInterestEntryRelatedBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView relatedRecyclerView;
    // variables
    @Nullable
    private com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryRelatedVM mViewModel;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public LifestyleInterestEntryRelatedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observer slot, slot 0, is for the view model, while mapBindings fills three view
        // indices.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.relatedRecyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.relatedRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because 0x4 is the only bit that triggers the font and decorator setup, that
                // setup runs on the first pass and again after each invalidateAll. The parent
                // activity binding's invalidateAll also cascades here.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryRelatedVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryRelatedVM viewModel) {
        // Slot 0 now observes the new model, so its adapter change events arrive through
        // onFieldChange case 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 lies inside mask 0x7, so the next pass reads getAdapter from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryRelatedVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot registered, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryRelatedVM) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId _all covers every property. fieldId adapter sets the adapter bit from the flag map. Both lead
     * to the same adapter re-read, since 0x7 includes both bits.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryRelatedVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.adapter) {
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
        com.lanlalor.infi.base.adapter.simple.DataBindingAdapter<com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM> viewModelAdapter = null;
        com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryRelatedVM viewModel = mViewModel;

        // With a null viewModel, the adapter stays null and null is what setRecyclerViewAdapter
        // receives.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                }
        }
        // This block runs only on a full refresh, not when just the model or adapter changed.
        if ((dirtyFlags & 0x4L) != 0) {
            com.lanlalor.infi.base.utilities.FontUtils.setFont(this.mboundView1, "sans-serif-medium", (java.lang.Integer) null);
            com.lanlalor.infi.base.binding.BindingUtils.setSpaceItemDecorator(this.relatedRecyclerView, this.relatedRecyclerView.getResources().getDimension(com.lanlalor.infi.R.dimen.margin_baseX0005), 0);
        }
        // The adapter is pushed on every pass that has any bit set, including a full refresh.
        if ((dirtyFlags & 0x7L) != 0) {
            com.lanlalor.infi.base.binding.BindingUtils.setRecyclerViewAdapter(this.relatedRecyclerView, viewModelAdapter);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.adapter
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the related layout and returns its binding cast to this class.
        return (com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding) android.databinding.DataBindingUtil.inflate(inflater, com.lanlalor.infi.R.layout.lifestyle_interest_entry_related, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, then passed through the tag check in bind.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.lifestyle_interest_entry_related, null, false), bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise the constructor is never reached and a
        // RuntimeException reports the tag found.
        if (!"layout/lifestyle_interest_entry_related_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding(bindingComponent, view);
    }
}
