/*
 * Shows one image of a pager item by passing the view model's image source to
 * BindingUtils.loadImage. setViewModel registers the model as observed field 0, so the model's
 * change notices arrive in onFieldChange and set dirty bits. The scheduled executeBindings then
 * reads getImageSource and loads the image again. Both views are located by their layout tags, so
 * there is no id table. mDirtyFlags is only touched under the instance lock.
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

/**
 * Binds lifestyle_interest_entry_viewpager_item: one image of an interest entry's pager.
 */
public class LifestyleInterestEntryViewpagerItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null, because no view here is looked up by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // variables
    @Nullable
    private com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryViewPagerItemVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LifestyleInterestEntryViewpagerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the observed-field slot that setViewModel fills with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Fills a 2-slot array: the frame in slot 0 and the image in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        // Clears the tags that located both views.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules a full pass. If no model is set by then, loadImage is called with a null
        // source.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; assigning it drops any other pending bits.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable accepted; any other id returns false without changing
        // anything.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryViewPagerItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryViewPagerItemVM ViewModel) {
        // Moves the change listener from the old model to the new one before the field is stored;
        // a null model only drops the old listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 marks the model as replaced, and the OR keeps bits that are already pending.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules a
        // pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryViewPagerItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryViewPagerItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryViewPagerItemVM ViewModel, int fieldId) {
        // A notice for the whole model is handled like a newly set model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageSource) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other field id returns false, so no pass is scheduled for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a notice that arrives during this pass
        // schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.lifestyle.interest.entry.mvp.model.LifeStyleInterestEntryViewPagerItemVM viewModel = mViewModel;
        // This stays null when there is no model, and that null is what loadImage receives.
        java.lang.Object viewModelImageSource = null;

        // Any of the three bits rereads the source. For example, an imageSource notice sets 0x2,
        // and 0x2 & 0x7 is nonzero. The other loadImage arguments are fixed literals, so only the
        // source changes from one pass to the next.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageSource()
                    viewModelImageSource = viewModel.getImageSource();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView1, viewModelImageSource, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.imageSource
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static LifestyleInterestEntryViewpagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestEntryViewpagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root serves only as the parent; when attachToRoot is false, the new view is not added to
        // it.
        return DataBindingUtil.<LifestyleInterestEntryViewpagerItemBinding>inflate(inflater, R.layout.lifestyle_interest_entry_viewpager_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LifestyleInterestEntryViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestEntryViewpagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.lifestyle_interest_entry_viewpager_item, null, false), bindingComponent);
    }
    @NonNull
    public static LifestyleInterestEntryViewpagerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestEntryViewpagerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view other than this layout's root, including one with a null tag, fails with a
        // RuntimeException that shows the tag it found.
        if (!"layout/lifestyle_interest_entry_viewpager_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleInterestEntryViewpagerItemBinding(bindingComponent, view);
    }
}
