/*
 * Wraps the empty page layout in an outer FrameLayout item and holds the included EmptyPageBinder
 * as a nested binding. The item's emptyPageVM variable is handed down as the inner binding's
 * viewModel during executeBindings. That same pass then runs the inner binding's pending work.
 * invalidateAll and hasPendingBindings both reach into the inner binding, so the two refresh
 * together and report pending work together.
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
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

public class EmptyPageRecyclerItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The table is sized for the 2 views of this layout. The include under view 0, the root,
        // is named empty_page, lands at bindings index 1 and uses the empty_page layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"empty_page"}, new int[]{1}, new int[]{com.lanlalor.infi.R.layout.empty_page});
        sViewsWithIds = null;
    }

    // views
    @Nullable
    private final com.lanlalor.infi.databinding.EmptyPageBinder mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView01;
    // variables
    @Nullable
    private EmptyPageVM mEmptyPageVM;
    // bit 0: view model, bit 1: initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;

    public EmptyPageRecyclerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings builds the inner EmptyPageBinder for the include and stores it at index 1,
        // next to the FrameLayout at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.lanlalor.infi.databinding.EmptyPageBinder) bindings[1];
        // Registers the inner binding as contained in this one, so the inner binding's rebind
        // requests go through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.FrameLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the initial-binding bit; 0x2 & 0x3 is nonzero, so the first pass hands the
            // view model down.
            mDirtyFlags = 0x2L;
        }
        // Invalidating the inner binding as well makes the first pass refresh all of its views,
        // not only pass it the view model.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The item stays pending while the inner binding still has work, even when this binding's
        // own mask is clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The inner binding uses viewModel for its own view model.
        if (BR.emptyPageVM == variableId) {
            setEmptyPageVM((EmptyPageVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEmptyPageVM(@Nullable EmptyPageVM EmptyPageVM) {
        // Registers the view model in this binding's own slot 0; the inner binding keeps a
        // separate registration made in its setViewModel.
        updateRegistration(0, EmptyPageVM);
        this.mEmptyPageVM = EmptyPageVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.emptyPageVM);
        super.requestRebind();
    }
    @Nullable
    public EmptyPageVM getEmptyPageVM() {
        return mEmptyPageVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyPageVM((EmptyPageVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyPageVM(EmptyPageVM EmptyPageVM, int fieldId) {
        // Only the all-fields change (_all) is handled here. The inner binding registers the same
        // view model itself and reacts to specific fields.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // An all-fields change sets bit 0. executeBindings then calls the inner
                    // setViewModel again with the same object, which sets the inner bit 0 and
                    // refreshes every inner view.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change made during this pass
        // schedules another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyPageVM emptyPageVM = mEmptyPageVM;
        // 0x3 is a new view model or the first pass. Example: setEmptyPageVM(vm) gives 0x1, and
        // 0x1 & 0x3 = 0x1, so the inner setViewModel(vm) runs. A null view model is passed down as
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setViewModel(emptyPageVM);
        }
        // Runs the inner binding's pending bindings within this pass on every call, so the inner
        // views match the newly handed-down view model when this pass ends.
        executeBindingsOn(mboundView0);
    }

    @NonNull
    public static EmptyPageRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyPageRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (EmptyPageRecyclerItemBinding)DataBindingUtil.<EmptyPageRecyclerItemBinding>inflate(inflater, com.lanlalor.infi.R.layout.empty_page_recycler_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EmptyPageRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyPageRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.empty_page_recycler_item, null, false), bindingComponent);
    }
    @NonNull
    public static EmptyPageRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyPageRecyclerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/empty_page_recycler_item_0"; any other tag throws a
        // RuntimeException that names the tag it found.
        if (!"layout/empty_page_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyPageRecyclerItemBinding(bindingComponent, view);
    }
}
