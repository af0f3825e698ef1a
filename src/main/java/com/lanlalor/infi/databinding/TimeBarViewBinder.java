/*
 * Wraps a time bar layout that binds no variables. The constructor looks up five views: the
 * selector, the years container, the overlay frame and the RecyclerView become public fields, and
 * the TopElevationContainer at index 0 stays private. mDirtyFlags only records whether a pass is
 * pending, and executeBindings just clears it. Instances come from the two inflate methods.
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
import android.widget.FrameLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.TopElevationContainer;
import com.lanlalor.infi.timeline.timebar.TimeBarYearsView;

public class TimeBarViewBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the two id-only views to binding indexes 3 and 4; unlike indexes 0 to 2, their tags
        // are not cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.yearsContainer, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    public final View selector;
    @NonNull
    public final TimeBarYearsView yearsContainer;
    @NonNull
    private final TopElevationContainer topElevationContainer;
    @NonNull
    public final FrameLayout overlayFl;
    @NonNull
    public final RecyclerView recyclerView;
    // status bit map fields
    private long mDirtyFlags = -1;
    /**
     * The root comes as an array: only root[0] goes to the superclass, while mapBindings and
     * setRootTag receive the whole array.
     */
    public TimeBarViewBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View[] root) {
        super(bindingComponent, root[0], 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.topElevationContainer = (com.lanlalor.infi.base.ui.components.TopElevationContainer) bindings[0];
        this.topElevationContainer.setTag(null);
        this.overlayFl = (android.widget.FrameLayout) bindings[2];
        this.overlayFl.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.selector = (android.view.View) bindings[1];
        this.selector.setTag(null);
        this.yearsContainer = (com.lanlalor.infi.timeline.timebar.TimeBarYearsView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Every id is reported as set and its value ignored, since the binding holds no
            // variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor registers no observed fields (its third argument is 0), so no
        // change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so clearing the flags just ends the pending state that
        // hasPendingBindings reports.
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    @NonNull
    public static TimeBarViewBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimeBarViewBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TimeBarViewBinder)DataBindingUtil.<TimeBarViewBinder>inflate(inflater, R.layout.timeline_timebar_view, root, attachToRoot, bindingComponent);
    }
}
