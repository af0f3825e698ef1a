/*
 * Holds the timeline content views and a TimelineViewModel for the layout timeline_nested_content.
 * setTimelineViewModel observes the view model in observable slot 0, but only a whole-object
 * change marks the binding dirty. executeBindings clears the flags without writing to any view, so
 * callers use the binding mainly through its three public view fields. inflate and bind create
 * instances, and bind checks the root tag first.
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
 * Binds timeline_nested_content: the pinchable container holding the timeline list and the
 * floating tags bar. The timeline view model is held for the layout; no view reads it.
 */
public class TimelineNestedContentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // recycler_view and floating_tags are looked up by id. mapBindings places them at indices
        // 1 and 2 of its three-entry array, and the root container is found by its tag at index 0.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.floating_tags, 2);
    }
    // views
    @NonNull
    public final com.lanlalor.infi.timeline.agv.view.TimelineTagsBarView floatingTags;
    @NonNull
    public final com.lanlalor.infi.base.ui.components.PinchableContainer pinchableContainer;
    @NonNull
    public final com.lanlalor.infi.thirdparty.fastscroll.FastScrollRecyclerView recyclerView;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.mvp.TimelineViewModel mTimelineViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TimelineNestedContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.floatingTags = (com.lanlalor.infi.timeline.agv.view.TimelineTagsBarView) bindings[2];
        this.pinchableContainer = (com.lanlalor.infi.base.ui.components.PinchableContainer) bindings[0];
        // Only the root had a binding tag to clear; the views at indices 1 and 2 were found by id.
        this.pinchableContainer.setTag(null);
        this.recyclerView = (com.lanlalor.infi.thirdparty.fastscroll.FastScrollRecyclerView) bindings[1];
        setRootTag(root);
        // invalidateAll sets bit 1, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any id other than BR.timelineViewModel returns false.
        if (BR.timelineViewModel == variableId) {
            setTimelineViewModel((com.lanlalor.infi.timeline.mvp.TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTimelineViewModel(@Nullable com.lanlalor.infi.timeline.mvp.TimelineViewModel TimelineViewModel) {
        // Moves the slot 0 listener to the new object. Bit 0 and requestRebind then schedule a
        // pass.
        updateRegistration(0, TimelineViewModel);
        this.mTimelineViewModel = TimelineViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.timelineViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.mvp.TimelineViewModel getTimelineViewModel() {
        return mTimelineViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTimelineViewModel((com.lanlalor.infi.timeline.mvp.TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimelineViewModel(com.lanlalor.infi.timeline.mvp.TimelineViewModel TimelineViewModel, int fieldId) {
        // Only BR._all marks the binding dirty. Changes to individual properties of the view model
        // return false and cause no rebind.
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
            // Taking and zeroing the flags under the lock is what ends the pending state reported
            // by hasPendingBindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.mvp.TimelineViewModel timelineViewModel = mTimelineViewModel;

        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): timelineViewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static TimelineNestedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component. The four-argument form hands this layout id to
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineNestedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TimelineNestedContentBinding>inflate(inflater, R.layout.timeline_nested_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineNestedContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineNestedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.timeline_nested_content, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineNestedContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineNestedContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker string raises a RuntimeException before any
        // view is cast.
        if (!"layout/timeline_nested_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineNestedContentBinding(bindingComponent, view);
    }
}
