/*
 * Binds a vendor-list layout to a ManagerVendorExpandableVM. The flow layout shows the model's
 * vendors and one-line mode, and clicks on the expand container reach the model's onExpandClick.
 * setViewModel registers the model as observable slot 0, so its change events come back through
 * onFieldChange and onChangeViewModel. Those set bits in mDirtyFlags and ask for a rebind, and
 * executeBindings later pushes only the affected values into the views. The static inflate and
 * bind methods build an instance from the layout, and the constructor ends with invalidateAll so
 * the first pass applies everything.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.manager.timeline.main.mvp.model.ManagerVendorExpandableVM;
import com.lanlalor.infi.manager.timeline.main.view.VendorView;
import com.lanlalor.infi.manager.timeline.main.view.VendorsFlowLayout;

import java.util.List;

public class VendorExpandableBinder extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_platforms, 3);
        sViewsWithIds.put(R.id.iv_more_expanded, 4);
    }

    @NonNull
    public final RotatableViewContainer expandContainer;
    @NonNull
    public final VendorsFlowLayout flowLayout;
    @NonNull
    public final ImageButton ivMoreExpanded;
    @Nullable
    private ManagerVendorExpandableVM mViewModel;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvPlatforms;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Pending-work bits, guarded by synchronizing on this and cleared by executeBindings. The
     * extra bit 0x8 marks a full refresh requested by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public VendorExpandableBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves the one observable slot that setViewModel fills with id 0.
        super(bindingComponent, root, 1);
        // mapBindings fills a five-element array: tagged views land at slots 0 to 2 and the
        // id-mapped views at slots 3 and 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.expandContainer = (RotatableViewContainer) bindings[1];
        // Binding tags are cleared once their views are found; the two id-mapped views carry no
        // such tag, so they are left alone.
        this.expandContainer.setTag(null);
        this.flowLayout = (VendorsFlowLayout) bindings[2];
        this.flowLayout.setTag(null);
        this.ivMoreExpanded = (ImageButton) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPlatforms = (TextView) bindings[3];
        setRootTag(root);
        // listeners
        this.mCallback5 = new OnClickListener(this, 1);
        // Runs last so the first pass sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: 0x8 alone matches every mask in executeBindings
            // (0xb, 0xd and 0x8), so all values are reread and the click listener is attached.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one set by a change reported after the last
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is rejected with false.
        if (BR.viewModel == variableId) {
            // A value of another type fails this cast with ClassCastException; null is accepted.
            setViewModel((ManagerVendorExpandableVM)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ManagerVendorExpandableVM ViewModel) {
        // Moves change observation from any earlier model to this one, so later events for slot 0
        // come from the new model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in both read masks, so a new model rereads vendors and isOneLine but does
            // not reattach the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ManagerVendorExpandableVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ManagerVendorExpandableVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ManagerVendorExpandableVM ViewModel, int fieldId) {
        // Bit meanings: 0x1 is the whole view model, 0x2 is field vendors (only the vendors read
        // depends on it), and 0x4 is field isOneLine. Unknown field ids return false
        // and schedule nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.vendors) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.isOneLine) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change reported while the views are
            // being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<VendorView.ViewModel> viewModelVendors = null;
        boolean viewModelIsOneLine = false;
        ManagerVendorExpandableVM viewModel = mViewModel;

        // 0xb = 0x1 | 0x2 | 0x8. Example: a field isOneLine change alone (0x4) skips this read and
        // leaves the vendor list untouched.
        if ((dirtyFlags & 0xbL) != 0) {

                // With a null model the defaults stay, so the flow layout gets a null vendor list
                // and one-line mode false.
                if (viewModel != null) {
                    // read viewModel.vendors
                    viewModelVendors = viewModel.getVendors();
                }
        }
        // 0xd = 0x1 | 0x4 | 0x8. Example: a vendors change alone (0x2) skips this read and leaves
        // one-line mode as it was.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isOneLine
                    viewModelIsOneLine = viewModel.getIsOneLine();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full refresh sets the listener, so it stays on the container when the model
            // is replaced.
            this.expandContainer.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.flowLayout.setVendors(viewModelVendors);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.flowLayout.setOneLine(viewModelIsOneLine);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ManagerVendorExpandableVM viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click while no model is set does nothing.
        if (viewModelJavaLangObjectNull) {


            viewModel.onExpandClick();
        }
    }
    @NonNull
    public static VendorExpandableBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VendorExpandableBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (VendorExpandableBinder)DataBindingUtil.<VendorExpandableBinder>inflate(inflater, com.lanlalor.infi.R.layout.manager_main_vendor_expandable_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VendorExpandableBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VendorExpandableBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the new root through the tag
        // check in bind.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.manager_main_vendor_expandable_item, null, false), bindingComponent);
    }
    @NonNull
    public static VendorExpandableBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VendorExpandableBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's binding tag is accepted; any other view, including an
        // untagged one, raises a RuntimeException.
        if (!"layout/manager_main_vendor_expandable_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VendorExpandableBinder(bindingComponent, view);
    }
}
