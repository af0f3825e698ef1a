/*
 * Connects a ManagerVendorItemVM to the single TimelinePrivacyAndVendorBarView at the root of the
 * manager_vendor_item layout by handing the whole model to that view. setViewModel or setVariable
 * stores the model, subscribes to it under local id 0 and raises a dirty bit. The model's
 * whole-object change notices come back through onFieldChange. executeBindings later takes and
 * clears the shared mDirtyFlags under the object lock and pushes the current model into the bar
 * view. The static inflate and bind methods build instances from the layout or from an already
 * inflated view.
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

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.manager.timeline.vendor.main.mvp.model.ManagerVendorItemVM;
import com.lanlalor.infi.timeline.agv.view.TimelinePrivacyAndVendorBarView;

public class ManagerVendorItemBinding extends ViewDataBinding {

    /**
     * Root of the layout, taken from slot 0 of the mapBindings result; its binding tag is cleared
     * once it has been looked up.
     */
    @NonNull
    private final TimelinePrivacyAndVendorBarView mboundView0;

    @Nullable
    private ManagerVendorItemVM mViewModel;

    public ManagerVendorItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // With no includes and no id-only views, mapBindings has a single slot, filled by the
        // tagged root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TimelinePrivacyAndVendorBarView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidate after fields are set
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind. It replaces rather than ORs into any pending bits, and
            // the 0x3 mask in executeBindings treats it the same as a model swap.
            mDirtyFlags = 2;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // viewModel is the only variable id accepted. Any other id returns false and leaves state
        // untouched.
        if (BR.viewModel == variableId) {
            setViewModel(( ManagerVendorItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ManagerVendorItemVM ViewModel) {
        // Registering under local id 0 makes later notifications from this model arrive in case 0
        // of onFieldChange; passing null drops the listener on the previous model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps any pending full-rebind bit; requestRebind below schedules
            // executeBindings instead of running it here.
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ManagerVendorItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(( ManagerVendorItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel( ManagerVendorItemVM ViewModel, int fieldId) {
        // Only field id _all, the whole-object change signal, marks this binding dirty. Any other
        // property notification from the model returns false and triggers nothing here.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ManagerVendorItemVM viewModel = mViewModel;
        // Example: after setViewModel only 0x1 is set, 0x1 & 0x3 is nonzero, and the bar view
        // receives the model. A null model is passed through as null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setViewModel(viewModel);
        }
    }
    @NonNull
    public static ManagerVendorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ManagerVendorItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerVendorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates manager_vendor_item and creates the binding; attachToRoot
        // decides whether the inflated view joins root.
        return (ManagerVendorItemBinding)DataBindingUtil.<ManagerVendorItemBinding>inflate(inflater, R.layout.manager_vendor_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ManagerVendorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ManagerVendorItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerVendorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then routes through bind so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.manager_vendor_item, null, false), bindingComponent);
    }
    @NonNull
    public static ManagerVendorItemBinding bind(@NonNull View view) {
        return ManagerVendorItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagerVendorItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is the one the binding layout puts on its root. A view from any other
        // layout, or an untagged one, throws a RuntimeException.
        if (!"layout/manager_vendor_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerVendorItemBinding(bindingComponent, view);
    }
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits are set at construction; the constructor's invalidateAll then narrows the value to
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
