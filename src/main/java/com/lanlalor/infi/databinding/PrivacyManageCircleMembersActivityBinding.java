/*
 * Wraps privacy_manage_circle_members_activity, a CoordinatorLayout holding a toolbar, a
 * FrameLayout that contains an included search_toolbar layout, a RecyclerView and a confirm button
 * in its own container. This binding has no variables of its own; its only data work is to drive
 * the nested SearchToolbarBinding. invalidateAll, hasPendingBindings and executeBindings each pass
 * through to the nested binding, so invalidating, querying or executing this one also covers the
 * search toolbar. The constructor must assign and register the nested binding before it calls
 * invalidateAll.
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
import com.lanlalor.infi.R;

/**
 * Binds privacy_manage_circle_members_activity: the toolbar with the included search toolbar over
 * it, the members list and the confirm button bar. No variables.
 */
public class PrivacyManageCircleMembersActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total. setIncludes says the view in slot 1, the FrameLayout, contains one
        // include tagged search_toolbar whose binding goes into slot 2 and is built from
        // R.layout.search_toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"search_toolbar"},
            new int[] {2},
            new int[] {R.layout.search_toolbar});
        // Views found by id alone: toolbar in slot 3, recycler_view in 4, the confirm container in
        // 5 and the confirm button in 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.btnConfirmContainer, 5);
        sViewsWithIds.put(R.id.btnConfirm, 6);
    }
    // views
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final android.widget.FrameLayout btnConfirmContainer;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @Nullable
    public final com.lanlalor.infi.databinding.SearchToolbarBinding searchToolbar;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PrivacyManageCircleMembersActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves observable slot 0, which onFieldChange treats as the search toolbar
        // binding.
        super(bindingComponent, root, 1);
        // The casts below depend on the slot numbers in the two tables above; slot 2 holds a
        // binding object, not a view.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnConfirm = (android.widget.Button) bindings[6];
        this.btnConfirmContainer = (android.widget.FrameLayout) bindings[5];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.searchToolbar = (com.lanlalor.infi.databinding.SearchToolbarBinding) bindings[2];
        // Records this binding as the child's container, which the library uses to route the
        // child's rebind requests through this binding.
        setContainedBinding(this.searchToolbar);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        setRootTag(root);
        // This must come after searchToolbar is assigned, because invalidateAll dereferences it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this binding's own refresh flag; 0x1 is kept for changes from the search
                // toolbar.
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the included layout, so a full refresh reaches its views as well.
        searchToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the search toolbar counts as pending work here, even when this binding's
        // own flags are zero.
        if (searchToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchToolbar((com.lanlalor.infi.databinding.SearchToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchToolbar(com.lanlalor.infi.databinding.SearchToolbarBinding SearchToolbar, int fieldId) {
        // Only BR._all marks the search toolbar flag; executeBindings never tests that flag, since
        // it runs the nested binding on every pass.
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
            dirtyFlags = mDirtyFlags;
            // The flags are cleared but not read, because this layout has no expressions; the
            // nested binding executed after this block uses its own flags to decide what to
            // update.
            mDirtyFlags = 0;
        }

        // batch finished
        executeBindingsOn(searchToolbar);
    }
    /* flag mapping
        flag 0 (0x1L): searchToolbar
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static PrivacyManageCircleMembersActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCircleMembersActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PrivacyManageCircleMembersActivityBinding>inflate(inflater, R.layout.privacy_manage_circle_members_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PrivacyManageCircleMembersActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCircleMembersActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.privacy_manage_circle_members_activity, null, false), bindingComponent);
    }
    @NonNull
    public static PrivacyManageCircleMembersActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCircleMembersActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or a root whose marker the constructor already cleared,
        // fails here with a RuntimeException.
        if (!"layout/privacy_manage_circle_members_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrivacyManageCircleMembersActivityBinding(bindingComponent, view);
    }
}
