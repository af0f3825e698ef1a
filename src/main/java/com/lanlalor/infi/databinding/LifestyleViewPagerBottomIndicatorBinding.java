/*
 * Keeps a view pager and its ink page indicator in step with a LifeStyleViewPagerVM. Setting the
 * model, or a property notification from it, only sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes only the affected
 * values into the views. The adapter goes to BindingUtils together with the indicator. Every
 * static inflate and bind factory ends in the constructor, which schedules the first full pass.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.pager.DataBindingPagerAdapter;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.pager.InkPageIndicator;
import com.lanlalor.infi.lifestyle.model.LifeStyleViewPagerVM;

/**
 * Binds a LifeStyleViewPagerVM to a ViewPager and its InkPageIndicator inside a LinearLayout root.
 * Dirty bits: 0x1 is a model swap or whole-object change, 0x2 is field indicatorVisibility, 0x4 is field indicatorPageColor, 0x8
 * is field indicatorCurrentPageColor, and 0x10 is a full invalidation.
 */
public class LifestyleViewPagerBottomIndicatorBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final InkPageIndicator indicator;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ViewPager viewPager;
    // variables
    @Nullable
    private LifeStyleViewPagerVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LifestyleViewPagerBottomIndicatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots. The model is watched in slot 0, which both
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 1);
        // mapBindings collects the three tagged views by index: 0 is the LinearLayout root, 1 the
        // pager and 2 the indicator, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.indicator = (InkPageIndicator) bindings[2];
        this.indicator.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is mboundView0, so its tag is cleared too. Calling bind again on the same view
        // then fails the tag check in bind.
        this.mboundView0.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.viewPager.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so every view gets a value even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x10 is in every mask in executeBindings and
                // so stands for all the other bits.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable id this layout accepts. Any other id returns false so the
        // caller can tell nothing was set.
        if (BR.viewModel == variableId) {
            setViewModel((LifeStyleViewPagerVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LifeStyleViewPagerVM ViewModel) {
        // Moves the observation in slot 0 from the old model to the new one, so field changes from
        // the old object stop reaching onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A null model is accepted. The getters are then skipped, and executeBindings pushes
            // visibility 0, both colours 0 and a null adapter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public LifeStyleViewPagerVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A true result from here lets the base class schedule a rebind for the bit just
                // set.
                return onChangeViewModel((LifeStyleViewPagerVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LifeStyleViewPagerVM ViewModel, int fieldId) {
        // Field id _all means the whole object changed, so it shares bit 0x1 with a model swap and
        // refreshes everything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.indicatorVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.indicatorPageColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.indicatorCurrentPageColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other field id returns false and schedules nothing, so the adapter is reread only on
        // bit 0x1 or 0x10.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, then worked on outside it. A notification
        // that arrives mid-pass sets fresh bits and gets a later pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model is null. A default is never written for a clean
        // group, because each write block tests the same mask as its read block.
        int viewModelIndicatorCurrentPageColor = 0;
        int viewModelIndicatorPageColor = 0;
        DataBindingPagerAdapter viewModelAdapter = null;
        int viewModelIndicatorVisibility = 0;
        LifeStyleViewPagerVM viewModel = mViewModel;

        // Each mask is one field's bit plus 0x1 and 0x10. For example, if field indicatorPageColor fires, flags =
        // 0x4. Then 0x4 & 0x15 is nonzero and the page colour is reapplied. 0x4 & 0x13 and 0x4 &
        // 0x19 are zero, so visibility and the current-page colour stay as they are.
        if ((dirtyFlags & 0x19L) != 0) {

            if (viewModel != null) {
                // read viewModel.indicatorCurrentPageColor
                viewModelIndicatorCurrentPageColor = viewModel.getIndicatorCurrentPageColor();
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            if (viewModel != null) {
                // read viewModel.indicatorPageColor
                viewModelIndicatorPageColor = viewModel.getIndicatorPageColor();
            }
        }
        // Mask 0x11 holds no field bit. The adapter changes only with a new model, a whole-object
        // change or a full invalidation.
        if ((dirtyFlags & 0x11L) != 0) {

            if (viewModel != null) {
                // read viewModel.adapter
                viewModelAdapter = viewModel.getAdapter();
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            if (viewModel != null) {
                // read viewModel.indicatorVisibility
                viewModelIndicatorVisibility = viewModel.getIndicatorVisibility();
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.indicator.setVisibility(viewModelIndicatorVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.indicator.setPageIndicatorColor(viewModelIndicatorPageColor);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.indicator.setCurrentPageIndicatorColor(viewModelIndicatorCurrentPageColor);
        }
        // Runs after the three indicator setters, so the indicator already carries its visibility
        // and colours when BindingUtils receives it.
        if ((dirtyFlags & 0x11L) != 0) {
            BindingUtils.setViewPagerAdapter(this.viewPager, viewModelAdapter, this.indicator);
        }
    }
    @NonNull
    public static LifestyleViewPagerBottomIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleViewPagerBottomIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LifestyleViewPagerBottomIndicatorBinding)DataBindingUtil.<LifestyleViewPagerBottomIndicatorBinding>inflate(inflater, R.layout.lifestyle_view_pager_bottom_indicator, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LifestyleViewPagerBottomIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleViewPagerBottomIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied.
        // bind then checks the root tag.
        return bind(inflater.inflate(R.layout.lifestyle_view_pager_bottom_indicator, null, false), bindingComponent);
    }
    @NonNull
    public static LifestyleViewPagerBottomIndicatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleViewPagerBottomIndicatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag marks the root of this layout. A view from another layout, or a root
        // whose tag an earlier binding cleared, throws here.
        if (!"layout/lifestyle_view_pager_bottom_indicator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleViewPagerBottomIndicatorBinding(bindingComponent, view);
    }
}
