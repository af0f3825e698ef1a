/*
 * Keeps the navigation drawer header's views in step with an observable MainActivityVM.
 * setViewModel registers the view model in observable slot 0, so its property changes come back
 * through onFieldChange and onChangeViewModel, which set one bit per property in mDirtyFlags.
 * executeBindings later takes and clears those bits and refreshes only the views that are marked:
 * it loads the cover and profile images through BindingUtils.loadImage and sets the name text.
 * Instances come from the static inflate and bind methods, and bind rejects a view whose tag does
 * not name this layout.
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
 * Binds timeline_nav_header: the cover image, profile image and name of the user at the top of
 * the navigation drawer.
 */
public class TimelineNavHeaderBinding extends ViewDataBinding {

    /**
     * Both lookup tables are null because there are no included layouts and no views found by id
     * alone, so all four views are found through their tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.MainActivityVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 1 passed to super reserves one observable slot, which setViewModel fills at index 0.
     * mapBindings fills a four-entry array whose indices match the views' tags.
     */
    public TimelineNavHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each bound view's tag is cleared once the view is found, and setRootTag records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value with bit 4 alone. Bit 4 is in every
        // mask in executeBindings, so the first pass fills all three views even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.MainActivityVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.MainActivityVM ViewModel) {
        // Moves the slot 0 listener to this object, so the new view model's later property changes
        // reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 alone matches all three masks, so replacing the view model refreshes the
            // cover, the profile image and the name together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.MainActivityVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot in use. A true result tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.timeline.MainActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.MainActivityVM ViewModel, int fieldId) {
        // BR._all is treated like a new view model. Each named property sets its own bit, and an
        // unrecognised property id returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.profileImageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.coverImageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives while the views
        // are being updated therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.MainActivityVM viewModel = mViewModel;
        java.lang.String viewModelCoverImageUrl = null;
        java.lang.String viewModelProfileImageUrl = null;
        java.lang.String viewModelName = null;

        // Mask 0x19 is bits 0, 3 and 4: a new view model, a cover URL change or a full
        // invalidation. For example, a name change alone leaves the flags at 0x2. That misses 0x19
        // and 0x15 but hits 0x13, so only the text is reset and neither image is reloaded.
        if ((dirtyFlags & 0x19L) != 0) {
                // With no view model the local stays null, and the view receives null below.
                if (viewModel != null) {
                    // read viewModel.getCoverImageUrl()
                    viewModelCoverImageUrl = viewModel.getCoverImageUrl();
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getProfileImageUrl()
                    viewModelProfileImageUrl = viewModel.getProfileImageUrl();
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getName()
                    viewModelName = viewModel.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView1, viewModelCoverImageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        // Mask 0x15 is bits 0, 2 and 4. The arguments match the cover load except the eighth,
        // which is true here.
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView2, viewModelProfileImageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, true, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        // Mask 0x13 is bits 0, 1 and 4.
        if ((dirtyFlags & 0x13L) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.profileImageUrl
        flag 3 (0x8L): viewModel.coverImageUrl
        flag 4 (0x10L): null
    flag mapping end*/

    @NonNull
    public static TimelineNavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The four-argument form hands the layout id to
        // DataBindingUtil, which builds the binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineNavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TimelineNavHeaderBinding>inflate(inflater, R.layout.timeline_nav_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineNavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.timeline_nav_header, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineNavHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineNavHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact marker. Any other tag means the view came from a
        // different layout, and a RuntimeException is thrown before any view is cast.
        if (!"layout/timeline_nav_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineNavHeaderBinding(bindingComponent, view);
    }
}
