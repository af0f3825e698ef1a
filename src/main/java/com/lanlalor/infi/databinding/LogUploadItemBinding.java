/*
 * Binds a LogUploadItemVM to a five-view row: a clickable outer row, an image, a title text, a
 * count text and a cancel button. Setting the view model registers for its property changes, and
 * onChangeViewModel turns each change into a bit in mDirtyFlags. executeBindings later takes and
 * clears those bits and refreshes only the views whose bits are set. Clicks on the row and on the
 * button go through _internalCallbackOnClick to whichever view model is current at that moment.
 * The static inflate and bind methods build an instance, and bind rejects a view whose tag doesn't
 * name this layout.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.manager.dashboard.log.LogUploadItemVM;

public class LogUploadItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageButton mboundView4;
    // variables
    @Nullable
    private LogUploadItemVM mViewModel;

    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback77;
    @Nullable
    private final android.view.View.OnClickListener mCallback76;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LogUploadItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Finds the five tagged views of the layout in index order; with no included layouts and
        // no id-only views, indexes 0 to 4 cover everything.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        // Registers this binding with the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback77 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback76 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Leaves only the 0x10 bit set, so the first executeBindings pass fills every view and
        // attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigned rather than OR-ed, because 0x10 is part of every view mask and any
                // other pending bit would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x10 left by the constructor, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id changes nothing and returns false.
        boolean variableSet = true;
            // viewModel
            if (BR.viewModel == variableId) {
                setViewModel((com.lanlalor.infi.manager.dashboard.log.LogUploadItemVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.manager.dashboard.log.LogUploadItemVM ViewModel) {
        // Moves the property-change registration at local id 0 from the old view model to the new
        // one, so onFieldChange only hears from the current model; a null argument just drops the
        // registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding object itself that its viewModel property changed,
        // separately from refreshing the views.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.manager.dashboard.log.LogUploadItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registration this class makes, in setViewModel, so every other id
        // is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.manager.dashboard.log.LogUploadItemVM) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id to its dirty bit and returns true when the change affects a view; any
     * other id sets nothing and returns false. momentsCountFormatResId has no bit of its own, so
     * it is read again only with momentsCountArgs or a whole-model change.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.manager.dashboard.log.LogUploadItemVM ViewModel, int fieldId) {
        // whole view model
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // imageSource
        else if (fieldId == BR.imageSource) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // title
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // moments count
        else if (fieldId == BR.momentsCountArgs) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the bits and clears them under one lock, so a change that arrives while the
            // views are being set raises fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.lanlalor.infi.manager.dashboard.log.LogUploadItemVM viewModel = mViewModel;
        String viewModelTitle = null;
        java.lang.Object viewModelImageSource = null;
        java.lang.Object[] viewModelMomentsCountArgs = null;
        int viewModelMomentsCountFormatResId = 0;

        // Each mask is one property's bit plus 0x1 and 0x10. For example, a title notification
        // sets 0x4: 0x4 & 0x15 is nonzero, while 0x4 & 0x13 and 0x4 & 0x19 are zero, so only the
        // title is read and set.
        if ((dirtyFlags & 0x1fL) != 0) {
            if (((dirtyFlags & 0x15L) != 0)) {
                    // With a null view model the locals keep null and 0, and those defaults are
                    // still pushed to the views below, replacing whatever the row showed before.
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if (((dirtyFlags & 0x13L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.imageSource
                        viewModelImageSource = viewModel.getImageSource();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.momentsCountArgs
                        viewModelMomentsCountArgs = viewModel.getMomentsCountArgs();
                        // read viewModel.momentsCountFormatResId
                        viewModelMomentsCountFormatResId = viewModel.getMomentsCountFormatResId();
                    }
            }
        }
        // Listeners are attached only on a full invalidate; replacing the view model does not
        // touch them, since clicks read mViewModel when they happen.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(mCallback76);
            this.mboundView4.setOnClickListener(mCallback77);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The ic_placeholder_picture drawable goes in as the placeholder argument; every other
            // option is left at null, 0 or false.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView1, viewModelImageSource, (android.graphics.drawable.Drawable) null , 0, getDrawableFromResource(mboundView1, R.drawable.ic_placeholder_picture) , 0 , false , false , 0 , false , false , (com.bumptech.glide.load.engine.DiskCacheStrategy) null , false );
        }
        if ((dirtyFlags & 0x15L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The count text is built from the format resource id and its argument array, both
            // read together under the 0x8 bit.
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.mboundView3, viewModelMomentsCountFormatResId, (String) null, viewModelMomentsCountArgs, (int[]) null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanlalor.infi.manager.dashboard.log.LogUploadItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read when the click happens, so a click while none is set does
        // nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onItemClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCancelClick();
                }
                break;
            }
        }
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only if attachToRoot is
        // true, and returns its binding.
        return DataBindingUtil.<com.lanlalor.infi.databinding.LogUploadItemBinding>inflate(inflater, com.lanlalor.infi.R.layout.log_upload_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then bound directly through bind.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.log_upload_item, null, false), bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.LogUploadItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly this layout's marker is accepted; any other tag,
        // including null, throws.
        if (!"layout/log_upload_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lanlalor.infi.databinding.LogUploadItemBinding(bindingComponent, view);
    }
}
