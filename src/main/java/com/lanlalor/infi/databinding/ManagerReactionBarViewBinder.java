/*
 * Binds a single TimelineDetailsBarView to a DetailsVM by handing the whole view model to
 * setDetails. There are two dirty bits: 0x1 for a new view model or a whole-object notification,
 * and 0x2 for full invalidation. executeBindings clears both and calls setDetails when either was
 * set. Notifications for single properties are ignored, so only replacing the view model or
 * notifying all of its fields refreshes the bar.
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
import com.lanlalor.infi.timeline.agv.model.header.DetailsVM;
import com.lanlalor.infi.timeline.agv.view.TimelineDetailsBarView;

public class ManagerReactionBarViewBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TimelineDetailsBarView detailsBar;
    @Nullable
    private DetailsVM mDetailsVM;
    /**
     * Starts as all ones, and the constructor's invalidateAll replaces that with 2.
     */
    private long mDirtyFlags = -1L;

    public ManagerReactionBarViewBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The layout has one bound view, the root, in slot 0, so the mapped array is indexed
        // directly.
        this.detailsBar = (TimelineDetailsBarView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.detailsBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone still passes the 0x3 mask, so setDetails runs with the current view model,
            // which may be null.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.detailsVM == variableId) {
            setDetailsVM((DetailsVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetailsVM(@Nullable DetailsVM DetailsVM) {
        // Moves the observer from the old view model to the new one under local id 0, so its
        // notifications reach onFieldChange.
        updateRegistration(0, DetailsVM);
        this.mDetailsVM = DetailsVM;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.detailsVM);
        super.requestRebind();
    }

    @Nullable
    public DetailsVM getDetailsVM() {
        return mDetailsVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDetailsVM((DetailsVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDetailsVM(DetailsVM DetailsVM, int fieldId) {
        // Only a whole-object change is handled; a notification for one property returns false and
        // does not rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change arriving during the pass
            // schedules another one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.agv.model.header.DetailsVM detailsVM = mDetailsVM;

        if ((dirtyFlags & 0x3L) != 0) {

            // Passes null through when no view model is set; how that is handled is up to the bar.
            this.detailsBar.setDetails(detailsVM);
        }
    }

    @NonNull
    public static ManagerReactionBarViewBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerReactionBarViewBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ManagerReactionBarViewBinder>inflate(inflater, R.layout.manager_grid_item_reaction_bar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManagerReactionBarViewBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerReactionBarViewBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.manager_grid_item_reaction_bar, null, false), bindingComponent);
    }

    @NonNull
    public static ManagerReactionBarViewBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerReactionBarViewBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from a different layout fails the tag check and throws, naming the tag it had.
        if (!"layout/manager_grid_item_reaction_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerReactionBarViewBinder(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): detailsVM
        flag 1 (0x2L): null
    flag mapping end*/
}
