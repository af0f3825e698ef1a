/*
 * Connects the settings row layout with an end icon to a SettingsIconListItemVM. The view model is
 * passed down to the included settings_list_item binding, drives the clickability of the root and
 * the icon and the icon image, and receives clicks from both. Two observed slots feed
 * onFieldChange, which turns property changes into dirty bits. executeBindings then reads only the
 * properties whose own bit, the view-model bit or the startup bit is set, and ends by running the
 * included binding's pass. Click listeners are installed once, on the startup pass, and look up
 * the current view model at click time.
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
 * Binds settings_list_item_icon: the shared settings row with an icon at its end. The row and the
 * icon each pass their clicks to the view model when it makes them clickable.
 */
public class SettingsListItemIconBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included settings_list_item sits inside the root at slot 0 and its binding lands in
        // slot 2 of the array; no views are looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"settings_list_item"},
            new int[] {2},
            new int[] {R.layout.settings_list_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.ImageView endIcon;
    @Nullable
    public final com.lanlalor.infi.databinding.SettingsListItemBinding listItem;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsListItemIconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observed slots, which onFieldChange reads as 0 for listItem and 1 for
        // the view model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.endIcon = (android.widget.ImageView) bindings[1];
        this.endIcon.setTag(null);
        this.listItem = (com.lanlalor.infi.databinding.SettingsListItemBinding) bindings[2];
        // Makes this binding the include's container, so the include's rebind requests are routed
        // through this binding.
        setContainedBinding(this.listItem);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 tell _internalCallbackOnClick which view was clicked: 1 is the row
        // and 2 is the end icon.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the startup bit and appears in every mask in executeBindings, so a full
                // pass reads every property and installs both click listeners.
                mDirtyFlags = 0x20L;
        }
        // The include is reset too, and hasPendingBindings reports the include's pending state
        // along with this binding's own.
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
            setViewModel((com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM ViewModel) {
        // Moves observation in slot 1 to the new view model, so its property changes reach
        // onChangeViewModel; with null, the defaults in executeBindings get applied.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks a replaced view model; it is in every mask except the startup-only 0x20,
            // so a new view model rereads every property and is passed to the include.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListItem((com.lanlalor.infi.databinding.SettingsListItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListItem(com.lanlalor.infi.databinding.SettingsListItemBinding ListItem, int fieldId) {
        // Only a whole-object change of the include is marked; bit 0x1 is in no mask in
        // executeBindings, and the include updates through executeBindingsOn instead.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM ViewModel, int fieldId) {
        // Each known property sets its own bit; an unknown property id returns false, so no rebind
        // follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.rootClickable) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.endIconResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.endIconClickable) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
            // The bits are copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits for the next one.
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM viewModel = mViewModel;
        boolean viewModelRootClickable = false;
        int viewModelEndIconResId = 0;
        boolean viewModelEndIconClickable = false;

        // 0x26 covers startup, a new view model and a rootClickable change. Example: a change of
        // endIconResId alone sets 0x8; 0x8 & 0x26 and 0x8 & 0x32 are both 0, so only the 0x2a
        // branches read the value and set the icon.
        if ((dirtyFlags & 0x26L) != 0) {
                // With no view model the locals keep false, 0 and false, and those values are
                // applied to the views.
                if (viewModel != null) {
                    // read viewModel.isRootClickable()
                    viewModelRootClickable = viewModel.isRootClickable();
                }
        }
        if ((dirtyFlags & 0x2aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getEndIconResId()
                    viewModelEndIconResId = viewModel.getEndIconResId();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isEndIconClickable()
                    viewModelEndIconClickable = viewModel.isEndIconClickable();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x22L) != 0) {
            // api target 1
            this.listItem.setViewModel(viewModel);
        }
        // Each view update uses the same mask as the read that produced its value, so a value is
        // applied only in a pass that also read it.
        if ((dirtyFlags & 0x26L) != 0) {
            // api target 1
            this.mboundView0.setClickable(viewModelRootClickable);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.setImageDrawableResource(this.endIcon, viewModelEndIconResId, 0, 0, (android.graphics.Bitmap) null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1
            this.endIcon.setClickable(viewModelEndIconClickable);
        }
        // Only the startup bit installs the listeners; a later view model swap keeps them, since
        // they read mViewModel at click time.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(mCallback1);
            this.endIcon.setOnClickListener(mCallback2);
        }
        // Runs the include's pending pass after this one, so the view model handed to it above is
        // bound within this same pass.
        executeBindingsOn(listItem);
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes by the source id given to each listener in the constructor; a click while
        // mViewModel is null does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                com.lanlalor.infi.settings.mvp.model.SettingsIconListItemVM ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onEndIconClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): listItem
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.rootClickable
        flag 3 (0x8L): viewModel.endIconResId
        flag 4 (0x10L): viewModel.endIconClickable
        flag 5 (0x20L): null
    flag mapping end*/

    @NonNull
    public static SettingsListItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsListItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SettingsListItemIconBinding>inflate(inflater, R.layout.settings_list_item_icon, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SettingsListItemIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsListItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind() and its tag check.
        return bind(inflater.inflate(R.layout.settings_list_item_icon, null, false), bindingComponent);
    }
    @NonNull
    public static SettingsListItemIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsListItemIconBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException unless the view carries the root tag of
        // settings_list_item_icon.
        if (!"layout/settings_list_item_icon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsListItemIconBinding(bindingComponent, view);
    }
}
