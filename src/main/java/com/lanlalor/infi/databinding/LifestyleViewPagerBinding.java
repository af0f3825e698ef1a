/*
 * Drives a pager screen from a LifeStyleViewPagerVM: the model's adapter goes to the ViewPager
 * together with the page indicator, and its visibility and two colors go to the indicator. The
 * model is observed under local id 0. Its change callback turns each known property into one bit
 * of mDirtyFlags, and setters only set bits and ask for a rebind. executeBindings later takes and
 * clears the bits, reads only the values whose mask matches, and applies them to the views.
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
import android.widget.FrameLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.pager.DataBindingPagerAdapter;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.pager.InkPageIndicator;
import com.lanlalor.infi.lifestyle.model.LifeStyleViewPagerVM;

public class LifestyleViewPagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final InkPageIndicator indicator;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private LifeStyleViewPagerVM mViewModel;
    /**
     * Bit map: 0x1 new model or full change, 0x2 visibility, 0x4 page color, 0x8 current-page
     * color, 0x10 invalidateAll.
     */
    private long mDirtyFlags;

    public LifestyleViewPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, id 0, the view model.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Three slots: 0 root frame, 1 pager, 2 indicator; there are no includes.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.indicator = (InkPageIndicator) bindings[2];
        this.indicator.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.viewPager.setTag(null);
        setRootTag(root);
        // Runs once the views are assigned, so the first pass reads every value.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x10, dropping other bits; 0x10 is in all five masks, so everything is read
            // and set.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * No included bindings exist, so only this binding's own flags count.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LifeStyleViewPagerVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LifeStyleViewPagerVM viewModel) {
        // Observes the new model under local id 0, so its notifications reach onChangeViewModel.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public LifeStyleViewPagerVM getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is registered, so other ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((LifeStyleViewPagerVM) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(LifeStyleViewPagerVM viewModel, int fieldId) {
        // fieldId _all means every property changed. It sets 0x1, the same bit as a new view model,
        // which all four masks contain.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.indicatorVisibility) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.indicatorPageColor) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.indicatorCurrentPageColor) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared under one lock, so a change made during the pass sets fresh
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // fields
        LifeStyleViewPagerVM viewModel = this.mViewModel;
        // values
        int viewModelIndicatorCurrentPageColor = 0;
        // With a null model these defaults are applied: visibility and colors 0, adapter null.
        int viewModelIndicatorPageColor = 0;
        DataBindingPagerAdapter viewModelAdapter = null;
        int viewModelIndicatorVisibility = 0;

        // 31 covers all five bits, so any dirty bit enters the read block.
        if ((31L & dirtyFlags) != 0L) {

            // 25 = 0x10 | 0x08 | 0x01: the current-page color follows field indicatorCurrentPageColor as well as the two
            // shared bits.
            if ((25L & dirtyFlags) != 0L) {

                if (viewModel != null) {
                    // read viewModel.indicatorCurrentPageColor
                    viewModelIndicatorCurrentPageColor = viewModel.getIndicatorCurrentPageColor();
                }
            }


            // 21 = 0x10 | 0x04 | 0x01: the page color follows field indicatorPageColor.
            if ((21L & dirtyFlags) != 0L) {

                if (viewModel != null) {
                    // read viewModel.indicatorPageColor
                    viewModelIndicatorPageColor = viewModel.getIndicatorPageColor();
                }
            }


            // 17 = 0x10 | 0x01: the adapter is read again only on a full invalidate, a new model
            // or an _all notification, since no single field is tied to it.
            if ((17L & dirtyFlags) != 0L) {

                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
            }


            // 19 = 0x10 | 0x02 | 0x01: indicator visibility follows field indicatorVisibility.
            if ((19L & dirtyFlags) != 0L) {

                if (viewModel != null) {
                    // read viewModel.indicatorVisibility
                    viewModelIndicatorVisibility = viewModel.getIndicatorVisibility();
                }
            }
        }
        // Example: an indicatorPageColor notification sets 0x4; only 4 & 21 is nonzero, so only
        // the page color is read and set.
        if ((19L & dirtyFlags) != 0L) {

            this.indicator.setVisibility(viewModelIndicatorVisibility);
        }
        if ((21L & dirtyFlags) != 0L) {

            this.indicator.setPageIndicatorColor(viewModelIndicatorPageColor);
        }
        if ((25L & dirtyFlags) != 0L) {

            this.indicator.setCurrentPageIndicatorColor(viewModelIndicatorCurrentPageColor);
        }
        if ((17L & dirtyFlags) != 0L) {

            // Runs after the indicator's visibility and colors have been set in this pass, and
            // passes the pager, adapter and indicator together.
            BindingUtils.setViewPagerAdapter(this.viewPager, viewModelAdapter, this.indicator);
        }
    }

    @NonNull
    public static LifestyleViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through DataBindingUtil with the default component, which builds this binding
        // via the layout's tag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LifestyleViewPagerBinding) DataBindingUtil.<com.lanlalor.infi.databinding.LifestyleViewPagerBinding>inflate(inflater, R.layout.lifestyle_view_pager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LifestyleViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.lifestyle_view_pager, null, false), bindingComponent);
    }

    @NonNull
    public static LifestyleViewPagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleViewPagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with this string is accepted; any other tag, null included,
        // throws.
        if (!"layout/lifestyle_view_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleViewPagerBinding(bindingComponent, view);
    }
}
