/*
 * Gives the suggested-stories screen typed handles on its coordinator root, toolbar, list and
 * multi-select bar. The constructor maps the three child views by id and keeps the root as
 * mainContent, all public for the activity to set up adapters and menus. No values are bound, so
 * the dirty flag only marks the one empty pass scheduled at construction.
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
 * Binds activity_suggested_stories: the toolbar, the list of suggested stories inside the main
 * content frame, and the multi-select bar. No variables.
 */
public class SuggestedStoriesActivityBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        // Slot order is toolbar 1, list 2, multi-select bar 3; slot 0 is the root. The constructor
        // casts by these numbers.
        sViewsWithIds.put(R.id.bottom_toolbar, 3);
    }
    // views
    @NonNull
    public final com.lanlalor.infi.timeline.agv.view.TimelineMultiSelectToolbar bottomToolbar;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout mainContent;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SuggestedStoriesActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root CoordinatorLayout and the three views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The bar is in slot 3 although it is the first field assigned; casts follow slots, not
        // field order.
        this.bottomToolbar = (com.lanlalor.infi.timeline.agv.view.TimelineMultiSelectToolbar) bindings[3];
        this.mainContent = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Unlike in layouts that keep the root private, the root is public here as mainContent.
        // Its layout tag is still cleared, so callers should not rely on it.
        this.mainContent.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        // Stores the binding under its own key on the root, separate from the cleared plain tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is ever used; it marks a full refresh that writes nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports a pending pass from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every variable id is accepted and none is kept.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (0 passed to super), so changes never arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The pass ends once the flag is reset.
            mDirtyFlags = 0;
        }

        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static SuggestedStoriesActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SuggestedStoriesActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, layout params come from it; the screen is added only if attachToRoot is
        // true.
        return DataBindingUtil.<SuggestedStoriesActivityBinder>inflate(inflater, R.layout.activity_suggested_stories, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SuggestedStoriesActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SuggestedStoriesActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the root tag via bind.
        return bind(inflater.inflate(R.layout.activity_suggested_stories, null, false), bindingComponent);
    }
    @NonNull
    public static SuggestedStoriesActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SuggestedStoriesActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or cleared tag throws a RuntimeException that includes the tag seen.
        if (!"layout/activity_suggested_stories_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SuggestedStoriesActivityBinder(bindingComponent, view);
    }
}
