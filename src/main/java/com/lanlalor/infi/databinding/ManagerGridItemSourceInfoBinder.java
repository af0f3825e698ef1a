/*
 * Binds a ManagerSourceInfoVM's text to a single TextView inside a LinearLayout root. It uses the
 * same cycle as the app bar binding: setViewModel or a text change notification sets dirty bits,
 * and executeBindings later takes and clears them under the instance lock and writes the text.
 */
package com.lanlalor.infi.databinding;

import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class ManagerGridItemSourceInfoBinder extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * There are no id-only views, so this table is null and both views come from binding-tagged
     * slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds =
            null;
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView textView;
    // variables
    @android.support.annotation.Nullable
    private com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerSourceInfoVM mViewModel;

    public ManagerGridItemSourceInfoBinder(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        // The two slots hold the root LinearLayout at 0 and the TextView at 1; the casts must
        // match those positions.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) lies within the 0x7 mask, so the first pass writes the text even
                // before a view model is set.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only accepted variable id. Any other id returns false and stores
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerSourceInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerSourceInfoVM ViewModel) {
        // Moves the slot-0 property listener to the new view model, so that its text changes reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 lies within the 0x7 mask, so replacing the view model always rereads and
            // rewrites the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings for later instead of writing the TextView now.
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerSourceInfoVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, so other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerSourceInfoVM) object, fieldId);
        }
        return false;
    }
    /**
     * Field id _all, a whole-object change, sets 0x1. Field id text sets 0x2, the text bit. Any other
     * id returns false and causes no rebind.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerSourceInfoVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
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
            // Snapshotting then zeroing under the lock keeps a notification that arrives during
            // the write for the next pass.
            mDirtyFlags = 0;
        }
        // With no view model, this null is what gets passed to setText.
        java.lang.String viewModelText = null;
        com.lanlalor.infi.manager.timeline.grid.mvp.model.ManagerSourceInfoVM viewModel = mViewModel;

        // The single bound value uses 0x7 for all three flags, so a new view model, a text change
        // or a full invalidate each reread getText. The inner test adds only the null check.
        if ((dirtyFlags & 0x7L) != 0) {


            if (((dirtyFlags & 0x7L) != 0) && (viewModel != null)) {
                // read viewModel.text
                viewModelText = viewModel.getText();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on the same 0x7 mask, so any dirty bit leads to a text write.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.text
        flag 2 (0x4L): null
    flag mapping end*/
    @android.support.annotation.NonNull
    public static ManagerGridItemSourceInfoBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ManagerGridItemSourceInfoBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates manager_grid_item_source_info, with root and attachToRoot as for
        // LayoutInflater, and returns the binding for it.
        return (ManagerGridItemSourceInfoBinder)android.databinding.DataBindingUtil.<ManagerGridItemSourceInfoBinder>inflate(inflater, R.layout.manager_grid_item_source_info, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ManagerGridItemSourceInfoBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ManagerGridItemSourceInfoBinder inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.manager_grid_item_source_info, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ManagerGridItemSourceInfoBinder bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ManagerGridItemSourceInfoBinder bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout's root marker, including null, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/manager_grid_item_source_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerGridItemSourceInfoBinder(bindingComponent, view);
    }
}
