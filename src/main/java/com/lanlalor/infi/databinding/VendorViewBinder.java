/*
 * Binds a vendor button layout to a VendorView.ViewModel. The floating button shows the model's
 * icon, tint and alpha, the text view shows its count and count visibility, and a click on the
 * button calls the model's onVendorClicked. setViewModel registers the model, so its change events
 * reach onChangeViewModel, which marks the binder dirty and requests a rebind. executeBindings
 * then copies all five values into the views together whenever either dirty bit is set.
 * Construction takes an array of root views, and the first one is passed to the base class as the
 * root.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.manager.timeline.main.view.VendorView;

public class VendorViewBinder extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @Nullable
    private VendorView.ViewModel mViewModel;
    // views
    @NonNull
    public final FloatingActionButton icon;
    @NonNull
    public final TextView tvCount;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback129;
    /**
     * Pending-work bits: 0x1 for a new or wholly changed view model and 0x2 for a full refresh
     * from invalidateAll. Both are cleared by executeBindings.
     */
    private long mDirtyFlags = -1L;

    public VendorViewBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        super(bindingComponent, roots[0], 1);
        // Both views are found through binding tags, so the id table is null and the two-element
        // array is filled from the tagged roots.
        final Object[] bindings = mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds);
        this.icon = (FloatingActionButton) bindings[0];
        this.icon.setTag(null);
        this.tvCount = (TextView) bindings[1];
        this.tvCount.setTag(null);
        setRootTag(roots);
        // listeners
        this.mCallback129 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 matches both masks in executeBindings, so the next pass rereads every value and
            // also attaches the click listener.
            mDirtyFlags = 0x2L;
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
            setViewModel((VendorView.ViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VendorView.ViewModel ViewModel) {
        // Moves change observation to the new model; events for slot 0 then come from it.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 makes the next pass reread the values but leaves the click listener as it was.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public VendorView.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered; any other slot returns false.
                return onChangeViewModel((VendorView.ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(VendorView.ViewModel ViewModel, int fieldId) {
        // Only field id _all (the whole object changed) marks the view model dirty. A change notified
        // with any other field id returns false and does not refresh count, icon, alpha or color.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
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
            // Snapshot and clear under the lock, so a change arriving during the pass waits for
            // the next one instead of being lost.
            mDirtyFlags = 0;
        }
        String viewModelCount = null;
        int viewModelCountVisibility = 0;
        Drawable viewModelIcon = null;
        float viewModelAlpha = 0;
        int viewModelBackgroundColor = 0;
        VendorView.ViewModel viewModel = mViewModel;

        // 0x3 = 0x1 | 0x2: either a model change or a full refresh rereads all five values in one
        // go.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the defaults are applied: no icon, tint color 0, null text,
                // visibility 0 (View.VISIBLE) and alpha 0.
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getCount();
                    // read viewModel.countVisibility
                    viewModelCountVisibility = viewModel.getCountVisibility();
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                    // read viewModel.alpha
                    viewModelAlpha = viewModel.getAlpha();
                    // read viewModel.backgroundColor
                    viewModelBackgroundColor = viewModel.getBackgroundColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelIcon);
            BindingUtils.setBackgroundTint(this.icon, viewModelBackgroundColor);
            TextViewBindingAdapter.setText(this.tvCount, viewModelCount);
            this.tvCount.setVisibility(viewModelCountVisibility);
            // View.setAlpha exists only from API 11, so on older builds the button keeps its
            // current alpha.
            if(getBuildSdkInt() >= 11) {
                this.icon.setAlpha(viewModelAlpha);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Set only on a full refresh, so it stays on the button when the model is replaced.
            this.icon.setOnClickListener(mCallback129);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        VendorView.ViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click while no model is set is ignored.
        if (viewModelJavaLangObjectNull) {


            viewModel.onVendorClicked();
        }
    }
    @NonNull
    public static VendorViewBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VendorViewBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates manager_main_vendor_view through DataBindingUtil, which creates and returns the
        // binding for the inflated views.
        return (VendorViewBinder)DataBindingUtil.<VendorViewBinder>inflate(inflater, com.lanlalor.infi.R.layout.manager_main_vendor_view, root, attachToRoot, bindingComponent);
    }
}
