/*
 * Drives a clickable log row from a LogVM: an image with padding, a background and a
 * rounded-capable load, plus title and subtitle texts. Model swaps and property notifications only
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes the bits under the
 * lock, reads the getters whose masks match and writes only those views. Clicks on the root row go
 * through one generated listener that forwards to whatever model is set at click time. Every
 * static inflate and bind factory ends in the constructor, which schedules the first full pass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.manager.dashboard.mvp.model.LogVM;

/**
 * Binds a LogVM to a clickable row with an image, a title and a subtitle in a LinearLayout root.
 * Dirty bits: 0x1 is a model swap or whole-object change, 0x2 is field image, 0x4 is field imageRounded, 0x8
 * is field title, 0x10 is field subtitle, and 0x20 is a full invalidation.
 */
public class LogItemBinder extends ViewDataBinding implements OnClickListener.Listener  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @Nullable
    private final View.OnClickListener mCallback57;
    @NonNull
    public final ImageView imageIv;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView subtitleTv;
    @NonNull
    public final TextView titleTv;
    // variables
    @Nullable
    private LogVM mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LogItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots. The model is watched in slot 0, the slot used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // Four views by index: 0 is the root row, 1 the image, 2 the title and 3 the subtitle.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageIv = (ImageView) bindings[1];
        this.imageIv.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared as well, so a second bind on the same view fails the tag check
        // in bind.
        this.mboundView0.setTag(null);
        this.subtitleTv = (TextView) bindings[3];
        this.subtitleTv.setTag(null);
        this.titleTv = (TextView) bindings[2];
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback57 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask in executeBindings, so this single assigned bit redraws
                // every view and attaches the click listener.
                mDirtyFlags = 0x20L;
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
        // viewModel is the only variable id accepted. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((LogVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LogVM ViewModel) {
        // Moves the observation in slot 0 to the new model, so notifications from the old object
        // stop arriving.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A null model is accepted. The texts then get null, padding and both background ids
            // get 0, and loadImage gets a null image and placeholder with rounding off.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public LogVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A true result lets the base class schedule a rebind for the bit just set.
                return onChangeViewModel((LogVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LogVM ViewModel, int fieldId) {
        // Field id _all means the whole object changed and shares bit 0x1 with a model swap.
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
        // Any other field id returns false and schedules nothing. Padding and background have no
        // bit of their own and are reread only on 0x1 or 0x20.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, then used outside it. A change that arrives
        // mid-pass sets new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable viewModelGetPlaceHolderContext = null;
        String viewModelTitle = null;
        int viewModelGetImagePaddingContext = 0;
        int viewModelGetBackgroundColorResIdContext = 0;
        Object viewModelImage = null;
        int viewModelGetBackgroundDrawableResId = 0;
        boolean viewModelImageRounded = false;
        String viewModelSubtitle = null;
        LogVM viewModel = mViewModel;

        // Mask 0x27 is 0x20|0x4|0x2|0x1, so fields image and imageRounded both trigger it. Placeholder, image
        // and rounding are reread together because loadImage takes all three. For example, if
        // field imageRounded fires, flags = 0x4. 0x4 & 0x27 is nonzero, so the image reloads. 0x4 & 0x29 is
        // 0, so the title is untouched.
        if ((dirtyFlags & 0x27L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPlaceHolder(getRoot().getContext())
                    viewModelGetPlaceHolderContext = viewModel.getPlaceHolder(getRoot().getContext());
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                    // read viewModel.isImageRounded
                    viewModelImageRounded = viewModel.isImageRounded();
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        // Mask 0x21 is 0x20|0x1, so padding and the two background ids are read only on a model
        // swap, a whole-object change or a full invalidation.
        if ((dirtyFlags & 0x21L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getImagePadding(getRoot().getContext())
                    viewModelGetImagePaddingContext = viewModel.getImagePadding(getRoot().getContext());
                    // read viewModel.getBackgroundColorResId(getRoot().getContext())
                    viewModelGetBackgroundColorResIdContext = viewModel.getBackgroundColorResId(getRoot().getContext());
                    // read viewModel.getBackgroundDrawableResId()
                    viewModelGetBackgroundDrawableResId = viewModel.getBackgroundDrawableResId();
                }
        }
        // Mask 0x31 is 0x20|0x10|0x1. For example, if field title fires, flags = 0x8. 0x8 & 0x29
        // is nonzero, so the title is set, while 0x8 & 0x31 is 0 and the subtitle stays as it is.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
        }
        // When both image groups are dirty, padding and background are applied to the image view
        // before loadImage runs on it in the same pass.
        if ((dirtyFlags & 0x21L) != 0) {

            ViewBindingAdapter.setPadding(this.imageIv, viewModelGetImagePaddingContext);
            BindingUtils.setBackground(this.imageIv, viewModelGetBackgroundDrawableResId, viewModelGetBackgroundColorResIdContext, 0);
        }
        if ((dirtyFlags & 0x27L) != 0) {

            // Only the image, the placeholder and the rounding flag come from the model. Every
            // other argument is fixed here.
            BindingUtils.loadImage(this.imageIv, viewModelImage, (Drawable) null, 0, viewModelGetPlaceHolderContext, 0, viewModelImageRounded, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        // Tests bit 0x20 alone. The listener is attached on the first pass and on any later
        // invalidateAll, not on model swaps.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView0.setOnClickListener(mCallback57);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleTv, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.titleTv, viewModelTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        LogVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no model set, a click does nothing.
        if (viewModelJavaLangObjectNull) {

            // Passes on the clicked view, which is the root row.
            viewModel.onItemClick(callbackArg_0);
        }
    }
    @NonNull
    public static LogItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LogItemBinder)DataBindingUtil.<LogItemBinder>inflate(inflater, R.layout.dashboard_log_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LogItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied.
        // bind then checks the root tag.
        return bind(inflater.inflate(R.layout.dashboard_log_item, null, false), bindingComponent);
    }
    @NonNull
    public static LogItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag marks the root of this layout. A view from another layout, or a root
        // whose tag an earlier binding cleared, throws here.
        if (!"layout/dashboard_log_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LogItemBinder(bindingComponent, view);
    }
}
