/*
 * Holds typed references to the views of the activity_story_tags layout: a toolbar, a fragment
 * container, a ViewPager, and a tab layout with its elevation container. It declares no variables
 * and observes nothing, so its binding pass only clears the dirty flag. The inflate and bind
 * overloads create it from that layout and expose the views as fields.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.BottomTabLayout;
import com.lanlalor.infi.base.ui.components.TopElevationContainer;

public class StoryTagsActivityBinder extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Five views are found by id, in slots 1 to 5. Slot 0 is the root, which is found by its
        // layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.one_fragment_container, 2);
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.tabLayoutElevation, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final FrameLayout oneFragmentContainer;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final BottomTabLayout tabLayout;
    @NonNull
    public final TopElevationContainer tabLayoutElevation;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Stays nonzero until the first binding pass, so hasPendingBindings reports true until then.
     */
    private long mDirtyFlags = -1L;

    public StoryTagsActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so there are no registrations and onFieldChange receives no
        // events.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Only the root's tag is cleared; the other views are located by id through sViewsWithIds.
        this.mboundView0.setTag(null);
        this.oneFragmentContainer = (FrameLayout) bindings[2];
        this.pager = (ViewPager) bindings[3];
        this.tabLayout = (BottomTabLayout) bindings[5];
        this.tabLayoutElevation = (TopElevationContainer) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, since there is nothing else to track.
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
        // No observables are registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag under the lock; nothing is written to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static StoryTagsActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<StoryTagsActivityBinder>inflate(inflater, R.layout.activity_story_tags, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StoryTagsActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_story_tags, null, false), bindingComponent);
    }
    @NonNull
    public static StoryTagsActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryTagsActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view without this layout tag by throwing, before any field is mapped.
        if (!"layout/activity_story_tags_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StoryTagsActivityBinder(bindingComponent, view);
    }
}
