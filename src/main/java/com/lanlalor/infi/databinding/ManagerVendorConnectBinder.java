/*
 * Binds a vendor-connect screen's toolbar and progress bar to a ManagerVendorConnectVM. The view
 * model is observed under local id 0: replacing it or notifying all of its fields sets bit 0x1, a
 * single-property notification sets that property's bit, and invalidateAll sets 0x20.
 * executeBindings takes and clears the bits, reads only the getters whose masks match, then
 * updates progress, progress visibility, toolbar title and toolbar logo. The WebView is only
 * exposed as a field; nothing here binds it.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.manager.timeline.vendor.connect.mvp.model.ManagerVendorConnectVM;

public class ManagerVendorConnectBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.webView, 3);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;
    @Nullable
    private ManagerVendorConnectVM mViewModel;
    /**
     * 0x20 is full invalidation; the starting all-ones value is replaced by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public ManagerVendorConnectBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed locals, the view model at index 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // webView was found by id, so unlike the tagged views its tag is not cleared.
        this.webView = (WebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There is no one-time setup here, so 0x20 simply satisfies every property mask and
            // re-applies all four values.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ManagerVendorConnectVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ManagerVendorConnectVM ViewModel) {
        // Moves the observer from the old view model to the new one under local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 is part of every mask, so a new or null view model re-reads all four properties.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings for later instead of running it now.
        super.requestRebind();
    }

    @Nullable
    public ManagerVendorConnectVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ManagerVendorConnectVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ManagerVendorConnectVM ViewModel, int fieldId) {
        // Field _all (whole object) sets 0x1, which re-reads everything. Otherwise title sets 0x2,
        // imageUrl sets 0x4, progress sets 0x8 and progressVisibility sets 0x10.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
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
        } else if (fieldId == BR.progress) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.progressVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bits under the lock lets a notification that arrives during the pass
            // schedule another one.
            mDirtyFlags = 0;
        }
        int viewModelProgressVisibility = 0;
        java.lang.String viewModelTitle = null;
        int viewModelProgress = 0;
        java.lang.String viewModelImageUrl = null;
        // The local copy keeps one pass on one view model.
        com.lanlalor.infi.manager.timeline.vendor.connect.mvp.model.ManagerVendorConnectVM viewModel = mViewModel;

        // 0x3f covers all six bits, so any pending change enters the read block.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each mask is 0x20 | 0x1 | own bit. Example: progress notifies and sets 0x8; 0x8 &
            // 0x29 is nonzero while 0x8 & 0x31 is zero, so only getProgress is read and
            // setProgress runs, leaving visibility alone.
            if (((dirtyFlags & 0x31L) != 0)) {


                // With no view model the locals keep their defaults: 0 for ints and null for
                // strings.
                if (viewModel != null) {
                    // read viewModel.progressVisibility
                    viewModelProgressVisibility = viewModel.getProgressVisibility();
                }
            }
            if (((dirtyFlags & 0x23L) != 0)) {


                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            }
            if (((dirtyFlags & 0x29L) != 0)) {


                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
            }
            if (((dirtyFlags & 0x25L) != 0)) {


                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.progressBar.setProgress(viewModelProgress);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // With no view model this passes 0, which is View.VISIBLE, so the bar stays shown.
            this.progressBar.setVisibility(viewModelProgressVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // A null view model sets a null title.
            this.toolbar.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // Logo loading is handed to BindingUtils, with the same account-circle drawable passed
            // in two argument positions; when no view model is set, a null URL is passed through.
            com.lanlalor.infi.base.binding.BindingUtils.loadToolbarLogo(this.toolbar, viewModelImageUrl, getDrawableFromResource(toolbar, R.drawable.ic_account_circle_orange_32px), 0, getDrawableFromResource(toolbar, R.drawable.ic_account_circle_orange_32px), 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
    }

    @NonNull
    public static ManagerVendorConnectBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerVendorConnectBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ManagerVendorConnectBinder>inflate(inflater, R.layout.manager_vendor_connect_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManagerVendorConnectBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerVendorConnectBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.manager_vendor_connect_activity, null, false), bindingComponent);
    }

    @NonNull
    public static ManagerVendorConnectBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerVendorConnectBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout fails this tag check and throws, with its actual tag in the
        // message.
        if (!"layout/manager_vendor_connect_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerVendorConnectBinder(bindingComponent, view);
    }
}
