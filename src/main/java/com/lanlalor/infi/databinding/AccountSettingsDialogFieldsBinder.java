/*
 * Binds a three-field dialog layout to an AccountSettingsDialogVM; each field is a
 * TextInputEditText inside a TextInputLayout, all under a ScrollView. setViewModel registers the
 * model in observer slot 0, so its property changes reach onChangeViewModel, which maps each
 * property id to its own dirty bit. executeBindings takes and clears those bits under the instance
 * lock. It reads only the properties whose bit, the model bit or the full-rebind bit is set, then
 * writes text, hints, visibility and text watchers to the matching views. swapWatcher keeps the
 * three mBoundWatcher fields matched to the listeners actually attached.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM;

public class AccountSettingsDialogFieldsBinder extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final TextInputEditText accountSettingsDialogItem1;
    @NonNull
    public final TextInputLayout accountSettingsDialogItem1Layout;
    @NonNull
    public final TextInputEditText accountSettingsDialogItem2;
    @NonNull
    public final TextInputLayout accountSettingsDialogItem2Layout;
    @NonNull
    public final TextInputEditText accountSettingsDialogItem3;
    @NonNull
    public final TextInputLayout accountSettingsDialogItem3Layout;
    @NonNull
    public final ScrollView accountSettingsDialogRoot;
    // variables
    @Nullable
    private AccountSettingsDialogVM mViewModel;
    // watchers currently attached to the edit texts
    @Nullable
    private android.text.TextWatcher mBoundWatcher1;
    @Nullable
    private android.text.TextWatcher mBoundWatcher2;
    @Nullable
    private android.text.TextWatcher mBoundWatcher3;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x80.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    
    public AccountSettingsDialogFieldsBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // One observer slot, number 0, is shared by updateRegistration in setViewModel and by
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Fills a seven-slot array: slot 0 is the root, odd slots 1, 3 and 5 are the layouts, and
        // even slots 2, 4 and 6 are their edit texts; each tag is cleared once its view is
        // captured.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.accountSettingsDialogItem1 = (TextInputEditText) bindings[2];
        this.accountSettingsDialogItem1.setTag(null);
        this.accountSettingsDialogItem1Layout = (TextInputLayout) bindings[1];
        this.accountSettingsDialogItem1Layout.setTag(null);
        this.accountSettingsDialogItem2 = (TextInputEditText) bindings[4];
        this.accountSettingsDialogItem2.setTag(null);
        this.accountSettingsDialogItem2Layout = (TextInputLayout) bindings[3];
        this.accountSettingsDialogItem2Layout.setTag(null);
        this.accountSettingsDialogItem3 = (TextInputEditText) bindings[6];
        this.accountSettingsDialogItem3.setTag(null);
        this.accountSettingsDialogItem3Layout = (TextInputLayout) bindings[5];
        this.accountSettingsDialogItem3Layout.setTag(null);
        this.accountSettingsDialogRoot = (ScrollView) bindings[0];
        this.accountSettingsDialogRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is in every mask that executeBindings tests, so this single bit
                // refreshes every view; assigning it drops any other pending bits.
                mDirtyFlags = 0x80L;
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
        // Any id other than viewModel is left unset and reported by returning false.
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
        // Registers the new model in observer slot 0 in place of whatever was there, so its
        // property notifications are routed to onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is also in every mask, so installing a model, null included, refreshes all
            // three texts, hints, visibilities and watchers on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM getViewModel() {
        return mViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot returns false without touching the dirty bits.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM ViewModel, int fieldId) {
        // Dirty bits are 0x1 for the model, 0x2/0x4 for hint1/value1, 0x8/0x10 for hint2/value2,
        // 0x20/0x40 for hint3/value3, and 0x80 for a full rebind. Field id _all means all properties
        // changed. Unknown ids return false and leave the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORing keeps bits that are already pending, so several properties that change
                    // before the next pass are all applied in that pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // hint1
        else if (fieldId == BR.hint1) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // value1
        else if (fieldId == BR.value1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // hint2
        else if (fieldId == BR.hint2) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // value2
        else if (fieldId == BR.value2) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // hint3
        else if (fieldId == BR.hint3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // value3
        else if (fieldId == BR.value3) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a property change arriving while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelValue2 = null;
        android.text.TextWatcher viewModelWatcher2 = null;
        int viewModelHint3Boolean0ViewVISIBLEViewGONE = 0;
        java.lang.String viewModelValue3 = null;
        int viewModelHint1Boolean0ViewVISIBLEViewGONE = 0;
        java.lang.String viewModelHint1 = null;
        android.text.TextWatcher viewModelWatcher1 = null;
        java.lang.String viewModelHint2 = null;
        java.lang.String viewModelValue1 = null;
        // When viewModel is null every read below is skipped, so this pass writes null texts,
        // detaches the attached watchers and, because a null hint counts as absent, sets each
        // layout to GONE.
        com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM viewModel = mViewModel;
        java.lang.String viewModelHint3 = null;
        android.text.TextWatcher viewModelWatcher3 = null;
        int viewModelHint2Boolean0ViewVISIBLEViewGONE = 0;
        boolean viewModelHint2JavaLangObjectNull = false;
        boolean viewModelHint3JavaLangObjectNull = false;
        boolean viewModelHint1JavaLangObjectNull = false;

        // Mask 0x91 combines the value2 bit 0x10, the model bit 0x1 and the full-rebind bit 0x80.
        // For example, a value2 change sets only 0x10, so only this read and item2's setText run.
        if (((dirtyFlags & 0x91L) != 0)) {



                if (viewModel != null) {
                    // read viewModel.value2
                    viewModelValue2 = viewModel.getValue2();
                }
        }
        // Watchers have no per-property bit, so they are re-read only when the model is replaced
        // or on a full rebind.
        if (((dirtyFlags & 0x81L) != 0)) {



                if (viewModel != null) {
                    // read viewModel.watcher2
                    viewModelWatcher2 = viewModel.watcher2;
                    // read viewModel.watcher1
                    viewModelWatcher1 = viewModel.watcher1;
                    // read viewModel.watcher3
                    viewModelWatcher3 = viewModel.watcher3;
                }
        }
        if (((dirtyFlags & 0xc1L) != 0)) {



                if (viewModel != null) {
                    // read viewModel.value3
                    viewModelValue3 = viewModel.getValue3();
                }
        }
        // Hint 1 drives both the floating hint and the layout's visibility: a null hint gives GONE
        // and any non-null hint gives VISIBLE.
        if (((dirtyFlags & 0x83L) != 0)) {



                if (viewModel != null) {
                    // read viewModel.hint1
                    viewModelHint1 = viewModel.getHint1();
                }


                // read viewModel.hint1 != null
                viewModelHint1JavaLangObjectNull = (viewModelHint1) != (null);
            if (((dirtyFlags & 0x83L) != 0)) {
                if (viewModelHint1JavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.hint1 != null ? View.VISIBLE : View.GONE
                viewModelHint1Boolean0ViewVISIBLEViewGONE = ((viewModelHint1JavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Hint 2 follows the same rule with mask 0x89. For example, hint2 going from null to a
        // value sets 0x8, so only item2's layout gets the new hint and becomes VISIBLE.
        if (((dirtyFlags & 0x89L) != 0)) {



                if (viewModel != null) {
                    // read viewModel.hint2
                    viewModelHint2 = viewModel.getHint2();
                }


                // read viewModel.hint2 != null
                viewModelHint2JavaLangObjectNull = (viewModelHint2) != (null);
            if (((dirtyFlags & 0x89L) != 0)) {
                if (viewModelHint2JavaLangObjectNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read viewModel.hint2 != null ? View.VISIBLE : View.GONE
                viewModelHint2Boolean0ViewVISIBLEViewGONE = ((viewModelHint2JavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x85 pairs the value1 bit 0x4 with the model and full-rebind bits.
        if (((dirtyFlags & 0x85L) != 0)) {



                if (viewModel != null) {
                    // read viewModel.value1
                    viewModelValue1 = viewModel.getValue1();
                }
        }
        // Hint 3 follows the same rule with mask 0xa1, keyed on bit 0x20.
        if (((dirtyFlags & 0xa1L) != 0)) {



                if (viewModel != null) {
                    // read viewModel.hint3
                    viewModelHint3 = viewModel.getHint3();
                }


                // read viewModel.hint3 != null
                viewModelHint3JavaLangObjectNull = (viewModelHint3) != (null);
            if (((dirtyFlags & 0xa1L) != 0)) {
                if (viewModelHint3JavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModel.hint3 != null ? View.VISIBLE : View.GONE
                viewModelHint3Boolean0ViewVISIBLEViewGONE = ((viewModelHint3JavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x85L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountSettingsDialogItem1, viewModelValue1);
        }
        // Item1's text is written above, before this swap, while items 2 and 3 get their text
        // below, after it. So only the new watchers on items 2 and 3 can observe this pass's text
        // writes, and item1's write is seen by its old watcher.
        if ((dirtyFlags & 0x81L) != 0) {
            mBoundWatcher1 = swapWatcher(this.accountSettingsDialogItem1, mBoundWatcher1, viewModelWatcher1);
            mBoundWatcher2 = swapWatcher(this.accountSettingsDialogItem2, mBoundWatcher2, viewModelWatcher2);
            mBoundWatcher3 = swapWatcher(this.accountSettingsDialogItem3, mBoundWatcher3, viewModelWatcher3);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // The hint is applied even when it is null and the layout is being set to GONE.
            this.accountSettingsDialogItem1Layout.setHint(viewModelHint1);
            this.accountSettingsDialogItem1Layout.setVisibility(viewModelHint1Boolean0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountSettingsDialogItem2, viewModelValue2);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.accountSettingsDialogItem2Layout.setHint(viewModelHint2);
            this.accountSettingsDialogItem2Layout.setVisibility(viewModelHint2Boolean0ViewVISIBLEViewGONE);
        }
        // Mask 0xc1 is keyed on the value3 bit 0x40; a value3 change alone updates only item3's
        // text.
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountSettingsDialogItem3, viewModelValue3);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.accountSettingsDialogItem3Layout.setHint(viewModelHint3);
            this.accountSettingsDialogItem3Layout.setVisibility(viewModelHint3Boolean0ViewVISIBLEViewGONE);
        }
    }
    /**
     * Removes the old watcher before adding the new one and returns the new one for the caller to
     * store. Passing the same watcher as both detaches and re-adds it, so it is never attached
     * twice. A null new watcher just detaches the old one.
     */
    private static android.text.TextWatcher swapWatcher(TextInputEditText view, android.text.TextWatcher oldWatcher, android.text.TextWatcher newWatcher) {
        if (oldWatcher != null) {
            view.removeTextChangedListener(oldWatcher);
        }
        if (newWatcher != null) {
            view.addTextChangedListener(newWatcher);
        }
        return newWatcher;
    }
    @NonNull
    public static AccountSettingsDialogFieldsBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AccountSettingsDialogFieldsBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Used when a parent may be given; attachToRoot decides whether the inflated view is added
        // to that parent.
        return DataBindingUtil.<AccountSettingsDialogFieldsBinder>inflate(inflater, R.layout.account_settings_dialog_fields, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AccountSettingsDialogFieldsBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AccountSettingsDialogFieldsBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the result through bind for
        // the tag check.
        return bind(inflater.inflate(R.layout.account_settings_dialog_fields, null, false), bindingComponent);
    }
    @NonNull
    public static AccountSettingsDialogFieldsBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AccountSettingsDialogFieldsBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag; any other tag, or none at all, raises
        // RuntimeException before a binding is built.
        if (!"layout/account_settings_dialog_fields_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountSettingsDialogFieldsBinder(bindingComponent, view);
    }

}
