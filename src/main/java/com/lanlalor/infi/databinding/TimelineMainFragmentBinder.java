/*
 * Wraps a frame that includes timeline_drawer_content and hands a TimelineViewModel down to that
 * included binding. setTimelineViewModel stores and observes the model and raises a dirty bit.
 * executeBindings then passes the model to drawerContent and runs the child's pending bindings in
 * the same pass. invalidateAll and hasPendingBindings also reach into drawerContent, so parent and
 * child are invalidated and reported as one.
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
 * Binds timeline_main_fragment: the included drawer content, which the timeline view model is
 * passed down to.
 */
public class TimelineMainFragmentBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 2 to match the binding slots; index 0, the root, includes timeline_drawer_content,
        // whose binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"timeline_drawer_content"},
            new int[] {1},
            new int[] {R.layout.timeline_drawer_content});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final com.lanlalor.infi.databinding.TimelineDrawerContentBinding drawerContent;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.mvp.TimelineViewModel mTimelineViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TimelineMainFragmentBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for drawerContent and 1 for the model, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.drawerContent = (com.lanlalor.infi.databinding.TimelineDrawerContentBinding) bindings[1];
        // Links drawerContent to this binding as its container.
        setContainedBinding(this.drawerContent);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in the 0x6 mask, so the first pass hands down the model, which is null
                // until one is set.
                mDirtyFlags = 0x4L;
        }
        // The child's flags are separate, so it is invalidated on its own as well.
        drawerContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts here because this binding's pass runs it.
        if (drawerContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.timelineViewModel is accepted; any other id returns false.
        if (BR.timelineViewModel == variableId) {
            setTimelineViewModel((com.lanlalor.infi.timeline.mvp.TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTimelineViewModel(@Nullable com.lanlalor.infi.timeline.mvp.TimelineViewModel TimelineViewModel) {
        // Slot 1, so this model's notifications reach onFieldChange as localFieldId 1.
        updateRegistration(1, TimelineViewModel);
        this.mTimelineViewModel = TimelineViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
                return onChangeDrawerContent((com.lanlalor.infi.databinding.TimelineDrawerContentBinding) object, fieldId);
            case 1 :
                return onChangeTimelineViewModel((com.lanlalor.infi.timeline.mvp.TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDrawerContent(com.lanlalor.infi.databinding.TimelineDrawerContentBinding DrawerContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 is outside the 0x6 mask, so a change reported for drawerContent does not
                    // re-pass the model; the child is still run at the end of the pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimelineViewModel(com.lanlalor.infi.timeline.mvp.TimelineViewModel TimelineViewModel, int fieldId) {
        // Only a whole-object notification counts; a change to a single property returns false and
        // triggers no rebind here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        // Read once for the pass. 0x6 is 0x4|0x2: a full invalidate or a model swap hands the
        // model to drawerContent, whereas flags of 0x1 alone give 0x1 & 0x6 = 0 and skip the
        // hand-off.
        com.lanlalor.infi.timeline.mvp.TimelineViewModel timelineViewModel = mTimelineViewModel;

        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1
            this.drawerContent.setTimelineViewModel(timelineViewModel);
        }
        // Runs unconditionally, executing drawerContent's pending bindings within this pass rather
        // than leaving them for a later one.
        executeBindingsOn(drawerContent);
    }
    /* flag mapping
        flag 0 (0x1L): drawerContent
        flag 1 (0x2L): timelineViewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static TimelineMainFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineMainFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates timeline_main_fragment under root, attaching only when
        // attachToRoot is true.
        return DataBindingUtil.<TimelineMainFragmentBinder>inflate(inflater, R.layout.timeline_main_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineMainFragmentBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineMainFragmentBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.timeline_main_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineMainFragmentBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineMainFragmentBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root not tagged layout/timeline_main_fragment_0, an untagged one included, is
        // refused with a RuntimeException.
        if (!"layout/timeline_main_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineMainFragmentBinder(bindingComponent, view);
    }
}
