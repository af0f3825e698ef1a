/*
 * Binds a LogUploadsHeaderVM to a header row: an outer frame holding a clickable inner row, an
 * image, a count text and a rotatable arrow container. The inner row's visibility and the arrow's
 * direction and visibility come from the view model. Property notifications from the view model
 * become bits in mDirtyFlags through onChangeViewModel. executeBindings takes and clears those
 * bits and refreshes only the affected views. A click on the inner row calls the view model's
 * onItemClick with expandContainer. The static inflate and bind methods create instances, and bind
 * throws unless the view's tag names this layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.manager.dashboard.log.LogUploadsHeaderVM;

public class LogUploadsHeaderItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * btnExpand has no bound value and is found by its id, placed at index 5 after the five tagged
     * views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnExpand, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageButton btnExpand;
    @NonNull
    public final com.lanlalor.infi.base.ui.components.RotatableViewContainer expandContainer;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    @Nullable
    private LogUploadsHeaderVM mViewModel;

    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LogUploadsHeaderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Six slots: indexes 0 to 4 are the tagged views and 5 is btnExpand from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnExpand = (ImageButton) bindings[5];
        this.expandContainer = (RotatableViewContainer) bindings[4];
        this.expandContainer.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback94 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigned rather than OR-ed, because 0x40 is part of every view mask and makes
                // any other pending bit redundant.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x40 left by the constructor, means a refresh is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // viewModel
            if (BR.viewModel == variableId) {
                // Any other id returns false without changing
                // state.
                setViewModel((com.lanlalor.infi.manager.dashboard.log.LogUploadsHeaderVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.manager.dashboard.log.LogUploadsHeaderVM ViewModel) {
        // Moves the change registration at local id 0 to the new view model and drops it for the
        // old one; with null nothing is observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object, separate from the view refresh requested
        // next.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.manager.dashboard.log.LogUploadsHeaderVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.manager.dashboard.log.LogUploadsHeaderVM) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property id sets its own bit and returns true; unknown ids return false and set
     * nothing. storiesCountFormatResId has no bit of its own, so it is re-read only with
     * storiesCountArgs or a whole-model change.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.manager.dashboard.log.LogUploadsHeaderVM ViewModel, int fieldId) {
        // whole view model
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // rootVisibility
        else if (fieldId == BR.rootVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // imageSource
        else if (fieldId == BR.imageSource) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // stories count
        else if (fieldId == BR.storiesCountArgs) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // arrowDirection
        else if (fieldId == BR.arrowDirection) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // arrowVisibility
        else if (fieldId == BR.arrowVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock keeps a change made during this pass from being
            // wiped; it sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.lanlalor.infi.manager.dashboard.log.LogUploadsHeaderVM viewModel = mViewModel;
        int viewModelStoriesCountFormatResId = 0;
        java.lang.Object viewModelImageSource = null;
        int viewModelArrowDirection = 0;
        int viewModelArrowVisibility = 0;
        java.lang.Object[] viewModelStoriesCountArgs = null;
        int viewModelRootVisibility = 0;

        // Each mask is one property's bit plus 0x1 and 0x40. For example, an arrowVisibility
        // notification sets 0x20: 0x20 & 0x61 is nonzero, so the value is read and applied, while
        // 0x20 & 0x51 is zero, so the arrow direction is left alone.
        if ((dirtyFlags & 0x7fL) != 0) {
            if (((dirtyFlags & 0x43L) != 0)) {
                    // With a null view model the ints stay 0, which is View.VISIBLE, so the inner
                    // row and the arrow container are shown, and 0 is also passed as the
                    // direction.
                    if (viewModel != null) {
                        // read viewModel.rootVisibility
                        viewModelRootVisibility = viewModel.getRootVisibility();
                    }
            }
            // Format resource id and arguments are read together, so the count text always pairs a
            // format with its own arguments.
            if (((dirtyFlags & 0x49L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.storiesCountFormatResId
                        viewModelStoriesCountFormatResId = viewModel.getStoriesCountFormatResId();
                        // read viewModel.storiesCountArgs
                        viewModelStoriesCountArgs = viewModel.getStoriesCountArgs();
                    }
            }
            if (((dirtyFlags & 0x45L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.imageSource
                        viewModelImageSource = viewModel.getImageSource();
                    }
            }
            if (((dirtyFlags & 0x51L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.arrowDirection
                        viewModelArrowDirection = viewModel.getArrowDirection();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.arrowVisibility
                        viewModelArrowVisibility = viewModel.getArrowVisibility();
                    }
            }
        }
        // Direction and visibility have separate bits, so changing one never re-applies the other.
        if ((dirtyFlags & 0x51L) != 0) {
            this.expandContainer.setViewDirection(viewModelArrowDirection);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.expandContainer.setVisibility(viewModelArrowVisibility);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The click listener goes on the inner row, not the outer frame, and is attached only
            // on a full invalidate.
            this.mboundView1.setOnClickListener(mCallback94);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // rootVisibility applies to the inner row; the outer frame's visibility is never
            // changed here.
            this.mboundView1.setVisibility(viewModelRootVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // The ic_placeholder_picture drawable goes in as the placeholder argument; the
            // remaining options are null, 0 or false.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView2, viewModelImageSource, (android.graphics.drawable.Drawable) null , 0, getDrawableFromResource(mboundView2, R.drawable.ic_placeholder_picture) , 0 , false , false , 0 , false , false , (com.bumptech.glide.load.engine.DiskCacheStrategy) null , false );
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // The count text comes from the format resource id and its argument array.
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.mboundView3, viewModelStoriesCountFormatResId, (String) null, viewModelStoriesCountArgs, (int[]) null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanlalor.infi.manager.dashboard.log.LogUploadsHeaderVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
        // The view model is read when the click happens; with none set the click is ignored.
        if (viewModelJavaLangObjectNull) {
            viewModel.onItemClick(this.expandContainer);
        }
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadsHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadsHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when attachToRoot is true, and
        // returns this binding.
        return DataBindingUtil.<com.lanlalor.infi.databinding.LogUploadsHeaderItemBinding>inflate(inflater, com.lanlalor.infi.R.layout.log_uploads_header_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadsHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadsHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, then passed to bind.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.log_uploads_header_item, null, false), bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadsHeaderItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadsHeaderItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, including null, throws instead of binding the
        // wrong views.
        if (!"layout/log_uploads_header_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lanlalor.infi.databinding.LogUploadsHeaderItemBinding(bindingComponent, view);
    }
}
