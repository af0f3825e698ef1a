/*
 * Binds the publish_story_edit_moment_cover_item layout, a frame holding a cover image and an edit
 * button, to an EditMomentCoverVM. setViewModel and the model's property notifications set bits in
 * mDirtyFlags. Each requested rebind runs executeBindings, which snapshots and clears the flags.
 * Depending on which bits are set, it reloads the image, changes the button's visibility or
 * attaches its click listener. A tap on the edit button goes through a click callback to the view
 * model's onEditCoverClick. The flags are shared between notifying code and the binding pass and
 * are guarded by the binding's own lock.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.publish.edit.moment.mvp.model.EditMomentCoverVM;

public class PublishStoryEditMomentCoverItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No view needs an id lookup; all three are reached by their index in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final com.lanlalor.infi.base.ui.components.RatioImageView cover;

    @NonNull
    public final android.widget.ImageButton edit;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    // variables
    @Nullable
    private EditMomentCoverVM mViewModel;
    /**
     * All bits start set, so the binding is dirty until invalidateAll in the constructor narrows
     * the flags to the initial-binding bit.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    public PublishStoryEditMomentCoverItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 1);
        // Three slots: 0 is the root frame, 1 the cover image and 2 the edit button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cover = (com.lanlalor.infi.base.ui.components.RatioImageView) bindings[1];
        this.cover.setTag(null);
        this.edit = (android.widget.ImageButton) bindings[2];
        this.edit.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // listeners
        mCallback46 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is the initial-binding bit alone. It matches 0xb, 0xd and 0x8 in executeBindings,
            // so the first pass sets the image, the visibility and the listener.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // viewModel is the id setViewModel notifies under. Other ids return false so the caller knows
        // they were not accepted.
        if (BR.viewModel == variableId) {
            setViewModel((EditMomentCoverVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable EditMomentCoverVM viewModel) {
        // Observes the new model in slot 0 so its notifications reach onFieldChange; the 0x1 bit
        // below is in both read masks, so both properties are reread.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public EditMomentCoverVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EditMomentCoverVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(EditMomentCoverVM viewModel, int fieldId) {
        // A whole-model change sets 0x1, image sets 0x2 and btnEditVisibility sets 0x4. Each
        // returns true to request a rebind, and any other property id returns false.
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
        else if (fieldId == BR.btnEditVisibility) {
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
            // Snapshot and reset happen together under the lock, so bits set during this pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDatabindingIntegerViewModelBtnEditVisibility = 0;
        Object androidxDatabindingViewDatabindingAnyObjectViewModelImage = null;
        EditMomentCoverVM viewModel = mViewModel;
        // 0xf is any bit. Inside it, 0xd (model, visibility, initial) gates the visibility read
        // and 0xb (model, image, initial) gates the image read, so an image change alone does not
        // query visibility.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {

                        // With a null model the visibility stays 0, which is View.VISIBLE, and the
                        // image stays null; both values are still written below.
                        if (viewModel != null) {
                            // read viewModel.btnEditVisibility
                            androidxDatabindingViewDatabindingIntegerViewModelBtnEditVisibility = viewModel.getBtnEditVisibility();
                        }
                }
                if ((dirtyFlags & 0xbL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.image
                            androidxDatabindingViewDatabindingAnyObjectViewModelImage = viewModel.getImage();
                        }
                }
        }
        // Example: an image notification sets 0x2. 0x2 & 0xb is nonzero, so the cover is reloaded.
        // 0x2 & 0xd is zero, so the button's visibility is untouched.
        if ((dirtyFlags & 0xbL) != 0) {

            // Only the image comes from the model; every other argument is passed as null, zero or
            // false.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.cover, androidxDatabindingViewDatabindingAnyObjectViewModelImage, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, false, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.edit.setVisibility(androidxDatabindingViewDatabindingIntegerViewModelBtnEditVisibility);
        }
        // The click listener never changes, so it is attached only on the initial pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.edit.setOnClickListener(mCallback46);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        final EditMomentCoverVM viewModel = mViewModel;
        // mViewModel is read once into a local, so the check and the call use the same object.
        // With no model the tap is ignored.
        final boolean viewModelJavaLangObjectNull = viewModel != null;

        if (viewModelJavaLangObjectNull) {

            viewModel.onEditCoverClick();
        }
    }

    @NonNull
    public static PublishStoryEditMomentCoverItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditMomentCoverItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PublishStoryEditMomentCoverItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.publish_story_edit_moment_cover_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryEditMomentCoverItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditMomentCoverItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.publish_story_edit_moment_cover_item, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryEditMomentCoverItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditMomentCoverItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root view's tag names this layout; a view from another layout, or with
        // no tag, fails here.
        if (!"layout/publish_story_edit_moment_cover_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryEditMomentCoverItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.image
        flag 2 (0x4L): viewModel.btnEditVisibility
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
