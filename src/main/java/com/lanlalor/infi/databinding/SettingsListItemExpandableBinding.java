/*
 * Binds an expandable settings row to a SettingsExpandableListItemVM. The row has a container
 * layout, a RotatableViewContainer holding an arrow image, and an included settings_list_item row.
 * setViewModel, invalidateAll and onFieldChange set bits in mDirtyFlags, and executeBindings
 * clears them and updates only the affected parts. A static arrowDirection and an
 * animatedArrowDirection are tracked as separate bits, so the container can be set directly or
 * animated independently. A click on the container calls the model's onItemClick with the arrow
 * container, and the included row receives the same model.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.settings.mvp.model.SettingsExpandableListItemVM;

public class SettingsListItemExpandableBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final RotatableViewContainer arrowContainer;
    @NonNull
    private final LinearLayout containerLayout;
    @Nullable
    public final SettingsListItemBinding listItem;
    @Nullable
    private SettingsExpandableListItemVM mViewModel;
    @Nullable
    private final View.OnClickListener mClickCallback;
    /**
     * Dirty bits: 1 means the included row changed, 2 the view model was replaced or fully
     * changed, 4 field arrowDirection changed, 8 field animatedArrowDirection changed, and 16 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    static {
        // Four binding slots: 0 is the root layout, 1 the arrow container, 2 the included row, and
        // 3 the arrow, which is the one view located by its id through sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"settings_list_item"}, new int[]{2}, new int[]{R.layout.settings_list_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 3);
    }

    public SettingsListItemExpandableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // No binding expression writes to the arrow itself; rotation goes through arrowContainer
        // in executeBindings.
        this.arrow = (ImageView) bindings[3];
        this.arrowContainer = (RotatableViewContainer) bindings[1];
        this.arrowContainer.setTag(null);
        this.listItem = (SettingsListItemBinding) bindings[2];
        this.setContainedBinding(this.listItem);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.setRootTag(root);
        // Source id 1 is the only click source, so _internalCallbackOnClick ignores sourceId.
        this.mClickCallback = new OnClickListener(this, 1);
        // The initial full invalidation attaches the click listener, sets both arrow directions
        // and hands the model to the included row on the first pass.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is part of every mask in executeBindings (30, 26, 22, 18 and 16), so it alone
            // triggers every update.
            this.mDirtyFlags = 16L;
        }
        // Also invalidates the included row, so a full refresh reaches its views.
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
        // Work is pending if either this binding or the included row has dirty state.
        if (this.listItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((SettingsExpandableListItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SettingsExpandableListItemVM ViewModel) {
        // Registers the model at local field id 1, so its arrowDirection and
        // animatedArrowDirection changes reach onChangeViewModel.
        this.updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 re-reads both directions and hands the model to the included row again.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SettingsExpandableListItemVM getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the included row and id 1 the view model, matching the registration in
        // setViewModel.
        switch (localFieldId) {
            case 0:
                return this.onChangeListItem((SettingsListItemBinding) object, fieldId);
            case 1:
                return this.onChangeViewModel((SettingsExpandableListItemVM) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeListItem(SettingsListItemBinding listItem, int fieldId) {
        // No mask in executeBindings tests bit 1. It only keeps hasPendingBindings true until the
        // next pass, and that pass always executes the included row.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(SettingsExpandableListItemVM ViewModel, int fieldId) {
        // BR._all counts as a new model (bit 2). arrowDirection sets bit 4 and
        // animatedArrowDirection sets bit 8. Any other property returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == BR.arrowDirection) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == BR.animatedArrowDirection) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int viewModelAnimatedArrowDirection;
        int viewModelArrowDirection;
        SettingsExpandableListItemVM viewModel;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during the pass set bits for the
            // next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // With a null model both directions stay 0, and those zeros are what the arrow container
        // receives.
        viewModelAnimatedArrowDirection = 0;
        viewModelArrowDirection = 0;
        viewModel = this.mViewModel;
        // 30 is 2 | 4 | 8 | 16, so the getters are only called when a direction or the whole model
        // may have changed. Bit 1 alone skips them.
        if ((dirtyFlags & 30L) != 0L) {
            // 26 is 2 | 8 | 16, so a change to field animatedArrowDirection alone refreshes the animated direction.
            if ((dirtyFlags & 26L) != 0L) {
                if (viewModel != null) {
                    viewModelAnimatedArrowDirection = viewModel.getAnimatedArrowDirection();
                }
            }
            // 22 is 2 | 4 | 16, so a change to field arrowDirection alone refreshes the static direction.
            if ((dirtyFlags & 22L) != 0L) {
                if (viewModel != null) {
                    viewModelArrowDirection = viewModel.getArrowDirection();
                }
            }
        }
        // Example: with a new model, flags are 2. Both 2 & 22 and 2 & 26 are nonzero, so the
        // container is first set to arrowDirection and then animated to animatedArrowDirection.
        // With flags 8 alone, only the animation runs.
        if ((dirtyFlags & 22L) != 0L) {
            this.arrowContainer.setViewDirection(viewModelArrowDirection);
        }
        if ((dirtyFlags & 26L) != 0L) {
            this.arrowContainer.animateView(viewModelAnimatedArrowDirection);
        }
        // 18 is 2 | 16, so a change that touches only a direction never hands the model to the
        // included row again.
        if ((dirtyFlags & 18L) != 0L) {
            this.listItem.setViewModel(viewModel);
        }
        if ((dirtyFlags & 16L) != 0L) {
            // The listener is attached only on a full invalidation and does not depend on the
            // model.
            this.containerLayout.setOnClickListener(this.mClickCallback);
        }
        // The included row's pending bindings run on every pass, after any new model has been
        // handed over above.
        executeBindingsOn(this.listItem);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        SettingsExpandableListItemVM ViewModel = this.mViewModel;
        boolean ViewModelJavaLangObjectNull = false;
        // A click while no model is set does nothing.
        if ((ViewModel) != (null)) {
            ViewModelJavaLangObjectNull = true;
        }
        if (ViewModelJavaLangObjectNull) {
            // The argument is the arrow container, not the clicked view callbackArg_0.
            ViewModel.onItemClick(this.arrowContainer);
        }
    }

    @NonNull
    public static SettingsListItemExpandableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsListItemExpandableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SettingsListItemExpandableBinding) DataBindingUtil.<SettingsListItemExpandableBinding>inflate(inflater, R.layout.settings_list_item_expandable, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingsListItemExpandableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsListItemExpandableBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and bound by bind.
        return bind(inflater.inflate(R.layout.settings_list_item_expandable, null, false), bindingComponent);
    }

    @NonNull
    public static SettingsListItemExpandableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsListItemExpandableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root view without this layout's tag, including one with no tag at all, raises a
        // RuntimeException instead of producing a binding.
        if (!"layout/settings_list_item_expandable_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsListItemExpandableBinding(bindingComponent, view);
    }
}
