/*
 * Binds a one-TextView list row layout to a LogSectionVM and shows the view model's date as the
 * row title. Both inflate and bind end in the constructor. setViewModel, or setVariable with
 * BR.viewModel, stores the model, subscribes to its change notices and marks it dirty, and
 * executeBindings later copies the date into the text view. mDirtyFlags carries state between
 * these steps and is guarded by synchronizing on the binding: 0x1 means the view model changed and
 * 0x2 means a full refresh was asked for.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.manager.dashboard.mvp.model.LogSectionVM;

public class DashboardLogSectionItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView titleTv;

    @Nullable
    private LogSectionVM mViewModel;

    // Invalidate flag to understand whether the UI has some changes to be updated.
    private long mDirtyFlags = -1L;

    public DashboardLogSectionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; the view model registers under local field
        // id 0, which onFieldChange switches on.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // This layout maps to a single slot, and slot 0 is the root, so the title TextView is the
        // root view itself.
        this.titleTv = (TextView) bindings[0];
        // Clears the layout marker string that bind() checked, so this same view fails that check
        // if it is bound again.
        this.titleTv.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2, so the first pass sets the title even if no view
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any earlier bit; 0x2 alone is enough because
            // executeBindings tests the mask 0x3.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is not handled and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.manager.dashboard.mvp.model.LogSectionVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.manager.dashboard.mvp.model.LogSectionVM ViewModel) {
        // Registering before the field is stored moves the change listener from the previous model
        // to this one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules the rebind, so several setter calls in a row lead to one executeBindings
        // pass.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.manager.dashboard.mvp.model.LogSectionVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 matches the id given to updateRegistration in setViewModel.
                return onChangeViewModel((com.lanlalor.infi.manager.dashboard.mvp.model.LogSectionVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.manager.dashboard.mvp.model.LogSectionVM ViewModel, int fieldId) {
        // Only field id _all, the whole-object change, marks the title dirty. A notice for a single
        // property returns false and leaves the title as it is.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change that arrives while the title
            // is being set marks the binding dirty again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelDate = null;
        com.lanlalor.infi.manager.dashboard.mvp.model.LogSectionVM viewModel = mViewModel;

        // Mask 0x3 covers both the view model bit and the full-refresh bit; with a null view model
        // the date stays null and the title text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleTv, viewModelDate);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static DashboardLogSectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DashboardLogSectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DashboardLogSectionItemBinding) DataBindingUtil.inflate(inflater, R.layout.dashboard_log_section_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DashboardLogSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DashboardLogSectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.dashboard_log_section_item, null, false), bindingComponent);
    }
    @NonNull
    public static DashboardLogSectionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DashboardLogSectionItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one this class already bound (its tag was cleared),
        // throws here.
        if (!"layout/dashboard_log_section_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DashboardLogSectionItemBinding(bindingComponent, view);
    }

}
