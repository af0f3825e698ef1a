/*
 * Binds an expandable log entry's image, title, subtitle, background and arrow direction from its
 * view model, and sends taps on the whole row back to it. The dirty-mask scheme works as follows.
 * setViewModel and field-change callbacks set bits. executeBindings copies and clears the mask,
 * calls only the getters whose mask matches and updates the matching views. The expand button is
 * found by id and gets no binding or listener here. A tap on the row container passes the
 * rotatable expand container to the view model.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.base.ui.components.RotatableViewContainer;
import com.lanlalor.infi.manager.dashboard.mvp.model.ExpandableLogVM;

public class ExpandableLogItemBinder extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only btnExpand is mapped through its id, at index 5. The other five views are mapped by
        // binding tag and have their tags cleared in the constructor; btnExpand keeps its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnExpand, 5);
    }

    // views
    @NonNull
    public final ImageButton btnExpand;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final RotatableViewContainer expandContainer;
    @NonNull
    public final ImageView imageIv;
    @NonNull
    public final TextView subtitleTv;
    @NonNull
    public final TextView titleTv;
    // variables
    @Nullable
    private ExpandableLogVM mViewModel;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback177;
    // bit 0: view model, bits 1-5: observed view model fields, bit 6: initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ExpandableLogItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills an array of 6 views; index 0 is the root containerLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnExpand = (ImageButton) bindings[5];
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.expandContainer = (RotatableViewContainer) bindings[4];
        this.expandContainer.setTag(null);
        this.imageIv = (ImageView) bindings[1];
        this.imageIv.setTag(null);
        this.subtitleTv = (TextView) bindings[3];
        this.subtitleTv.setTag(null);
        this.titleTv = (TextView) bindings[2];
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback177 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 6, 0x40, appears in every mask in executeBindings, so after this call the next
            // pass sets every view and attaches the listener.
            mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ExpandableLogVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ExpandableLogVM viewModel) {
        // Moves the slot 0 change listener from the old view model to the new one; null only
        // unregisters.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0 is in every view mask except the listener's, so a new view model refreshes all
            // bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public ExpandableLogVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ExpandableLogVM) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true requests a rebind. Each field sets one bit: image 0x2, imageRounded 0x4,
     * title 0x8, subtitle 0x10, arrowDirection 0x20. Other field ids return false.
     */
    private boolean onChangeViewModel(ExpandableLogVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.imageRounded) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.arrowDirection) {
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
        // With a null view model these defaults are applied: null texts, image and placeholder, no
        // rounding, and 0 for padding, arrow direction and both background ids.
        int viewModelArrowDirection = 0;
        Drawable viewModelPlaceHolder = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSubtitle = null;
        int viewModelImagePadding = 0;
        Object viewModelImage = null;
        int viewModelBackgroundColorResId = 0;
        int viewModelBackgroundDrawableResId = 0;
        boolean viewModelIsImageRounded = false;
        // Copying and zeroing the mask under the lock means a change that arrives mid-pass sets
        // new bits and triggers a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpandableLogVM viewModel = mViewModel;
        // 0x7f covers bits 0 to 6, so the block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {
                // Placeholder, image and rounding are read together because loadImage needs all
                // three. Example: a change to field imageRounded gives flags 0x4, and 0x4 & 0x47 = 0x4, so
                // the whole image reloads.
                if ((dirtyFlags & 0x47L) != 0 && viewModel != null) {
                    // read viewModel.placeHolder
                    viewModelPlaceHolder = viewModel.getPlaceHolder(getRoot().getContext());
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                    // read viewModel.isImageRounded
                    viewModelIsImageRounded = viewModel.isImageRounded();
                }
                // 0x49 is bits 0, 3 and 6: a new view model, a title change or the first pass.
                if ((dirtyFlags & 0x49L) != 0 && viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // 0x61 is bits 0, 5 and 6.
                if ((dirtyFlags & 0x61L) != 0 && viewModel != null) {
                    // read viewModel.arrowDirection
                    viewModelArrowDirection = viewModel.getArrowDirection();
                }
                // 0x41 is only bits 0 and 6, so padding and background have no field bit of their
                // own. Example: a title change gives 0x8, and 0x8 & 0x41 = 0, so padding and
                // background are left alone.
                if ((dirtyFlags & 0x41L) != 0 && viewModel != null) {
                    // read viewModel.imagePadding
                    viewModelImagePadding = viewModel.getImagePadding(getRoot().getContext());
                    // read viewModel.backgroundColorResId
                    viewModelBackgroundColorResId = viewModel.getBackgroundColorResId(getRoot().getContext());
                    // read viewModel.backgroundDrawableResId
                    viewModelBackgroundDrawableResId = viewModel.getBackgroundDrawableResId();
                }
                // 0x51 is bits 0, 4 and 6.
                if ((dirtyFlags & 0x51L) != 0 && viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Only the first pass or invalidateAll attaches the listener, because the callback
            // reads the current view model at click time.
            this.containerLayout.setOnClickListener(mCallback177);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The arrow direction goes to the rotatable container, not to btnExpand.
            this.expandContainer.setViewDirection(viewModelArrowDirection);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Applies the same padding on all four sides, then sets the background from a drawable
            // id and a color id supplied by the view model.
            ViewBindingAdapter.setPadding(this.imageIv, viewModelImagePadding);
            BindingUtils.setBackground(this.imageIv, viewModelBackgroundDrawableResId, viewModelBackgroundColorResId, 0);
        }
        if ((dirtyFlags & 0x47L) != 0) {
            // Loads the image with the view model's placeholder and rounding flag; the other
            // arguments are fixed.
            BindingUtils.loadImage(this.imageIv, viewModelImage, (Drawable) null, 0, viewModelPlaceHolder, 0, viewModelIsImageRounded, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleTv, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.titleTv, viewModelTitle);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read at click time, so a tap reaches the current one and is ignored
        // when none is set. The expand container is passed instead of the tapped view.
        ExpandableLogVM viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onItemClick(expandContainer);
        }
    }

    @NonNull
    public static ExpandableLogItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExpandableLogItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates dashboard_log_item_expandable and builds this binding
        // for its root.
        return (ExpandableLogItemBinder)DataBindingUtil.<ExpandableLogItemBinder>inflate(inflater, com.lanlalor.infi.R.layout.dashboard_log_item_expandable, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ExpandableLogItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExpandableLogItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.dashboard_log_item_expandable, null, false), bindingComponent);
    }
    @NonNull
    public static ExpandableLogItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExpandableLogItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/dashboard_log_item_expandable_0"; any other tag
        // throws a RuntimeException that shows the tag found.
        if (!"layout/dashboard_log_item_expandable_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpandableLogItemBinder(bindingComponent, view);
    }
}
