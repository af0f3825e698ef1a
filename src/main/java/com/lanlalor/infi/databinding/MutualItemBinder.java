/*
 * Binds a mutual-list row to its view model. An image view gets the model's image object and
 * rounding flag, and two text views get the title and subtitle. The subtitle and a more-actions
 * button take their visibility from the model. Both the row's root layout and the more-actions
 * button route clicks to the model's onClick, passing the clicked view. Changes set bits in
 * mDirtyFlags, 0x1 for a new or wholly changed view model and 0x2 for a full invalidation, and
 * executeBindings applies them later. Only 0x2 attaches the two listeners.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.mvp.mutual.MutualItemVM;

/**
 * Receives clicks from both listeners, told apart by the source id each was created with.
 */
public class MutualItemBinder extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageButton moreActionsButton;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    // variables
    @Nullable
    private MutualItemVM mViewModel;

    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback67;
    @Nullable
    private final android.view.View.OnClickListener mCallback66;

    // State
    private long mDirtyFlags = -1L;

    /**
     * The superclass gets one observed slot, local id 0, for the view model. mapBindings returns
     * five views in layout order with the root at index 0, and the tags used to find them are then
     * cleared.
     */
    public MutualItemBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.moreActionsButton = (ImageButton) bindings[4];
        this.moreActionsButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        // Here root is the constructor parameter, which shadows the field of the same name, so the
        // tag is set on the view that was passed in.
        setRootTag(root);
        // listeners
        mCallback67 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback66 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The initial full invalidation makes the first pass bind all values and attach both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x2, which every mask in executeBindings includes, so the
            // next pass rebinds everything.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is handled. Other ids return false, and a value of the wrong type
        // fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MutualItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MutualItemVM ViewModel) {
        // Shifts the change listener from the old view model to the new one, so its notifications
        // reach onFieldChange as local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules a binding pass instead of updating views immediately.
        super.requestRebind();
    }

    @Nullable
    public MutualItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MutualItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MutualItemVM ViewModel, int fieldId) {
        // Only field id _all is handled. A single-property notification returns false and refreshes
        // no view.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock keeps a change that arrives mid-update
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the values used when the view model is null. Both visibility values are 0,
        // which is View.VISIBLE, so the subtitle and more-actions button show. Rounding is false,
        // and image, title and subtitle are null.
        java.lang.String viewModelTitle = null;
        int viewModelIsHasSubtitle = 0;
        int viewModelMoreOptionsVisibility = 0;
        java.lang.Object viewModelImage = null;
        boolean viewModelIsImageRounded = false;
        java.lang.String viewModelSubtitle = null;
        com.lanlalor.infi.timeline.mvp.mutual.MutualItemVM viewModel = mViewModel;

        // Either bit reads all six values. With no per-property bits, every refresh rewrites every
        // view.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.isHasSubtitle
                    viewModelIsHasSubtitle = viewModel.getIsHasSubtitle();
                    // read viewModel.moreOptionsVisibility
                    viewModelMoreOptionsVisibility = viewModel.getMoreOptionsVisibility();
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                    // read viewModel.isImageRounded
                    viewModelIsImageRounded = viewModel.getIsImageRounded();
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image is passed as a plain Object, and the rounding flag comes from the model.
            BindingUtils.loadImage(this.image, viewModelImage, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, viewModelIsImageRounded, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
            this.moreActionsButton.setVisibility(viewModelMoreOptionsVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
            // getIsHasSubtitle returns an int that is used directly as a visibility value, so the
            // model has to supply View constants such as VISIBLE or GONE.
            this.subtitle.setVisibility(viewModelIsHasSubtitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        // Listeners are attached only on full invalidation. They keep working for later view
        // models because the handler reads mViewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.moreActionsButton.setOnClickListener(mCallback67);
            this.root.setOnClickListener(mCallback66);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.timeline.mvp.mutual.MutualItemVM viewModel = mViewModel;

        // Both branches pass the clicked view to the same onClick, so the model can tell the
        // button from the row only by that view. An unknown source id, or a null view model, does
        // nothing.
        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @NonNull
    public static MutualItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MutualItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (MutualItemBinder)DataBindingUtil.<MutualItemBinder>inflate(inflater, com.lanlalor.infi.R.layout.mutual_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MutualItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MutualItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the row without a parent, then validates and wraps it through bind.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.mutual_item, null, false), bindingComponent);
    }
    @NonNull
    public static MutualItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MutualItemBinder bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view is rejected with a
        // RuntimeException before a binding is built.
        if (!"layout/mutual_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MutualItemBinder(bindingComponent, view);
    }
}
