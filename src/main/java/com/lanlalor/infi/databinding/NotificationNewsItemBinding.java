/*
 * Binds a notification news item layout of four views (a container, an image and two texts) to a
 * NotificationNewsVM. setViewModel registers the model in observed slot 0. Property changes then
 * reach onFieldChange and onChangeViewModel, which OR a bit into mDirtyFlags and return true so
 * the base class schedules executeBindings. executeBindings takes and clears the bits, calls only
 * the model getters whose masks are hit, and pushes those values into the views. Clicks on the
 * container and the image go through _internalCallbackOnClick to the model's onClick, and
 * instances come from the static inflate and bind methods.
 */
package com.lanlalor.infi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * The class is itself the click target: each OnClickListener it builds carries a source id, and
 * _internalCallbackOnClick switches on that id.
 */
public class NotificationNewsItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
    (android.databinding.ViewDataBinding.IncludedLayouts) null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds =
    (android.util.SparseIntArray) null;
    @NonNull
    public final android.widget.ImageView imageIv;
    @NonNull
    public final android.widget.LinearLayout notificationContainer;
    @NonNull
    public final android.widget.TextView textTv;
    @NonNull
    public final android.widget.TextView timeTv;
    @Nullable
    private com.lanlalor.infi.notification.ui.item.NotificationNewsVM mViewModel;
    /**
     * Built once in the constructor with source id 2 and attached to imageIv; mCallback179 uses id
     * 1 and goes on the container.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback180;
    @Nullable
    private final android.view.View.OnClickListener mCallback179;
    /**
     * Bits are 0x1 for a replaced model or _all, 0x2 backgroundColor, 0x4 image, 0x8 text, 0x10
     * date and 0x20 full invalidate. They are read and written only under synchronized(this), and
     * the constructor's invalidateAll overwrites the all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NotificationNewsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local slots, matching slot 0 used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 1);
        // Finds the 4 views by their index: 0 is the root container, 1 the image, 2 the text view
        // and 3 the time view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageIv = (android.widget.ImageView) bindings[1];
        // Once the view is held in a field, its lookup tag is no longer needed, so it is cleared.
        this.imageIv.setTag(null);
        this.notificationContainer = (android.widget.LinearLayout) bindings[0];
        this.notificationContainer.setTag(null);
        this.textTv = (android.widget.TextView) bindings[2];
        this.textTv.setTag(null);
        this.timeTv = (android.widget.TextView) bindings[3];
        this.timeTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback180 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback179 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Queues the first full bind, which also attaches the click listeners. Without it the
        // views stay empty and unclickable until some later invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20 rather than ORing it. Every mask in executeBindings includes 0x20,
                // so this one bit rereads every getter and rebinds every view, listeners included.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a pending full invalidate, counts as unbound work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel must stay equal to the id passed to notifyPropertyChanged in setViewModel. Any other
        // id is refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.notification.ui.item.NotificationNewsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.notification.ui.item.NotificationNewsVM ViewModel) {
        // Moves observation of slot 0 from the previous model to this one, so changes on the old
        // model stop marking this binding dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in all four view masks, so a new model rereads every getter. It does not
            // reattach listeners, which only 0x20 does, but the listeners read mViewModel at click
            // time anyway.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings instead of running it here. Because bits accumulate, several
        // changes made before it runs are handled in one pass.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.notification.ui.item.NotificationNewsVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.notification.ui.item.NotificationNewsVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.notification.ui.item.NotificationNewsVM ViewModel, int fieldId) {
        // Field _all reuses bit 0x1 and rereads everything. Each other id sets a bit that only one
        // view's mask holds: 0x2 background, 0x4 image, 0x8 text, 0x10 date. Unknown ids return
        // false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.backgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots the bits and clears them under the lock. A change that lands while views are
        // being set then adds fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDate = null;
        java.lang.String viewModelImage = null;
        java.lang.String viewModelText = null;
        // Read once, so every getter in this pass uses the same model even if mViewModel is
        // replaced meanwhile.
        com.lanlalor.infi.notification.ui.item.NotificationNewsVM viewModel = mViewModel;
        // With a null model these defaults are bound: null strings, and color 0, which becomes a
        // fully transparent background.
        int viewModelBackgroundColor = 0;

        if ((dirtyFlags & 0x3fL) != 0) {


                // Example: a date change sets 0x10. 0x10 & 0x31 is nonzero, while 0x10 masked with
                // 0x25, 0x29 or 0x23 gives 0, so only getDate runs and only timeTv is set below.
                if ((dirtyFlags & 0x31L) != 0 && viewModel != null) {
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                }
                if ((dirtyFlags & 0x25L) != 0 && viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                }
                if ((dirtyFlags & 0x29L) != 0 && viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                }
                if ((dirtyFlags & 0x23L) != 0 && viewModel != null) {
                    // read viewModel.backgroundColor
                    viewModelBackgroundColor = viewModel.getBackgroundColor();
                }
        }
        // Only a full invalidate attaches the listeners, and it reuses the same listener objects
        // each time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.imageIv.setOnClickListener(mCallback180);
            this.notificationContainer.setOnClickListener(mCallback179);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Passes the getImage string and the placeholder drawable in two slots, with fixed
            // options, whenever the image, the model or everything is dirty.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.imageIv, viewModelImage, getDrawableFromResource(imageIv, R.drawable.ic_placeholder_picture), 0, getDrawableFromResource(imageIv, R.drawable.ic_placeholder_picture), 0, true, false, 0, false, true, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.notificationContainer, android.databinding.adapters.Converters.convertColorToDrawable(viewModelBackgroundColor));
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTv, viewModelText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, viewModelDate);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is the container and 2 the image. Both forward the clicked view to the same
        // onClick, so any distinction must come from the view argument.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.notification.ui.item.NotificationNewsVM viewModel = mViewModel;
                // mViewModel is read at click time, so a click while no model is set is dropped
                // without effect.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.notification.ui.item.NotificationNewsVM viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static NotificationNewsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationNewsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates notification_news_item under root, attaching it only when attachToRoot is true,
        // and returns its binding.
        return android.databinding.DataBindingUtil.<NotificationNewsItemBinding>inflate(inflater, R.layout.notification_news_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NotificationNewsItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationNewsItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.notification_news_item, null, false), bindingComponent);
    }
    @NonNull
    public static NotificationNewsItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationNewsItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string. A view from any other layout throws
        // RuntimeException before any view is cast.
        if (!"layout/notification_news_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationNewsItemBinding(bindingComponent, view);
    }
}
