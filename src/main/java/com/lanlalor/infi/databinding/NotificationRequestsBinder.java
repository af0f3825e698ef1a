/*
 * Binds a notification request item layout of six views (a container, an image, two texts and
 * confirm and trash icons) to a NotificationRequestsVM. setViewModel observes the model in slot 0.
 * Each property change sets one bit in mDirtyFlags through onChangeViewModel, and executeBindings
 * later takes the bits, calls only the matching getters and updates only the affected views. A
 * full invalidate also attaches four click listeners and tints the two action icons. Every click
 * is routed through _internalCallbackOnClick to the same model onClick, and bind checks the root
 * tag before building an instance.
 */
package com.lanlalor.infi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * Serves as the target of its own OnClickListener objects, which report a source id from 1 to 4.
 */
public class NotificationRequestsBinder extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
    (android.databinding.ViewDataBinding.IncludedLayouts) null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds =
    (android.util.SparseIntArray) null;
    @NonNull
    public final android.widget.ImageView confirmIv;
    @NonNull
    public final android.widget.ImageView imageIv;
    @NonNull
    public final android.widget.LinearLayout notificationContainer;
    @NonNull
    public final android.widget.TextView textTv;
    @NonNull
    public final android.widget.TextView timeTv;
    @NonNull
    public final android.widget.ImageView trashIv;
    @Nullable
    private com.lanlalor.infi.notification.ui.item.NotificationRequestsVM mViewModel;
    /**
     * Source ids: mCallback142 is 1 for the container, mCallback143 is 2 for the image,
     * mCallback144 is 3 for trash and this one is 4 for confirm. All are created once in the
     * constructor.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback144;
    @Nullable
    private final android.view.View.OnClickListener mCallback145;
    @Nullable
    private final android.view.View.OnClickListener mCallback142;
    @Nullable
    private final android.view.View.OnClickListener mCallback143;
    /**
     * Besides the model-change bits listed in onChangeViewModel, 0x40 marks a full invalidate.
     * Every view mask in executeBindings contains 0x40 and 0x1, so either bit rebinds all views,
     * but only 0x40 reattaches listeners and tints.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NotificationRequestsBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, the model in slot 0.
        super(bindingComponent, root, 1);
        // Maps 6 views: 0 container, 1 image, 2 text, 3 time, 4 trash and 5 confirm, matching the
        // casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.confirmIv = (android.widget.ImageView) bindings[5];
        this.confirmIv.setTag(null);
        this.imageIv = (android.widget.ImageView) bindings[1];
        this.imageIv.setTag(null);
        this.notificationContainer = (android.widget.LinearLayout) bindings[0];
        this.notificationContainer.setTag(null);
        this.textTv = (android.widget.TextView) bindings[2];
        this.textTv.setTag(null);
        this.timeTv = (android.widget.TextView) bindings[3];
        this.timeTv.setTag(null);
        this.trashIv = (android.widget.ImageView) bindings[4];
        this.trashIv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback144 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback145 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback142 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback143 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets the first full bind in motion. Listeners and icon tints are applied only on 0x40
        // passes, so without this call the icons would stay untinted and nothing would be
        // clickable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment; the previous bits do not matter because 0x40 alone already
                // selects everything.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports work while any bit remains, even one for a view whose value would not
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel must match the id in notifyPropertyChanged inside setViewModel. Other ids return
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.notification.ui.item.NotificationRequestsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.notification.ui.item.NotificationRequestsVM ViewModel) {
        // Stops observing the previous model and observes this one in slot 0, so only the current
        // model's property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks a model swap. This rereads all five getters without re-running the 0x40-only
            // setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Defers the work to executeBindings; bits set by several calls before it runs are handled
        // in one pass.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.notification.ui.item.NotificationRequestsVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; any other id returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.notification.ui.item.NotificationRequestsVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.notification.ui.item.NotificationRequestsVM ViewModel, int fieldId) {
        // Field _all and a new model share 0x1, which rereads everything. The others map to 0x2
        // background, 0x4 image, 0x8 text, 0x10 date and 0x20 actions visibility. Ids not listed
        // return false and cause no rebind.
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
        else if (fieldId == BR.actionsVisibility) {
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
        // Bits are copied and zeroed under the same lock that writers use. A change racing with
        // this pass lands in mDirtyFlags and schedules a fresh pass instead of vanishing.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a null model: 0 visibility is View.VISIBLE, so both action icons show; the
        // strings stay null and color 0 is transparent.
        int viewModelActionsVisibility = 0;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelImage = null;
        java.lang.String viewModelText = null;
        // Read once so all getters and views in this pass refer to one model.
        com.lanlalor.infi.notification.ui.item.NotificationRequestsVM viewModel = mViewModel;
        int viewModelBackgroundColor = 0;

        // 0x7f covers all seven bits, so any pending change enters the reads below.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Example: an actionsVisibility change sets 0x20, and 0x20 & 0x61 is nonzero. The
                // other masks (0x51, 0x45, 0x49, 0x43) give 0 with 0x20, so only this getter runs
                // and only the two icons change visibility.
                if ((dirtyFlags & 0x61L) != 0 && viewModel != null) {
                    // read viewModel.actionsVisibility
                    viewModelActionsVisibility = viewModel.getActionsVisibility();
                }
                if ((dirtyFlags & 0x51L) != 0 && viewModel != null) {
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                }
                if ((dirtyFlags & 0x45L) != 0 && viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                }
                if ((dirtyFlags & 0x49L) != 0 && viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                }
                if ((dirtyFlags & 0x43L) != 0 && viewModel != null) {
                    // read viewModel.backgroundColor
                    viewModelBackgroundColor = viewModel.getBackgroundColor();
                }
        }
        // Runs only on a full invalidate. Listeners and tints do not depend on the model, so model
        // changes skip them.
        if ((dirtyFlags & 0x40L) != 0) {
            this.confirmIv.setOnClickListener(mCallback145);
            // Applies the colorAccent color to the confirm icon through BindingUtils, with the
            // other arguments fixed.
            com.lanlalor.infi.base.binding.BindingUtils.setImageDrawableResource(this.confirmIv, 0, getColorFromResource(confirmIv, R.color.colorAccent), 0, (android.graphics.Bitmap)null);
            this.imageIv.setOnClickListener(mCallback143);
            this.notificationContainer.setOnClickListener(mCallback142);
            this.trashIv.setOnClickListener(mCallback144);
            // The trash icon gets the black_32_opaque color in the same way.
            com.lanlalor.infi.base.binding.BindingUtils.setImageDrawableResource(this.trashIv, 0, getColorFromResource(trashIv, R.color.black_32_opaque), 0, (android.graphics.Bitmap)null);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // One model value drives both action icons, so they always share a visibility.
            this.confirmIv.setVisibility(viewModelActionsVisibility);
            this.trashIv.setVisibility(viewModelActionsVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // The image is loaded from the getImage string, with the placeholder drawable passed
            // in two slots and fixed options, on image, model or full rebinds.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.imageIv, viewModelImage, getDrawableFromResource(imageIv, R.drawable.ic_placeholder_picture), 0, getDrawableFromResource(imageIv, R.drawable.ic_placeholder_picture), 0, true, false, 0, false, true, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // The int color is wrapped as a drawable and set as the container's background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.notificationContainer, android.databinding.adapters.Converters.convertColorToDrawable(viewModelBackgroundColor));
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Text and time are set only when their own bit, the model bit or the full bit is set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTv, viewModelText);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, viewModelDate);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All four source ids run the same body: they read mViewModel at click time and pass the
        // clicked view to onClick. The model can tell confirm from trash only through that view
        // argument.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.notification.ui.item.NotificationRequestsVM viewModel = mViewModel;
                // A click with no model set is ignored rather than throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.notification.ui.item.NotificationRequestsVM viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.notification.ui.item.NotificationRequestsVM viewModel = mViewModel;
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
                com.lanlalor.infi.notification.ui.item.NotificationRequestsVM viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static NotificationRequestsBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationRequestsBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates notification_requests_item into root, attaching it when attachToRoot is true,
        // and returns the binding created for it.
        return android.databinding.DataBindingUtil.<NotificationRequestsBinder>inflate(inflater, R.layout.notification_requests_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NotificationRequestsBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationRequestsBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then reuses bind so the tag check applies here
        // too.
        return bind(inflater.inflate(R.layout.notification_requests_item, null, false), bindingComponent);
    }
    @NonNull
    public static NotificationRequestsBinder bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationRequestsBinder bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from notification_requests_item carries this tag. Any other view
        // throws RuntimeException before the constructor casts its children.
        if (!"layout/notification_requests_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NotificationRequestsBinder(bindingComponent, view);
    }
}
