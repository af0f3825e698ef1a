/*
 * Binds the notifications screen layout: a SwipeRefreshLayout root holding a FrameLayout, which
 * includes an empty-page layout, and a RecyclerView. The constructor pulls the views out of the
 * inflated tree by slot index, links the included EmptyPageBinder as a contained binding and
 * schedules a first pass. An EmptyPageVM set through setEmptyPageVM or setVariable is observed as
 * local field 0, and only whole-object changes mark it dirty. executeBindings hands the current
 * model to the include and then runs the include's own pending bindings.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.emptypages.EmptyPageVM;

public class NotificationsFragmentBinder extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 4 to match the four slots mapBindings fills; the include lives inside the view at
        // slot 1 and its binding object lands in slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"empty_page"},
            new int[] {2},
            new int[] {R.layout.empty_page});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView has no bound expression, so it is found by id and put into slot 3.
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @Nullable
    private final com.lanlalor.infi.databinding.EmptyPageBinder emptyPageBinding;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    // variables
    @Nullable
    private EmptyPageVM mEmptyPageVM;

    public NotificationsFragmentBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slot order is 0 root SwipeRefreshLayout, 1 FrameLayout, 2 included EmptyPageBinder, 3
        // RecyclerView, and the casts below rely on it.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.emptyPageBinding = (com.lanlalor.infi.databinding.EmptyPageBinder) bindings[2];
        // Registers the include as contained, so its rebind requests go through this binding
        // instead of being scheduled on their own.
        setContainedBinding(this.emptyPageBinding);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, which the 0x3 mask in executeBindings accepts, so the first pass reaches
        // the include even if no model was ever set; the include then gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so the all-ones starting value is cut down to
                // the single invalidate bit.
                mDirtyFlags = 0x2L;
        }
        // The include keeps its own dirty flags, so it has to be invalidated separately.
        emptyPageBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because this binding's pass is what
        // runs it.
        if (emptyPageBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.emptyPageVM == variableId) {
            setEmptyPageVM((EmptyPageVM) variable);
        }
        else {
            // Any other id returns false, so callers can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmptyPageVM(@Nullable EmptyPageVM EmptyPageVM) {
        // Replaces whatever object was observed as field 0 with the new one; its later change
        // callbacks come back through onFieldChange with id 0.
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
        // Only field id _all, which means the whole object changed, marks this binding dirty. Single
        // property changes are left to the include, because this layout only hands over the
        // object.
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
            // Copying and clearing under the lock means changes arriving during the pass set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyPageVM emptyPageVM = mEmptyPageVM;

        // 0x3 covers both the model bit and the invalidate bit. For example, after invalidateAll
        // the flags are 0x2, and 0x2 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            this.emptyPageBinding.setViewModel(emptyPageVM);
        }
        // Runs the include's pending bindings now, in the same pass, instead of waiting for its
        // own frame.
        executeBindingsOn(emptyPageBinding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyPageVM
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static NotificationsFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationsFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NotificationsFragmentBinder) DataBindingUtil.inflate(inflater, R.layout.notifications_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NotificationsFragmentBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationsFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.notifications_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static NotificationsFragmentBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationsFragmentBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from notifications_fragment carries a different tag and is rejected
        // before any casts are attempted.
        if (!"layout/notifications_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationsFragmentBinder(bindingComponent, view);
    }
}
