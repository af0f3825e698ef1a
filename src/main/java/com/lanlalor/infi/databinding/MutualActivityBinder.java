/*
 * Holds the views of activity_mutual (a CoordinatorLayout root with a toolbar, a custom
 * BottomTabLayout and a ViewPager) and exposes the children as fields for the caller to connect.
 * There are no variables and no watched fields, so the dirty flag only marks that the first, empty
 * pass has not yet run. Each static inflate or bind path ends in the constructor, either after
 * DataBindingUtil resolves the layout or after bind checks the root tag.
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
 * Binds activity_mutual: the toolbar, the pager of mutual friends and groups, and its tab strip.
 * No variables.
 */
public class MutualActivityBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // All three children are located by id into slots 1 to 3; slot 0 is the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.pager, 3);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.support.v4.view.ViewPager pager;
    @NonNull
    public final com.lanlalor.infi.base.ui.components.BottomTabLayout tabLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MutualActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No watched local fields, so onFieldChange never has a field to route.
        super(bindingComponent, root, 0);
        // Size 4 must be one more than the highest slot in sViewsWithIds, or reading bindings[3]
        // would fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the root's binding tag; setRootTag then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        this.pager = (android.support.v4.view.ViewPager) bindings[3];
        this.tabLayout = (com.lanlalor.infi.base.ui.components.BottomTabLayout) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        // Narrows the flags to bit 0x1, so the binding reports pending work until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write consistent with the snapshot taken in executeBindings.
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
        // With no bound expressions, clearing the flags is all the pass does; it only ends the
        // pending state.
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
    public static MutualActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MutualActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_mutual into root, honouring attachToRoot, and returns
        // this binder.
        return DataBindingUtil.<MutualActivityBinder>inflate(inflater, R.layout.activity_mutual, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MutualActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MutualActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then lets bind verify the root tag.
        return bind(inflater.inflate(R.layout.activity_mutual, null, false), bindingComponent);
    }
    @NonNull
    public static MutualActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MutualActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that is not the root of activity_mutual throws here, before any slot cast in the
        // constructor.
        if (!"layout/activity_mutual_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MutualActivityBinder(bindingComponent, view);
    }
}
