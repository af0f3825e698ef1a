/*
 * Applies four padding resource ids from a SettingsDividerItemVM to a single FrameLayout through
 * the data binding library. setViewModel and the observer callback OR bits into mDirtyFlags and
 * request a rebind. executeBindings then clears the bits and, if any was set, re-reads all four
 * ids and applies them in one BindingUtils.setPaddingResId call. No click handling or included
 * layouts take part.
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
import android.widget.FrameLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.settings.mvp.model.SettingsDividerItemVM;

public class SettingsListItemDividerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout dividerLayout;
    @Nullable
    private SettingsDividerItemVM mViewModel;
    /**
     * Dirty bits: 1 means the view model was replaced or fully changed. 2, 4, 8 and 16 stand for
     * fields paddingStartResId, paddingTopResId, paddingEndResId and paddingBottomResId. 32 is a full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        // With no includes and no id-mapped views, the root FrameLayout is the only bound view,
        // matching the count of 1 passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SettingsListItemDividerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: id 0, the view model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.dividerLayout = (FrameLayout) bindings[0];
        this.dividerLayout.setTag(null);
        this.setRootTag(root);
        // The first pass runs with bit 32 set, so padding is applied even before any model is set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone is enough, since executeBindings only tests the combined mask 63.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included layouts, so this binding's own bits are the only pending
            // state.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // viewModel is the only variable id accepted here. Any other id returns false.
        if (BR.viewModel == variableId) {
            this.setViewModel((SettingsDividerItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SettingsDividerItemVM ViewModel) {
        // Registers the model at local field id 0, the id that onFieldChange routes to
        // onChangeViewModel. A later call replaces the observed object.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 stands for a whole new model. Like every other bit, it leads to all four
            // paddings being re-read.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SettingsDividerItemVM getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((SettingsDividerItemVM) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(SettingsDividerItemVM ViewModel, int fieldId) {
        // Each padding property gets its own bit, although executeBindings treats them all alike.
        // A property not listed returns false, which reports the change as not handled.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == BR.paddingStartResId) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == BR.paddingTopResId) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == BR.paddingEndResId) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == BR.paddingBottomResId) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int viewModelPaddingBottomResId;
        int viewModelPaddingEndResId;
        int viewModelPaddingStartResId;
        int viewModelPaddingTopResId;
        SettingsDividerItemVM viewModel;
        synchronized (this) {
            // Read and cleared under the lock, so a change arriving mid-pass leaves bits set for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        viewModel = this.mViewModel;
        // When no model is set, these zeros are what reach setPaddingResId.
        viewModelPaddingBottomResId = 0;
        viewModelPaddingEndResId = 0;
        viewModelPaddingStartResId = 0;
        viewModelPaddingTopResId = 0;
        // 63 is 1 | 2 | 4 | 8 | 16 | 32, which is every bit. Example: a change to paddingTopResId
        // alone (flags 4) still re-reads and reapplies all four ids, not only the top one.
        if ((dirtyFlags & 63L) != 0L) {
            if (viewModel != null) {
                viewModelPaddingStartResId = viewModel.getPaddingStartResId();
                viewModelPaddingTopResId = viewModel.getPaddingTopResId();
                viewModelPaddingBottomResId = viewModel.getPaddingBottomResId();
                viewModelPaddingEndResId = viewModel.getPaddingEndResId();
            }
        }
        if ((dirtyFlags & 63L) != 0L) {
            // Arguments go in the order start, top, end, bottom, which differs from the order the
            // getters are read above.
            BindingUtils.setPaddingResId(this.dividerLayout, viewModelPaddingStartResId, viewModelPaddingTopResId, viewModelPaddingEndResId, viewModelPaddingBottomResId);
        }
    }

    @NonNull
    public static SettingsListItemDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsListItemDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SettingsListItemDividerBinding) DataBindingUtil.<SettingsListItemDividerBinding>inflate(inflater, R.layout.settings_list_item_divider, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingsListItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsListItemDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.settings_list_item_divider, null, false), bindingComponent);
    }

    @NonNull
    public static SettingsListItemDividerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsListItemDividerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/settings_list_item_divider_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsListItemDividerBinding(bindingComponent, view);
    }
}
