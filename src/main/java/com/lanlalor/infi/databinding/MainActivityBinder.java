/*
 * Holds the views of activity_main (a DrawerLayout root with a ViewPager and a NavigationView) and
 * exposes them as fields once the base class has mapped them from the inflated tree. Every static
 * inflate or bind path ends in the constructor, either directly or through DataBindingUtil. The
 * binding has no variables and watches no fields, so its dirty flag only records that the first,
 * empty pass is still pending, and executeBindings clears it.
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

import com.lanlalor.infi.R;

/**
 * Binds activity_main: a DrawerLayout holding the main pager and the navigation drawer. No
 * variables; the drawer header is bound by TimelineNavHeaderBinding.
 */
public class MainActivityBinder extends ViewDataBinding {

    /**
     * The layout has no include tags, so the mapping step creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The pager id goes to slot 1 and the drawer id to slot 2 of the bindings array; slot 0 is
        // always the root, read below as the DrawerLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.nav_view, 2);
    }
    // views
    @NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.support.design.widget.NavigationView navView;
    @NonNull
    public final android.support.v4.view.ViewPager pager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MainActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of zero watched local fields means updateRegistration is never used and
        // onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        // Size 3 covers slots 0 to 2; a smaller array would make the casts below fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        // Clears the binding tag on the root now that it is mapped; setRootTag then attaches this
        // binding to the root view.
        this.drawerLayout.setTag(null);
        this.navView = (android.support.design.widget.NavigationView) bindings[2];
        this.pager = (android.support.v4.view.ViewPager) bindings[1];
        setRootTag(root);
        // Replaces the all-ones initial value with the single bit 0x1, so hasPendingBindings
        // reports true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written and snapshotted under this lock because callers on different
        // threads may touch them.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock; no view depends on a variable, so clearing the flags
        // is the whole pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static MainActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_main into root, honouring attachToRoot, and returns
        // this binder for the new tree.
        return DataBindingUtil.<MainActivityBinder>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MainActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so bind checks the root tag before the constructor runs.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static MainActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_main carries this tag; any other view, or one without a tag,
        // throws here instead of failing later in the constructor's casts.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinder(bindingComponent, view);
    }
}
