/*
 * Binds a settings row (a container layout, a checkbox and an included settings_list_item row) to
 * a SettingsCheckboxListItemVM through the data binding library's ViewDataBinding. setViewModel,
 * invalidateAll and the observer callbacks in onFieldChange OR bits into mDirtyFlags and then ask
 * for a rebind. executeBindings later takes and clears those bits and updates only the views they
 * cover. The included row's binding is driven from here: it receives the same view model and is
 * executed at the end of every pass. Clicks on the container go to the view model's onClick.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.settings.mvp.model.SettingsCheckboxListItemVM;

public class SettingsListItemCheckboxBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final CheckBox checkBox;
    @Nullable
    public final SettingsListItemBinding listItem;
    @Nullable
    private SettingsCheckboxListItemVM mViewModel;
    @Nullable
    private final View.OnClickListener mClickCallback;
    /**
     * Dirty bits: 1 means the included row changed, 2 the view model was replaced or fully
     * changed, 4 field isChecked changed, and 8 a full invalidation. Starting at -1 marks everything
     * pending.
     */
    private long mDirtyFlags = -1L;

    static {
        // Three binding slots exist. Slot 0, the root, holds the settings_list_item include, which
        // lands at binding index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"settings_list_item"}, new int[]{2}, new int[]{R.layout.settings_list_item});
        sViewsWithIds = null;
    }

    public SettingsListItemCheckboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields: onFieldChange treats id 0 as the included
        // row and id 1 as the view model.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.listItem = (SettingsListItemBinding) bindings[2];
        // Marks the included row's binding as owned by this one. This class still checks and
        // executes that binding explicitly in hasPendingBindings and executeBindings.
        this.setContainedBinding(this.listItem);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.setRootTag(root);
        // Source id 1 is the only click source here, so _internalCallbackOnClick ignores the id it
        // receives.
        this.mClickCallback = new OnClickListener(this, 1);
        // Starting with a full invalidation makes the first pass attach the click listener, hand
        // the model to the included row and set the checkbox.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone is enough: masks 14, 10 and 8 in
            // executeBindings all include it.
            this.mDirtyFlags = 8L;
        }
        // The included row is invalidated as well, so a full refresh reaches its views too.
        this.listItem.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work is still pending if the included row has its own dirty state, even when this
        // binding's bits are all clear.
        if (this.listItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // viewModel is the only variable id this layout accepts. Any other id returns false, so the
        // caller can tell it was not applied.
        if (BR.viewModel == variableId) {
            this.setViewModel((SettingsCheckboxListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SettingsCheckboxListItemVM ViewModel) {
        // Registers the new model at local field id 1, so its property changes come back through
        // onFieldChange to onChangeViewModel.
        this.updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 makes the next pass re-read isChecked and hand the model to the included row
            // again.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SettingsCheckboxListItemVM getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 1 matches the registration in setViewModel. Id 0 is dispatched as the included row,
        // and any other id is ignored.
        switch (localFieldId) {
            case 0:
                return this.onChangeListItem((SettingsListItemBinding) object, fieldId);
            case 1:
                return this.onChangeViewModel((SettingsCheckboxListItemVM) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeListItem(SettingsListItemBinding listItem, int fieldId) {
        // Only a whole-object change of the included row is recorded. No mask in executeBindings
        // tests bit 1, so it only keeps hasPendingBindings true until the next pass, and that pass
        // always ends by executing the included row.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(SettingsCheckboxListItemVM ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it is treated like a new model (bit 2).
        // An isChecked change sets only bit 4, which refreshes just the checkbox. Any other
        // property returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == BR.isChecked) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        SettingsCheckboxListItemVM viewModel;
        synchronized (this) {
            // Flags are read and cleared in one locked step. A change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        viewModel = this.mViewModel;
        // With a null model this default stays false, so the checkbox is set unchecked.
        boolean viewModelIsChecked = false;
        // Mask 14 is 2 | 4 | 8. A field isChecked change refreshes the checkbox without re-handing the
        // model to the included row, which needs mask 10 (2 | 8).
        if ((dirtyFlags & 14L) != 0L) {
            if (viewModel != null) {
                viewModelIsChecked = viewModel.getIsChecked();
            }
        }
        // Example: only isChecked changed, so flags are 4. 4 & 14 is nonzero, so the checkbox is
        // updated. 4 & 10 and 4 & 8 are zero, so the included row and the click listener are left
        // alone.
        if ((dirtyFlags & 10L) != 0L) {
            this.listItem.setViewModel(viewModel);
        }
        if ((dirtyFlags & 8L) != 0L) {
            // Only a full invalidation attaches the listener. The callback object is created once
            // in the constructor and does not depend on the model.
            this.containerLayout.setOnClickListener(this.mClickCallback);
        }
        if ((dirtyFlags & 14L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelIsChecked);
        }
        // Runs the included row's pending bindings on every pass, after it may have been handed a
        // new model above.
        executeBindingsOn(this.listItem);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        SettingsCheckboxListItemVM ViewModel = this.mViewModel;
        boolean ViewModelJavaLangObjectNull = false;
        // A click while no model is set does nothing.
        if ((ViewModel) != (null)) {
            ViewModelJavaLangObjectNull = true;
        }
        if (ViewModelJavaLangObjectNull) {
            ViewModel.onClick();
        }
    }

    @NonNull
    public static SettingsListItemCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsListItemCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SettingsListItemCheckboxBinding) DataBindingUtil.<SettingsListItemCheckboxBinding>inflate(inflater, R.layout.settings_list_item_checkbox, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingsListItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsListItemCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent or attachment, then passed to bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.settings_list_item_checkbox, null, false), bindingComponent);
    }

    @NonNull
    public static SettingsListItemCheckboxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsListItemCheckboxBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag expected for this layout. Any other view, including one with
        // no tag, raises a RuntimeException instead of producing a binding.
        if (!"layout/settings_list_item_checkbox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsListItemCheckboxBinding(bindingComponent, view);
    }
}
