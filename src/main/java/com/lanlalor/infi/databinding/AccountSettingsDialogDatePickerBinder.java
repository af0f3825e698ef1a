/*
 * Wraps the inflated date-picker dialog layout: its ScrollView root, its DatePicker and an
 * optional AccountSettingsDialogVM. Every static inflate and bind factory ends in the constructor,
 * which maps the views and calls invalidateAll to queue a first binding pass. One long of dirty
 * bits, guarded by the instance lock, records pending work. invalidateAll and onChangeViewModel
 * set bits, hasPendingBindings tests them, and executeBindings takes and clears them in one step.
 * Setting the view model only stores the reference.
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
import android.widget.DatePicker;
import android.widget.ScrollView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM;

public class AccountSettingsDialogDatePickerBinder extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.datePicker, 1);
    }
    // views
    @NonNull
    public final ScrollView accountSettingsDialogRoot;
    @NonNull
    public final DatePicker datePicker;
    // variables
    @Nullable
    private AccountSettingsDialogVM mViewModel;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll call replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    
    public AccountSettingsDialogDatePickerBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // The 1 reserves a single observer slot, slot 0, which is the only case onFieldChange
        // handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.accountSettingsDialogRoot = (ScrollView) bindings[0];
        // Clears the root's tag once the view is captured; the DatePicker is located through its
        // id entry, so its tag is not touched here.
        this.accountSettingsDialogRoot.setTag(null);
        this.datePicker = (DatePicker) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bits already pending are replaced by 0x2 before
                // the rebind is requested.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a pass is still owed; executeBindings resets them to 0, and after
            // that this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.viewModel; the cast throws ClassCastException for an object of
        // another type, while null passes through.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setViewModel(@Nullable com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested here.
        this.mViewModel = ViewModel;
    }
    @Nullable
    public com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM getViewModel() {
        return mViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM ViewModel, int fieldId) {
        // Field id _all stands for "any property changed"; any other id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORing bit 0x1 keeps any other bits that are already pending.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under one lock so that later changes start a fresh set of
        // bits; no view property is written from the value taken.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static AccountSettingsDialogDatePickerBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AccountSettingsDialogDatePickerBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AccountSettingsDialogDatePickerBinder>inflate(inflater, R.layout.account_settings_dialog_date_picker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AccountSettingsDialogDatePickerBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AccountSettingsDialogDatePickerBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.account_settings_dialog_date_picker, null, false), bindingComponent);
    }
    @NonNull
    public static AccountSettingsDialogDatePickerBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AccountSettingsDialogDatePickerBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag; any other tag, or none at all, raises
        // RuntimeException before a binding is built.
        if (!"layout/account_settings_dialog_date_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountSettingsDialogDatePickerBinder(bindingComponent, view);
    }

}
