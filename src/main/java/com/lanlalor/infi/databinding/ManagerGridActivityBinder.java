/*
 * Binds the manager_grid_activity layout: a coordinator root holding an included app-bar layout, a
 * pinchable container with a RecyclerView, a bottom bar with a multi-select toolbar, and an
 * arc-menu frame. Its one variable, a ManagerGridHeaderVM, is passed on to the included
 * ManagerGridAppbarLayoutBinding during executeBindings. That binding's own pass is then run
 * inside this one. mDirtyFlags uses bit 1 for a change reported by the included binding, bit 2 for
 * the view model and bit 4 for a full refresh.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.PinchableContainer;
import com.lanlalor.infi.base.ui.components.TopElevationContainer;
import com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerGridHeaderVM;
import com.lanlalor.infi.timeline.agv.view.TimelineMultiSelectToolbar;

public class ManagerGridActivityBinder extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ManagerGridAppbarLayoutBinding appbarContent;
    @NonNull
    public final FrameLayout arcmenuFragment;
    @NonNull
    public final TopElevationContainer bottomBarContainer;
    @NonNull
    public final TimelineMultiSelectToolbar bottomToolbar;
    @NonNull
    public final PinchableContainer container;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private ManagerGridHeaderVM mViewModel;
    private long mDirtyFlags = -1L;

    static {
        // Seven slots in all. The include lives in the root (index 0), and its binding goes into
        // slot 1, built from layout manager_grid_appbar_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"manager_grid_appbar_layout"}, new int[]{1}, new int[]{R.layout.manager_grid_appbar_layout});
        // The id-mapped views take slots 2 to 6, matching the indices the constructor casts from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.bottomBarContainer, 4);
        sViewsWithIds.put(R.id.bottom_toolbar, 5);
        sViewsWithIds.put(R.id.arcmenu_fragment, 6);
    }

    public ManagerGridActivityBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 for the included binding and 1 for the view model, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appbarContent = (ManagerGridAppbarLayoutBinding)bindings[1];
        // Makes this binding the container of the included one, so a rebind the app-bar binding
        // requests is routed up to this binding.
        this.setContainedBinding(this.appbarContent);
        this.arcmenuFragment = (FrameLayout)bindings[6];
        this.bottomBarContainer = (TopElevationContainer)bindings[4];
        this.bottomToolbar = (TimelineMultiSelectToolbar)bindings[5];
        this.container = (PinchableContainer)bindings[2];
        this.coordinatorLayout = (CoordinatorLayout)bindings[0];
        // Clears the root's layout marker, so a later bind call on this root throws.
        this.coordinatorLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 falls inside mask 6, so the first pass pushes the current view model (null if
            // none is set) into the app bar. The included binding is invalidated too, so its views
            // are also rewritten.
            this.mDirtyFlags = 4;
        }
        this.appbarContent.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or the included one has unprocessed flags.
        if(this.appbarContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case BR.viewModel:
                this.setViewModel((ManagerGridHeaderVM) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ManagerGridHeaderVM viewModel) {
        // Slot 1 is the view model's slot. The previous model's listener is detached, and a null
        // model leaves nothing observed there.
        this.updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 2 makes the next pass hand the new model to the app bar.
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ManagerGridHeaderVM getViewModel() {
        return this.mViewModel;
    }

    private boolean onChangeAppbarContent(ManagerGridAppbarLayoutBinding AppbarContent, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                // Bit 1 is outside mask 6. A change in the included binding therefore triggers a
                // pass that does not push the view model again, but it still runs the app-bar
                // pass.
                this.mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeAppbarContent((ManagerGridAppbarLayoutBinding)object, fieldId);
            case 1:
                return this.onChangeViewModel((ManagerGridHeaderVM)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(ManagerGridHeaderVM viewModel, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ManagerGridHeaderVM viewModel = this.mViewModel;
        // 6 = 4|2, a full refresh or a new view model. For example, dirtyFlags 1 gives 1&6=0, so
        // setViewModel is skipped.
        if((dirtyFlags & 6) != 0) {

                this.appbarContent.setViewModel(viewModel);
        }
        // Runs the included binding's pending pass now, inside this pass, so the app-bar views
        // show the model set just above before this pass returns.
        executeBindingsOn(this.appbarContent);
    }

    @NonNull
    public static ManagerGridActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerGridActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ManagerGridActivityBinder)DataBindingUtil.inflate(inflater, R.layout.manager_grid_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManagerGridActivityBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerGridActivityBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.manager_grid_activity, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ManagerGridActivityBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerGridActivityBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged "layout/manager_grid_activity_0". Any other tag throws
        // RuntimeException.
        if(!"layout/manager_grid_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ManagerGridActivityBinder(bindingComponent, view);
        }
    }

}
