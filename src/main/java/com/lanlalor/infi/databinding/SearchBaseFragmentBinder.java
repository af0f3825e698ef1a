/*
 * Binds the search base fragment layout, whose only bound data is an EmptyPageVM that is passed
 * into an included empty_page layout. Setting the view model, or an _all notice from it, sets bit
 * 0x1 and requests a rebind. executeBindings then hands the model to the included EmptyPageBinder
 * and runs that binder's pending work. invalidateAll and hasPendingBindings also reach into the
 * included binder, so parent and child rebind together. The progress bar and recycler view are
 * found by id and exposed with no bound values.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.lanlalor.infi.BR;

public class SearchBaseFragmentBinder extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    @NonNull
    private final android.widget.FrameLayout mboundView1;

    @Nullable
    private final com.lanlalor.infi.databinding.EmptyPageBinder mboundView11;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    private long mDirtyFlags = -1L;
    @Nullable
    private com.lanlalor.infi.timeline.emptypages.EmptyPageVM mEmptyPageVM;
    static {
        // Five binding slots. The FrameLayout in slot 1 holds one include of empty_page, whose
        // binder goes into slot 2; the progress bar and recycler view are found by id into slots 3
        // and 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"empty_page"},
            new int[] {2},
            new int[] {com.lanlalor.infi.R.layout.empty_page});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanlalor.infi.R.id.progressBar, 3);
        sViewsWithIds.put(com.lanlalor.infi.R.id.recycler_view, 4);
    }
    public SearchBaseFragmentBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lanlalor.infi.databinding.EmptyPageBinder) bindings[2];
        // Makes the included binder a child of this one, so it is tied to this binder's lifecycle.
        setContainedBinding(this.mboundView11);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is in the mask 0x3 in executeBindings, so a full rebind passes the
                // current view model down again even if it did not change.
                mDirtyFlags = 0x2L;
        }
        // The included binder is invalidated as well, so all its views are rewritten on the next
        // pass.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binder counts as pending here, because executeBindings is
        // what runs it.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.emptyPageVM == variableId) {
            setEmptyPageVM((com.lanlalor.infi.timeline.emptypages.EmptyPageVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmptyPageVM(@Nullable com.lanlalor.infi.timeline.emptypages.EmptyPageVM EmptyPageVM) {
        // Moves the change-notice registration to the new view model, so its notices reach
        // onFieldChange with local id 0.
        updateRegistration(0, EmptyPageVM);
        this.mEmptyPageVM = EmptyPageVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.emptyPageVM);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.emptypages.EmptyPageVM getEmptyPageVM() {
        return mEmptyPageVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0, registered by setEmptyPageVM, is the only one handled.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyPageVM((com.lanlalor.infi.timeline.emptypages.EmptyPageVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId _all is handled, and it marks the whole view model dirty. Any other property id
     * returns false and causes no rebind here.
     */
    private boolean onChangeEmptyPageVM(com.lanlalor.infi.timeline.emptypages.EmptyPageVM EmptyPageVM, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // Takes and zeroes the pending bits under the lock, so a change arriving during this
            // pass sets bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.emptypages.EmptyPageVM emptyPageVM = mEmptyPageVM;

        // After setEmptyPageVM the flags are 0x1, and 0x1 & 0x3 is nonzero, so the model, even a
        // null one, is handed to the child.
        if ((dirtyFlags & 0x3L) != 0) {

                mboundView11.setViewModel(emptyPageVM);
        }
        // Runs even when no bit of this binder is set, so the child's own pending changes are
        // applied in the same pass.
        executeBindingsOn(mboundView11);
    }
    @NonNull
    public static SearchBaseFragmentBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchBaseFragmentBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SearchBaseFragmentBinder>inflate(inflater, com.lanlalor.infi.R.layout.fragment_search_base, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchBaseFragmentBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchBaseFragmentBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag in bind.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.fragment_search_base, null, false), bindingComponent);
    }
    @NonNull
    public static SearchBaseFragmentBinder bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchBaseFragmentBinder bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view not tagged as this layout's root, or with no tag, throws instead of being bound.
        if (!"layout/fragment_search_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchBaseFragmentBinder(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): emptyPageVM
        flag 1 (0x2L): null
    flag mapping end*/
}
