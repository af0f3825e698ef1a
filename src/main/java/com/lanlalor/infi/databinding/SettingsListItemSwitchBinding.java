/*
 * Connects one settings row layout to a SettingsSwitchListItemVM, so the switch shows the view
 * model's checked state and row clicks and toggles reach the view model. Setting the view model,
 * or a change notice from it, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the lock and pushes only the affected values to the
 * switch and to the included row binding, which receives the same view model. Both callbacks
 * forward to whichever view model is current when the event arrives.
 */
package com.lanlalor.infi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.R;

/**
 * Binds a settings row (a root LinearLayout holding a SwitchCompat and an included
 * settings_list_item) to a SettingsSwitchListItemVM. Row clicks and switch toggles go to the view
 * model. Dirty bits: 0x1 is the included row, 0x2 a replaced view model, 0x4 view-model field isChecked,
 * and 0x8 a full rebind.
 */
public class SettingsListItemSwitchBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Describes one include in the root layout (index 0). It fills binding slot 2, which the
     * constructor reads into listItem, out of the three slots that mapBindings fills.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"settings_list_item"},
            new int[] {2},
            new int[] {R.layout.settings_list_item});
        // No view needs an id lookup, so there is no id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mLinearLayout;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mSwitch;
    /**
     * Binding of the included row. It is handed this binding's view model and runs its own pending
     * work at the end of executeBindings.
     */
    @Nullable
    public final com.lanlalor.infi.databinding.SettingsListItemBinding listItem;
    // variables
    @Nullable
    private com.lanlalor.infi.settings.mvp.model.SettingsSwitchListItemVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListener;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 2 passed to super is the number of observed slots: slot 0 for the included row and slot
     * 1 for the view model, as onFieldChange expects. mapBindings fills index 0 with the root
     * LinearLayout, 1 with the switch and 2 with the included binding.
     */
    public SettingsListItemSwitchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listItem = (com.lanlalor.infi.databinding.SettingsListItemBinding) bindings[2];
        setContainedBinding(this.listItem);
        this.mLinearLayout = (android.widget.LinearLayout) bindings[0];
        // The views' tags are cleared once mapBindings has located them.
        this.mLinearLayout.setTag(null);
        this.mSwitch = (android.support.v7.widget.SwitchCompat) bindings[1];
        this.mSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCheckedChangeListener = new android.databinding.generated.callback.OnCheckedChangeListener(this, 2);
        // The first pass starts from the full-rebind bit, so it attaches the listeners and reads
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, because 0x8 alone is in every mask that
                // executeBindings tests (0xe, 0xa and 0x8).
                mDirtyFlags = 0x8L;
        }
        // The included row keeps its own dirty flags, so it has to be invalidated separately.
        listItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding has any bit set or the included binding reports pending
        // work.
        if (listItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted. Any other id returns false so the caller knows nothing was set,
        // and an object of the wrong type throws ClassCastException.
        if (com.lanlalor.infi.BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.settings.mvp.model.SettingsSwitchListItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.settings.mvp.model.SettingsSwitchListItemVM ViewModel) {
        // Moves the slot-1 observation to the new view model, so its later isChecked notices reach
        // onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanlalor.infi.BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.lanlalor.infi.settings.mvp.model.SettingsSwitchListItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Any other slot returns
        // false and queues no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeListItem((com.lanlalor.infi.databinding.SettingsListItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.lanlalor.infi.settings.mvp.model.SettingsSwitchListItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListItem(com.lanlalor.infi.databinding.SettingsListItemBinding ListItem, int fieldId) {
        // Only an all-fields change of the included binding marks 0x1. Returning true lets a
        // rebind be requested.
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.settings.mvp.model.SettingsSwitchListItemVM ViewModel, int fieldId) {
        // An all-fields change counts as a new view model (0x2), which also refreshes the included
        // row. isChecked marks only 0x4, so only the switch is reset.
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.isChecked) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a change that arrives while the
        // views update sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsChecked = false;
        com.lanlalor.infi.settings.mvp.model.SettingsSwitchListItemVM viewModel = mViewModel;

        // 0xe = 0x2|0x4|0x8, so the checked state is re-read on a new view model, on field isChecked or
        // on a full rebind. With a null view model it stays false.
        if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            viewModelIsChecked = viewModel.getIsChecked();
                        }
        }
        // 0xa = 0x2|0x8. The included row gets the view model again only when it was replaced or
        // on a full rebind, not on an isChecked change.
        if ((dirtyFlags & 0xaL) != 0) {

            this.listItem.setViewModel(viewModel);
        }
        // The listener fields are final, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mLinearLayout.setOnClickListener(mClickListener);
            this.mSwitch.setOnCheckedChangeListener(mCheckedChangeListener);
        }
        // Example: after only 0x4 is marked, dirtyFlags & 0xe = 0x4, so the switch is set from
        // getIsChecked, while dirtyFlags & 0xa and dirtyFlags & 0x8 are 0 and those blocks are
        // skipped.
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mSwitch, viewModelIsChecked);
        }
        // The included binding runs last, after it has been handed the view model above.
        executeBindingsOn(listItem);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModelNull
        boolean viewModelNull = false;
        // viewModel
        com.lanlalor.infi.settings.mvp.model.SettingsSwitchListItemVM viewModel = mViewModel;

        // mViewModel is read once into a local, so the null check and the call see the same
        // object. With no view model the click is dropped.
        viewModelNull = (viewModel) != (null);
        if (viewModelNull) {



            viewModel.onClick();
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.lanlalor.infi.settings.mvp.model.SettingsSwitchListItemVM viewModel = mViewModel;
        // viewModelNull
        boolean viewModelNull = false;

        // callbackArg_1 is the switch's new checked state. With no view model the toggle is
        // reported to no one.
        viewModelNull = (viewModel) != (null);
        if (viewModelNull) {



            viewModel.onCheckedChange((callbackArg_1));
        }
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The overloads that take a component pass it on to
        // the constructor.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SettingsListItemSwitchBinding>inflate(inflater, R.layout.settings_list_item_switch, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(R.layout.settings_list_item_switch, null, false), bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemSwitchBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.SettingsListItemSwitchBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string, and any other tag, including
        // null, throws a RuntimeException.
        if (!"layout/settings_list_item_switch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lanlalor.infi.databinding.SettingsListItemSwitchBinding(bindingComponent, view);
    }
   
}
