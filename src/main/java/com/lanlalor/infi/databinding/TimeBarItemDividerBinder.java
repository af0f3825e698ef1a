/*
 * Binds a TimeBarItemDividerViewModel to the divider ImageView: its drawable comes from getSource
 * and its padding from getPadding. setViewModel registers the model for change callbacks under
 * local id 0 and sets bit 0x1. onChangeViewModel maps _all, source and padding changes to bits
 * 0x1, 0x2 and 0x4, and invalidateAll uses 0x8. executeBindings copies and clears these bits under
 * the lock, then applies each property only when a bit that affects it is set, so a padding change
 * alone leaves the drawable untouched.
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
 * Binds timeline_timebar_item_divider: the divider image of the time bar and its padding.
 */
public class TimeBarItemDividerBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views are reached through binding slots, not by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.timebar.TimeBarItemDividerViewModel mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TimeBarItemDividerBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed object, the view model under local id 0.
        super(bindingComponent, root, 1);
        // Two slots: the FrameLayout at 0 and the ImageView at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets 0x8, which both masks in executeBindings include, so the first pass sets a null
        // drawable and zero padding if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both 0xb and 0xd, so this single bit forces both properties.
                mDirtyFlags = 0x8L;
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
        // Any other id returns false; a wrong type for viewModel throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.timebar.TimeBarItemDividerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.timebar.TimeBarItemDividerViewModel ViewModel) {
        // Moves the change listener from the previous model to this one, or only removes it for
        // null, so onFieldChange reports only the current model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps bits that earlier calls left pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings instead of running it now, so several changes share one pass.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.timebar.TimeBarItemDividerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the only registered object, the view model.
                return onChangeViewModel((com.lanlalor.infi.timeline.timebar.TimeBarItemDividerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.timebar.TimeBarItemDividerViewModel ViewModel, int fieldId) {
        // BR._all sets 0x1, which both masks include, so every property is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.source) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.padding) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other field id returns false and leaves the flags alone.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the clear happen in one locked step, so a bit set after the copy survives
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.timebar.TimeBarItemDividerViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelSource = null;
        // Without a model the drawable stays null and the padding 0, and both are still applied.
        int viewModelPadding = 0;

        // 0xb is 0x8 | 0x2 | 0x1: invalidate, source or new model. Example: a source change gives
        // dirtyFlags 0x2, 0x2 & 0xb = 0x2, so getSource is read, while 0x2 & 0xd = 0, so
        // getPadding is not called.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSource()
                    viewModelSource = viewModel.getSource();
                }
        }
        // 0xd is 0x8 | 0x4 | 0x1: invalidate, padding or new model; a padding change alone, 0x4,
        // passes here but not the 0xb test.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPadding()
                    viewModelPadding = viewModel.getPadding();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelSource);
        }
        // The one padding value is applied to every side of the image.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1
            android.databinding.adapters.ViewBindingAdapter.setPadding(this.mboundView1, viewModelPadding);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.source
        flag 2 (0x4L): viewModel.padding
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static TimeBarItemDividerBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimeBarItemDividerBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated root to the parent; false only borrows its layout
        // parameters.
        return DataBindingUtil.<TimeBarItemDividerBinder>inflate(inflater, R.layout.timeline_timebar_item_divider, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimeBarItemDividerBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimeBarItemDividerBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check runs.
        return bind(inflater.inflate(R.layout.timeline_timebar_item_divider, null, false), bindingComponent);
    }
    @NonNull
    public static TimeBarItemDividerBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimeBarItemDividerBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this string is accepted; any other tag, including null,
        // throws.
        if (!"layout/timeline_timebar_item_divider_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimeBarItemDividerBinder(bindingComponent, view);
    }
}
