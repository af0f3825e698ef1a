/*
 * Binds a LogChildVM to a clickable row holding an image and two lines of text, and passes a tap
 * on the row to the model together with the tapped view. Replacing the model or an observed field
 * change only sets bits and requests a rebind. executeBindings then snapshots those bits and
 * updates just the views their masks select. The image's padding and background follow only a new
 * model or full invalidation, while the image load, title and subtitle also follow their own field
 * changes. The inflate and bind helpers produce instances and require the root view's layout tag.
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
import com.lanlalor.infi.manager.dashboard.mvp.model.LogChildVM;

/**
 * Binds a LogChildVM to an image, a title and a subtitle in a clickable row. Dirty bits: 1 means
 * the model was replaced, 2/4/8/16 correspond to fields image/imageRounded/title/subtitle, and 32 means full
 * invalidation.
 */
public class DashboardLogItemChildBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private LogChildVM mViewModel;
    @Nullable
    private final View.OnClickListener mCallback95;
    /**
     * Pending-change bitmask laid out in the class comment; the constructor sets it to all ones
     * before invalidateAll narrows it to 32.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public DashboardLogItemChildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A single observed object: the model, in slot 0.
        super(bindingComponent, root, 1);

        // Four tagged views: the row at 0, the image at 1, the title at 2 and the subtitle at 3,
        // matching the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mDirtyFlags = -1L;

        this.mboundView0 = ((LinearLayout)bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((ImageView)bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2 = ((TextView)bindings[2]);
        this.mboundView2.setTag(null);
        this.mboundView3 = ((TextView)bindings[3]);
        this.mboundView3.setTag(null);

        this.setRootTag(root);
        // The only click listener; its id 1 is not inspected, because _internalCallbackOnClick has
        // a single path.
        this.mCallback95 = new OnClickListener(this, 1);

        // The first rebind reads every value and attaches the row's listener.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in every mask in executeBindings, so it forces a complete pass.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is ignored and reported as not set.
        if (BR.viewModel == variableId) {
            this.setViewModel((LogChildVM)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable LogChildVM ViewModel) {
        // Observes the new model in slot 0 so its field notifications reach onFieldChange.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 belongs to every view mask, so a new model refreshes padding, background,
            // image, title and subtitle, but not the row listener, which needs bit 32.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public LogChildVM getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeViewModel;
        // Only slot 0 is ever registered; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                onChangeViewModel = this.onChangeViewModel((LogChildVM)object, fieldId);
                break;
            default:
                onChangeViewModel = false;
                break;
        }

        return onChangeViewModel;
    }

    private boolean onChangeViewModel(LogChildVM viewModel, int fieldId) {
        boolean changed = true;
        // Field id _all sets the same bit as a new model. Fields image and imageRounded both reload the image
        // (mask 39), title updates the title (41) and subtitle the subtitle (49). Unknown ids return
        // false and request no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
        } else if (fieldId == BR.image) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
        } else if (fieldId == BR.imageRounded) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
        } else if (fieldId == BR.title) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
        } else if (fieldId == BR.subtitle) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock means changes that arrive during the update set new bits for
            // a later pass rather than being dropped.
            this.mDirtyFlags = 0L;
        }

        String viewModelTitle = null;
        int viewModelGetImagePaddingContext = 0;
        Drawable viewModelGetPlaceHolderContext = null;
        int viewModelGetBackgroundColorResIdContext = 0;
        Object viewModelImage = null;
        int viewModelGetBackgroundDrawableResId = 0;
        boolean viewModelImageRounded = false;
        String viewModelSubtitle = null;
        LogChildVM viewModel = this.mViewModel;
        // With a null model the locals keep their defaults, so the selected views receive 0
        // padding, a null image and placeholder, false for rounding, and null text.
        if ((dirtyFlags & 63L) != 0L) {
            if ((dirtyFlags & 39L) != 0L) {
                if (viewModel != null) {
                    // The placeholder needs a Context, taken from the root view. It is read
                    // alongside the image because it is used only when the image is loaded.
                    viewModelGetPlaceHolderContext = viewModel.getPlaceHolder(this.getRoot().getContext());
                    viewModelImage = viewModel.getImage();
                    viewModelImageRounded = viewModel.isImageRounded();
                }
            }

            if ((dirtyFlags & 41L) != 0L) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
            }

            // 33 = 32|1: padding, background colour and background drawable are read only on full
            // invalidation or a new model. No field id maps to them, so changing them on the same
            // model needs setViewModel or invalidateAll.
            if ((dirtyFlags & 33L) != 0L) {
                if (viewModel != null) {
                    viewModelGetImagePaddingContext = viewModel.getImagePadding(this.getRoot().getContext());
                    viewModelGetBackgroundColorResIdContext = viewModel.getBackgroundColorResId(this.getRoot().getContext());
                    viewModelGetBackgroundDrawableResId = viewModel.getBackgroundDrawableResId();
                }
            }

            if ((dirtyFlags & 49L) != 0L) {
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
            }
        }

        if ((dirtyFlags & 32L) != 0L) {
            // Attached only on full invalidation; the listener reads the model at tap time, so
            // later model changes need no reattachment.
            this.mboundView0.setOnClickListener(this.mCallback95);
        }

        if ((dirtyFlags & 33L) != 0L) {
            ViewBindingAdapter.setPadding(this.mboundView1, viewModelGetImagePaddingContext);
            BindingUtils.setBackground(this.mboundView1, viewModelGetBackgroundDrawableResId, viewModelGetBackgroundColorResIdContext, 0);
        }

        // Example: an imageRounded change sets bit 4. 4 & 39 is nonzero, so the image is reloaded
        // with the new rounding flag, while 4 & 41, 4 & 49 and 4 & 33 are zero, so nothing else
        // changes.
        if ((dirtyFlags & 39L) != 0L) {
            // Only the image, placeholder and rounding flag come from the model; every other
            // argument is a fixed null, 0 or false.
            BindingUtils.loadImage(this.mboundView1, viewModelImage, (Drawable) null, 0, viewModelGetPlaceHolderContext, 0, viewModelImageRounded, false, 0, false, false, (DiskCacheStrategy) null, false);
        }

        if ((dirtyFlags & 41L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
        }

        if ((dirtyFlags & 49L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelSubtitle);
        }
    }

    /**
     * Ignores sourceId because there is only one listener. With no model a tap does nothing;
     * otherwise the clicked row view is passed to onItemClick.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        boolean viewModelSet;
        LogChildVM viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModelSet = true;
        }
        else {
            viewModelSet = false;
        }

        if (viewModelSet) {
            viewModel.onItemClick(callbackArg);
        }
    }

    @NonNull
    public static DashboardLogItemChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DashboardLogItemChildBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DashboardLogItemChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaches the view only when attachToRoot is true,
        // and builds this binding from the result.
        return (DashboardLogItemChildBinding) DataBindingUtil.inflate(inflater, R.layout.dashboard_log_item_child, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DashboardLogItemChildBinding inflate(@NonNull LayoutInflater inflater) {
        return DashboardLogItemChildBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DashboardLogItemChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind for the tag check.
        return DashboardLogItemChildBinding.bind(inflater.inflate(R.layout.dashboard_log_item_child, null, false), bindingComponent);
    }

    @NonNull
    public static DashboardLogItemChildBinding bind(@NonNull View view) {
        return DashboardLogItemChildBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DashboardLogItemChildBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other view causes a
        // RuntimeException naming the tag found.
        if("layout/dashboard_log_item_child_0".equals(view.getTag())) {
            return new DashboardLogItemChildBinding(bindingComponent, view);
        }

        throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
    }
}
