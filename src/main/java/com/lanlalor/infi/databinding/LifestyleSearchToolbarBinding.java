/*
 * Gives typed access to the three views of lifestyle_search_toolbar: the Toolbar at the root, the
 * SearchView and the Spinner, so callers can attach listeners and adapters themselves. No data is
 * bound. The constructor collects the views and queues a rebind whose executeBindings only clears
 * the dirty flag. Every inflate and bind factory reaches the constructor through the root tag
 * check.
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
 * Binds lifestyle_search_toolbar: a toolbar holding a search field and the category drop-down.
 * No variables.
 */
public class LifestyleSearchToolbarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // search_view goes to slot 1 and dropDown to slot 2, with the root Toolbar at slot 0. The
        // casts in the constructor depend on these indexes.
        sViewsWithIds.put(R.id.search_view, 1);
        sViewsWithIds.put(R.id.dropDown, 2);
    }
    // views
    @NonNull
    public final android.widget.Spinner dropDown;
    @NonNull
    public final android.support.v7.widget.SearchView searchView;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LifestyleSearchToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed objects (0). The view array has 3 slots, indexed as set up in the id table.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.dropDown = (android.widget.Spinner) bindings[2];
        this.searchView = (android.support.v7.widget.SearchView) bindings[1];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[0];
        // Only the root's marker tag is cleared here, after mapping.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with the single invalidate bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, any id returns true and the value is not kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flag under the lock that invalidateAll also uses.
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
    public static LifestyleSearchToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleSearchToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaches only if asked, and returns this binding
        // type.
        return DataBindingUtil.<LifestyleSearchToolbarBinding>inflate(inflater, R.layout.lifestyle_search_toolbar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LifestyleSearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleSearchToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent; bind then checks the root tag.
        return bind(inflater.inflate(R.layout.lifestyle_search_toolbar, null, false), bindingComponent);
    }
    @NonNull
    public static LifestyleSearchToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleSearchToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout throws rather than being bound.
        if (!"layout/lifestyle_search_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleSearchToolbarBinding(bindingComponent, view);
    }
}
