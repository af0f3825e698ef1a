/*
 * Binds the timeline_empty_page_recycler_item layout, a FrameLayout root holding an included
 * empty_page layout, to one EmptyPageVM. setEmptyPageVM stores the view model, registers it for
 * whole-object change events and sets a dirty bit. executeBindings later clears the flags, hands
 * the view model to the private included binder and then runs that binder's own pending work.
 * Because the included binder is reachable only through this class, the view model must come in
 * through setEmptyPageVM or setVariable.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;

public class TimelineEmptyPageRecyclerItemBinder extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are two slots: 0 is the FrameLayout root and 1 the included empty_page binding,
        // grouped under slot 0. No views are looked up by id, so sViewsWithIds stays null.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[] {"empty_page"},
                new int[] {1},
                new int[] {com.lanlalor.infi.R.layout.empty_page});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.lanlalor.infi.databinding.EmptyPageBinder emptyPageBinder;
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.emptypages.EmptyPageVM mEmptyPageVM;

    public TimelineEmptyPageRecyclerItemBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the number of observable field ids; only id 0, the view model, is used.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.emptyPageBinder = (com.lanlalor.infi.databinding.EmptyPageBinder) bindings[1];
        setContainedBinding(this.emptyPageBinder);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        // The tag only marked the root for mapBindings and is cleared once the root is found.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls within the 0x3 mask in executeBindings, so a full invalidate
                // pushes the current view model into the included binder, null before any set.
                mDirtyFlags = 0x2L;
        }
        emptyPageBinder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binder counts as pending here as well.
        if (emptyPageBinder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any other id returns false.
            if (com.lanlalor.infi.BR.emptyPageVM == variableId) {
                setEmptyPageVM((com.lanlalor.infi.timeline.emptypages.EmptyPageVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setEmptyPageVM(@Nullable com.lanlalor.infi.timeline.emptypages.EmptyPageVM EmptyPageVM) {
        // Ties the view model to field id 0, so its BR._all change events reach
        // onChangeEmptyPageVM and set the same 0x1 bit as this setter.
        updateRegistration(0, EmptyPageVM);
        this.mEmptyPageVM = EmptyPageVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lanlalor.infi.BR.emptyPageVM);
        // This only schedules executeBindings; the included binder sees the new value on that
        // pass.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.emptypages.EmptyPageVM getEmptyPageVM() {
        return mEmptyPageVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyPageVM((com.lanlalor.infi.timeline.emptypages.EmptyPageVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyPageVM(com.lanlalor.infi.timeline.emptypages.EmptyPageVM EmptyPageVM, int fieldId) {
        // A change to a single property returns false and sets no bit; only a whole-object change
        // triggers a rebind.
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock keeps a change that arrives during the pass for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.emptypages.EmptyPageVM emptyPageVM = mEmptyPageVM;
        // Either bit triggers the push: flags 0x1 after setEmptyPageVM and 0x2 after invalidateAll
        // both give a nonzero result with 0x3.
        if ((dirtyFlags & 0x3L) != 0) {

                emptyPageBinder.setViewModel(emptyPageVM);
        }
        // This runs on every pass, so the included binder flushes its own pending bindings even
        // when this binding had nothing to push.
        executeBindingsOn(emptyPageBinder);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyPageVM
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static TimelineEmptyPageRecyclerItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineEmptyPageRecyclerItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TimelineEmptyPageRecyclerItemBinder) DataBindingUtil.inflate(inflater, R.layout.timeline_empty_page_recycler_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineEmptyPageRecyclerItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineEmptyPageRecyclerItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.timeline_empty_page_recycler_item, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineEmptyPageRecyclerItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineEmptyPageRecyclerItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout root is expected to carry this tag; any other view makes bind throw a
        // RuntimeException rather than map the wrong slots.
        if (!"layout/timeline_empty_page_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineEmptyPageRecyclerItemBinder(bindingComponent, view);
    }
}
