/*
 * Binds the fragment_socialitem_list layout to an object that exposes its views and passes an
 * EmptyPageVM into the included empty_page layout. The constructor maps the inflated view tree
 * into seven slots using the static include and id tables, then marks everything dirty so that the
 * first pass applies every binding. Setting the view model, or a whole-object change notification
 * from it, sets a dirty bit and requests a rebind. executeBindings then takes and clears those
 * bits under this object's lock, hands the model to the included EmptyPageBinder and runs that
 * binder's bindings. The static inflate and bind methods create instances.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

public class SocialFragmentBinder extends ViewDataBinding   {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static
    {
        // Seven binding slots in all. Slot 1, the inner LinearLayout, holds one include,
        // empty_page, which goes into slot 2 and is inflated from R.layout.empty_page.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] { "empty_page" }, new int[] { 2 }, new int[] { R.layout.empty_page });
        // Views that have an id but no binding expression are still given slots so they can be
        // exposed as fields: progressBar 3, tv_title 4, separator 5 and recycler_view 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.separator, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }
    // views
    @Nullable
    public final EmptyPageBinder emptyPage;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView tvTitle;
    // variables
    @Nullable
    private EmptyPageVM mEmptyPageVM;
    /**
     * Bits of pending work: 0x1 is the included emptyPage, 0x2 is the view model and 0x4 is
     * everything. It starts at -1, with all bits set, so hasPendingBindings is true before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public SocialFragmentBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields: id 0 is emptyPage and id 1 is the view
        // model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.emptyPage = (EmptyPageBinder) bindings[2];
        // Links the include to this binding as its container, so the two are bound together.
        this.setContainedBinding(this.emptyPage);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the layout tags used by mapBindings frees these views' tags.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.recyclerView = (RecyclerView) bindings[6];
        this.separator = (View) bindings[5];
        this.tvTitle = (TextView) bindings[4];
        // Attaches this binding to the root view.
        this.setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning, not OR-ing, leaves only the all-invalid bit. It is part of the 0x6
                // mask in executeBindings, so the current model is pushed again even though it has
                // not changed.
                mDirtyFlags = 0x4L;
        }
        // The include keeps its own dirty bits, so it must be invalidated separately.
        emptyPage.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the include counts as pending for this binding too.
        if (emptyPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the emptyPageVM id is accepted. Any other id returns false, so the caller can tell
        // that the variable does not belong to this layout.
        if (BR.emptyPageVM == variableId) {
            setEmptyPageVM((EmptyPageVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEmptyPageVM(@Nullable EmptyPageVM EmptyPageVM) {
        // Registering the model under local id 1 routes its change notifications to case 1 of
        // onFieldChange.
        updateRegistration(1, EmptyPageVM);
        this.mEmptyPageVM = EmptyPageVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // localFieldId is the id given to updateRegistration. Returning true tells the base class
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyPage((EmptyPageBinder) object, fieldId);
            case 1 :
                return onChangeEmptyPageVM((EmptyPageVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyPage(EmptyPageBinder EmptyPage, int fieldId) {
        // Only fieldId _all, a change to the whole object, marks the binding dirty; other ids return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 lies outside the 0x6 mask in executeBindings. It leads to a pass
                    // that only runs the include's bindings and does not push the model again.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyPageVM(EmptyPageVM EmptyPageVM, int fieldId) {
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
            // Taking and zeroing the flags under the lock means a change made during this pass
            // sets fresh bits and is handled in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyPageVM emptyPageVM = mEmptyPageVM;
        // 0x6 means the model changed (0x2) or everything is invalid (0x4). For example, after
        // invalidateAll the flags are 0x4, and 0x4 & 0x6 = 0x4, so the model, even if null, is
        // passed on.
        if ((dirtyFlags & 0x6L) != 0) {
            this.emptyPage.setViewModel(emptyPageVM);
        }
        // Runs whatever the flags are, so the include's own pending changes are applied in the
        // same pass.
        executeBindingsOn(emptyPage);
    }

    public static SocialFragmentBinder inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SocialFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for it, attached to root if
        // attachToRoot is set.
        return (SocialFragmentBinder)DataBindingUtil.<SocialFragmentBinder>inflate(inflater, R.layout.fragment_socialitem_list, root, attachToRoot, bindingComponent);
    }
    public static SocialFragmentBinder inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SocialFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_socialitem_list, null, false), bindingComponent);
    }
    public static SocialFragmentBinder bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SocialFragmentBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root must carry the tag of variant 0 of this layout. Any other tag, including null,
    // throws a RuntimeException.
    if (!"layout/fragment_socialitem_list_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SocialFragmentBinder(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): emptyPage
        flag 1 (0x2L): EmptyPageVM
        flag 2 (0x4L): null
    flag mapping end*/
}
