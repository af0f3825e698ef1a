/*
 * Drives the toolbar of the manager_vendor_main_activity layout from a ManagerVendorMainVM: the
 * toolbar title follows the model's title and its logo follows the model's imageUrl. setViewModel
 * subscribes to the model, and per-property notices arrive through onFieldChange, each setting its
 * own bit in mDirtyFlags. executeBindings clears those bits under lock, reads only the properties
 * whose bits call for it, and updates just the matching toolbar parts. The recycler view is only
 * exposed; no data is bound to it here. The static inflate and bind methods build the binder from
 * the layout or from an existing tagged view.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.manager.timeline.vendor.main.mvp.model.ManagerVendorMainVM;

/**
 * Binds ManagerVendorMainVM to the toolbar. Bits: 0x1 model swap or whole change, 0x2 field title,
 * 0x4 field imageUrl, 0x8 full rebind.
 */
public class ManagerVendorMainBinder extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that have an id but no binding expression are found by id; recycler_view lands in
        // slot 2 of the mapBindings array.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private ManagerVendorMainVM mViewModel;
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ManagerVendorMainBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // There are three slots: 0 is the CoordinatorLayout root, 1 is the toolbar and 2 is the
        // recycler view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Unlike the root and the toolbar, the recycler view keeps its tag, because it is found by
        // id and not by binding tag.
        this.recyclerView = (RecyclerView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // invalidate after fields are set
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites any pending bits. Since 0x8 is in both the title mask and the logo
            // mask, every bound toolbar part is recomputed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ManagerVendorMainVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ManagerVendorMainVM ViewModel) {
        // Local id 0 ties this model's notifications to case 0 of onFieldChange; passing null
        // drops the listener on the previous model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // The OR keeps bits already pending; requestRebind below schedules executeBindings
            // instead of running it here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ManagerVendorMainVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ManagerVendorMainVM) object, fieldId);
        }
        return false;
    }

    /**
     * Returning true tells the base class the change matters, so it requests a rebind. Any field
     * id not matched here returns false and leaves the flags unchanged.
     */
    private boolean onChangeViewModel(ManagerVendorMainVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.imageUrl) {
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
        // Copying and zeroing the flags in one locked step lets a notice that arrives during this
        // pass mark the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals stay null when the model is null, so the toolbar receives a null title and
        // a null URL.
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelImageUrl = null;
        ManagerVendorMainVM viewModel = mViewModel;

        // 0xf covers all four bits, so any pending change enters the read stage.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb = 0x8 | 0x2 | 0x1, so the title is read on a full pass, a model swap, or a
            // title change. An imageUrl change alone skips it.
            if (((dirtyFlags & 0xbL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            }
            // 0xd = 0x8 | 0x4 | 0x1, so the image URL is read on a full pass, a model swap, or a
            // imageUrl change.
            if (((dirtyFlags & 0xdL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
            }
        }
        // Example: a title notice alone gives flags 0x2. Because 0x2 & 0xb is nonzero, setTitle
        // runs; because 0x2 & 0xd is zero, the logo is not reloaded.
        if ((dirtyFlags & 0xbL) != 0) {
            this.toolbar.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The logo is loaded from the URL, with the orange account-circle drawable passed in
            // two argument positions. Under a null model the URL passed is null.
            BindingUtils.loadToolbarLogo(this.toolbar, viewModelImageUrl, getDrawableFromResource(toolbar, R.drawable.ic_account_circle_orange_32px), 0, getDrawableFromResource(toolbar, R.drawable.ic_account_circle_orange_32px), 0, true, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
    }

    @NonNull
    public static ManagerVendorMainBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ManagerVendorMainBinder.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerVendorMainBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates manager_vendor_main_activity and creates the binder;
        // attachToRoot decides whether the view joins root.
        return (ManagerVendorMainBinder) DataBindingUtil.<ManagerVendorMainBinder>inflate(inflater, R.layout.manager_vendor_main_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManagerVendorMainBinder inflate(@NonNull LayoutInflater inflater) {
        return ManagerVendorMainBinder.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerVendorMainBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.manager_vendor_main_activity, null, false), bindingComponent);
    }

    @NonNull
    public static ManagerVendorMainBinder bind(@NonNull View view) {
        return ManagerVendorMainBinder.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerVendorMainBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that does not carry this layout's root binding tag throws a RuntimeException
        // instead of being bound.
        if (!"layout/manager_vendor_main_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerVendorMainBinder(bindingComponent, view);
    }

}
