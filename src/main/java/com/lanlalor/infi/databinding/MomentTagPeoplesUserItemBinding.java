/*
 * Binds a tagged-user row to its view model. An image view shows the model's image URL, a text
 * view its name, and an icon's visibility follows the model's untag-button value. Clicking that
 * icon calls onUnTagClick with the icon view. Changes are recorded as bits in mDirtyFlags and
 * applied later by executeBindings: 0x1 marks a new or wholly changed view model and 0x2 a full
 * invalidation. Either bit refreshes all three values together, and only 0x2 attaches the click
 * listener.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesUserItemVM;

/**
 * Clicks on the icon come back through _internalCallbackOnClick with source id 1.
 */
public class MomentTagPeoplesUserItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView title;
    // variables
    @Nullable
    private MomentTagPeoplesUserItemVM mViewModel;

    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback164;

    // State
    private long mDirtyFlags = -1L;

    /**
     * The single observed slot passed to the superclass is local id 0, used for the view model.
     * mapBindings returns the four views in layout order, root at index 0, and their lookup tags
     * are then cleared.
     */
    public MomentTagPeoplesUserItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[3];
        this.icon.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback164 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Starts with the full-invalidation bit so the first pass binds the values and attaches
        // the icon's listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the pending bits with 0x2. Every mask in executeBindings includes 0x2, so
            // nothing pending is lost by the overwrite.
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
        // Returns true only for the viewModel id; other ids are reported as not handled and change
        // nothing.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MomentTagPeoplesUserItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MomentTagPeoplesUserItemVM ViewModel) {
        // Registers for property changes on the new view model and removes the listener from the
        // previous one, so notifications arrive in onFieldChange under local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only requests a pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Nullable
    public MomentTagPeoplesUserItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MomentTagPeoplesUserItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MomentTagPeoplesUserItemVM ViewModel, int fieldId) {
        // Only field id _all is handled. A single-property notification, such as one for the name,
        // returns false and leaves the views unchanged until the whole object is notified or a
        // view model is set again.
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
            // Bits are taken and cleared in one locked step, so a notification that arrives during
            // the update is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model is null. A visibility of 0
        // equals View.VISIBLE, so the untag icon shows, while the name and image URL are null.
        int viewModelUntagButtonVisibility = 0;
        java.lang.String viewModelName = null;
        java.lang.String viewModelImageUrl = null;
        com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesUserItemVM viewModel = mViewModel;

        // Mask 0x3 matches either bit, so a new model and a full invalidation both read all three
        // values. There are no per-property bits to narrow the refresh.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.untagButtonVisibility
                    viewModelUntagButtonVisibility = viewModel.getUntagButtonVisibility();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
        }
        // The listener is attached once, on full invalidation. It stays valid across view models
        // because the click handler reads mViewModel when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.icon.setOnClickListener(mCallback164);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility, image and name are always set together, so any refresh also calls
            // loadImage again.
            this.icon.setVisibility(viewModelUntagButtonVisibility);
            BindingUtils.loadImage(this.image, viewModelImageUrl, (android.graphics.drawable.Drawable)null, 0, getDrawableFromResource(image, R.drawable.bg_round_profile_image_bg), 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.timeline.mvp.moment.tagpeoples.mvp.model.MomentTagPeoplesUserItemVM viewModel = mViewModel;

        // With no view model the click does nothing. Otherwise the clicked icon view is passed to
        // onUnTagClick.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onUnTagClick(callbackArg_0);
        }
    }

    @NonNull
    public static MomentTagPeoplesUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentTagPeoplesUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (MomentTagPeoplesUserItemBinding)DataBindingUtil.<MomentTagPeoplesUserItemBinding>inflate(inflater, com.lanlalor.infi.R.layout.moment_tag_peoples_user_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MomentTagPeoplesUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentTagPeoplesUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated detached, then checked and wrapped by bind.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.moment_tag_peoples_user_item, null, false), bindingComponent);
    }
    @NonNull
    public static MomentTagPeoplesUserItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MomentTagPeoplesUserItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view throws a RuntimeException
        // before a binding is built.
        if (!"layout/moment_tag_peoples_user_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MomentTagPeoplesUserItemBinding(bindingComponent, view);
    }
}
