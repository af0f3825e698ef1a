/*
 * Binds a story moment item layout, a root FrameLayout holding a RatioImageView and edit and
 * delete ImageButtons, to an EditStoryMomentItemVM. setViewModel and the observed view model's
 * property-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, reads imageUri and placeHolderResId, and hands them to
 * BindingUtils.loadImage. Both buttons get listeners only on a full invalidation, and either click
 * goes to the view model's single onClick(View); the static factories build instances through
 * bind, which checks the root tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.ui.components.RatioImageView;
import com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryMomentItemVM;

public class PublishStoryEditStoryMomentItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final ImageButton btnDelete;
    @NonNull
    public final ImageButton btnEdit;
    @NonNull
    public final RatioImageView image;
    @NonNull
    private final FrameLayout rootLayout;
    // variable
    @Nullable
    private EditStoryMomentItemVM mViewModel;

    /**
     * Bit 0x1 marks a view model swap or a change to all its properties, 0x2 the imageUri
     * property, 0x4 placeHolderResId, and 0x8 a full invalidation; starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public PublishStoryEditStoryMomentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, index 0, which setViewModel fills through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // Index 0 of the 4 mapped views is the root, 1 the image, 2 the edit button and 3 the
        // delete button, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnDelete = (ImageButton) bindings[3];
        this.btnDelete.setTag(null);
        this.btnEdit = (ImageButton) bindings[2];
        this.btnEdit.setTag(null);
        this.image = (RatioImageView) bindings[1];
        this.image.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackEdit = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallbackDelete = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Replaces the initial -1 with 0x8, so the first pass attaches listeners and loads the
        // image even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x8 alone already passes every mask in
                // executeBindings.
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
        if (BR.viewModel == variableId) {
            setViewModel((EditStoryMomentItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable EditStoryMomentItemVM viewModel) {
        // Moves the observer in slot 0 to the new view model so its later property changes reach
        // onFieldChange; with null the slot is left empty.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public EditStoryMomentItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; true tells the base class a rebind is needed,
        // false that the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EditStoryMomentItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(EditStoryMomentItemVM viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageUri) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.placeHolderResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object viewModelImageUri = null;
        int viewModelPlaceHolderResId = 0;

        EditStoryMomentItemVM viewModel = mViewModel;

        // Any bit reads both properties, since loadImage takes both; with a null view model the
        // image is loaded with a null uri and placeholder 0.
        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.imageUri
                    viewModelImageUri = viewModel.getImageUri();
                    // read viewModel.placeHolderResId
                    viewModelPlaceHolderResId = viewModel.getPlaceHolderResId();
                }
        }
        // Only 0x8 attaches listeners, so a view model swap does not reattach them; it need not,
        // because the click handler reads mViewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnDelete.setOnClickListener(mCallbackDelete);
            this.btnEdit.setOnClickListener(mCallbackEdit);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Runs on any dirty bit, so a placeholder-only change (flags 0x4) also reloads the
            // current imageUri.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.image, viewModelImageUri, (Drawable) null, 0, (Drawable) null, viewModelPlaceHolderResId, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Edit (1) and delete (2) share one branch, so the view model's onClick must tell the
        // buttons apart from the View argument.
        switch (sourceId) {
            case 1:
            case 2: {
                // localize variables for thread safety
                EditStoryMomentItemVM viewModel = mViewModel;
                boolean viewModelNotNull = false;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static PublishStoryEditStoryMomentItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditStoryMomentItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PublishStoryEditStoryMomentItemBinding)DataBindingUtil.inflate(inflater, com.lanlalor.infi.R.layout.publish_story_edit_story_moment_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryEditStoryMomentItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditStoryMomentItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag check still applies.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.publish_story_edit_story_moment_item, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryEditStoryMomentItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditStoryMomentItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; a null or different tag throws, naming the
        // tag found.
        if (!"layout/publish_story_edit_story_moment_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryEditStoryMomentItemBinding(bindingComponent, view);
    }
    // Listeners
    private android.databinding.generated.callback.OnClickListener mCallbackEdit;
    private android.databinding.generated.callback.OnClickListener mCallbackDelete;
}
