/*
 * Connects the lifestyle_favorites_activity layout to typed fields and feeds the recycler view
 * with the adapter of a LifeStyleFavoritesVM. setViewModel, or setVariable with BR.viewModel,
 * registers the model in observed slot 0, so the model's change notices arrive through
 * onFieldChange and set dirty bits. executeBindings takes and clears those bits under the lock. It
 * re-reads the adapter when any bit is set and adds item spacing only on a full invalidation. The
 * static inflate and bind overloads reach the constructor, which calls invalidateAll so that the
 * first pass does both steps.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.lifestyle.interest.favorite.mvp.model.LifeStyleFavoritesVM;

public class LifestyleFavoritesActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appbar;
    @Nullable
    private LifeStyleFavoritesVM mViewModel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Bit 1 means the view model was replaced or changed as a whole, bit 2 means its field adapter
     * changed, and bit 4 means a full invalidation. The starting value -1 keeps everything pending
     * until the constructor's invalidateAll narrows it to 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout mboundView0;

    static {
        // There are no included layouts; only appbar and toolbar need id lookups, in slots 2 and
        // 3, while the root is slot 0 and the recycler view is slot 1.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    public LifestyleFavoritesActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 is the single observed slot, local field id 0, used by setViewModel for the
        // model.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[2];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is tested together with the other bits, through mask 7, for the adapter, and
            // alone for the spacing.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.viewModel, so the caller can tell that the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LifeStyleFavoritesVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LifeStyleFavoritesVM ViewModel) {
        // Moves observed slot 0 to the new model and stops listening to the previous one; passing
        // null leaves nothing observed.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules a
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public LifeStyleFavoritesVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((LifeStyleFavoritesVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(LifeStyleFavoritesVM viewModel, int fieldId) {
        // A whole-object change sets bit 1 and a change to the adapter field sets bit 2; any other
        // field id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == BR.adapter) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // This stays null when there is no model, so the recycler view is then given a null
        // adapter.
        DataBindingAdapter viewModelAdapter = null;
        LifeStyleFavoritesVM viewModel = mViewModel;

        // Mask 7 covers bits 1, 2 and 4; for example, an adapter notice leaves the flags at 2, and
        // 2 & 7 = 2, so the adapter is read and set again.
        if ((dirtyFlags & 7L) != 0) {
            if (viewModel != null) {
                viewModelAdapter = viewModel.getAdapter();
            }
        }

        if ((dirtyFlags & 7L) != 0) {
            BindingUtils.setRecyclerViewAdapter(this.recyclerView, viewModelAdapter);
        }
        // Spacing is applied only on bit 4, so a model or adapter change (flags 1 or 2) does not
        // call setSpaceItemDecorator again.
        if ((4L & dirtyFlags) != 0) {
            // getDimension resolves the dimension resource to pixels as a float for the current
            // display.
            BindingUtils.setSpaceItemDecorator(this.recyclerView,
                    recyclerView.getResources().getDimension(R.dimen.margin_baseX0005),
                    0);
        }
    }

    @NonNull
    public static LifestyleFavoritesActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleFavoritesActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LifestyleFavoritesActivityBinding>inflate(inflater, R.layout.lifestyle_favorites_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LifestyleFavoritesActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleFavoritesActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lifestyle_favorites_activity, null, false), bindingComponent);
    }

    @NonNull
    public static LifestyleFavoritesActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LifestyleFavoritesActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root marker is rejected with a RuntimeException.
        if (!"layout/lifestyle_favorites_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleFavoritesActivityBinding(bindingComponent, view);
    }
}
