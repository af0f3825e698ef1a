/*
 * Binds the timeline_manager_activity layout, which has a CoordinatorLayout root, an included
 * content layout and a toolbar. The constructor maps the view tree once and keeps the included
 * TimelineManagerContentBinding as a contained binding. Invalidation, pending checks and binding
 * passes are all forwarded to that child, so any work pending in the child also counts as work
 * here. setVariable stores nothing. The static inflate and bind methods create instances, and bind
 * rejects any view whose tag does not match this layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.R;

public class TimelineManagerBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Sized for the three bound views; the root at index 0 includes timeline_manager_content,
        // and its binding ends up in slot 1 of the array that mapBindings returns.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0,
                new String[]{"timeline_manager_content"},
                new int[]{1},
                new int[]{R.layout.timeline_manager_content});
        // The toolbar has no binding expression, so it is found by its id and stored in slot 2.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 2);
    }

    @Nullable
    private final TimelineManagerContentBinding contentBinding;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports work before the first pass;
     * after that only bit 0x1 is ever set.
     */
    private long mDirtyFlags = -1l;

    public TimelineManagerBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree and fills a 3-slot array: slot 0 is the root, slot 1 is the included
        // binding and slot 2 is the toolbar.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        contentBinding = (TimelineManagerContentBinding) bindings[1];
        // Registers the included binding as contained by this one, so its rebind requests go
        // through this binding.
        setContainedBinding(contentBinding);
        rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, so the view no longer
        // carries the marker.
        rootLayout.setTag(null);
        toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        // Runs last so that every field is assigned before the first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1l;
        }
        // Invalidates the child as well, so both bindings are marked dirty together and
        // hasPendingBindings stays true until both have run.
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true if either this binding or the included one still has work; false only when
        // both are clean.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock, so a change that arrives during this pass sets
            // new bits and schedules another pass.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this pass.
        executeBindingsOn(contentBinding);
    }

    @NonNull
    public static TimelineManagerBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineManagerBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TimelineManagerBinder>inflate(inflater, R.layout.timeline_manager_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TimelineManagerBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineManagerBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check also applies to
        // this path.
        return bind(inflater.inflate(R.layout.timeline_manager_activity, null, false), bindingComponent);
    }

    @NonNull
    public static TimelineManagerBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineManagerBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this exact tag; a view from any other layout, or one
        // with a null tag, throws a RuntimeException.
        if (!"layout/timeline_manager_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineManagerBinder(bindingComponent, view);
    }
}
