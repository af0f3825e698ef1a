/*
 * Connects the settings row layout with a radio button to a SettingsRadioListItemVM. The view
 * model is passed down to the included settings_list_item binding, its checked state is pushed to
 * the radio button, and clicks on the row go back to it. onFieldChange turns view model changes
 * into dirty bits. executeBindings applies only what those bits cover and then runs the include's
 * pass. The single click listener is set once, on the startup pass, and reads the current view
 * model when clicked.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * Binds settings_list_item_radio: the shared settings row with a radio button at its end. A click
 * on the row goes to the view model.
 */
public class SettingsListItemRadioBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include inside the root at slot 0 lands in slot 2, next to the radio button at slot
        // 1; no id table is used.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"settings_list_item"},
            new int[] {2},
            new int[] {R.layout.settings_list_item});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final com.lanlalor.infi.databinding.SettingsListItemBinding listItem;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RadioButton mboundView1;
    // variables
    @Nullable
    private com.lanlalor.infi.settings.mvp.model.SettingsRadioListItemVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsListItemRadioBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 for the include and 1 for the view model, as onFieldChange reads
        // them.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listItem = (com.lanlalor.infi.databinding.SettingsListItemBinding) bindings[2];
        setContainedBinding(this.listItem);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Only one listener exists, so _internalCallbackOnClick does not check its source id 1.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the startup bit; the masks 0xe, 0xa and 0x8 all contain it, so the first
                // pass reads isChecked, hands the view model to the include and sets the row
                // listener.
                mDirtyFlags = 0x8L;
        }
        // Resets the include as well, and hasPendingBindings also counts the include's pending
        // work.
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
        if (listItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.settings.mvp.model.SettingsRadioListItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.settings.mvp.model.SettingsRadioListItemVM ViewModel) {
        // Moves observation in slot 1 to the new view model, so its isChecked changes arrive in
        // onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in the masks 0xe and 0xa, so a replaced view model rereads isChecked and is
            // passed to the include.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.settings.mvp.model.SettingsRadioListItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListItem((com.lanlalor.infi.databinding.SettingsListItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.lanlalor.infi.settings.mvp.model.SettingsRadioListItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListItem(com.lanlalor.infi.databinding.SettingsListItemBinding ListItem, int fieldId) {
        // Marked only on a whole-object change; 0x1 is in no mask below, because the include runs
        // its own pass through executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.settings.mvp.model.SettingsRadioListItemVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.isChecked) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copy and the clear happen under the lock, so changes that arrive during this
            // pass set bits for the next one.
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.settings.mvp.model.SettingsRadioListItemVM viewModel = mViewModel;
        boolean viewModelIsChecked = false;

        // Example: an isChecked change gives dirtyFlags 0x4; 0x4 & 0xe is nonzero, so the value is
        // read and set on the radio button, while 0x4 & 0xa is 0, so the include is not handed the
        // view model again. With a null view model, false is applied.
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getIsChecked()
                    viewModelIsChecked = viewModel.getIsChecked();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1
            this.listItem.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelIsChecked);
        }
        // The row listener is set only on the startup pass; the radio button itself gets no click
        // listener here.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(mCallback1);
        }
        executeBindingsOn(listItem);
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        com.lanlalor.infi.settings.mvp.model.SettingsRadioListItemVM ViewModel = mViewModel;
        boolean ViewModelJavaLangObjectNull = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        // A click while no view model is set is ignored.
        if (ViewModelJavaLangObjectNull) {
            ViewModel.onClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): listItem
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.isChecked
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static SettingsListItemRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsListItemRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SettingsListItemRadioBinding>inflate(inflater, R.layout.settings_list_item_radio, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SettingsListItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsListItemRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.settings_list_item_radio, null, false), bindingComponent);
    }
    @NonNull
    public static SettingsListItemRadioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsListItemRadioBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects, with a RuntimeException, any view without the root tag of
        // settings_list_item_radio.
        if (!"layout/settings_list_item_radio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsListItemRadioBinding(bindingComponent, view);
    }
}
