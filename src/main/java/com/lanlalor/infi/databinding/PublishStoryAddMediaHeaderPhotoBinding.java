/*
 * Wraps the single FrameLayout of publish_story_add_media_header_photo and passes clicks on it to
 * onHeaderClick of the current PublishStoryAddMediaItemHeaderBaseVM. No model value reaches the
 * view. setViewModel and _all notifications raise bit 0x1, which executeBindings only clears. Bit
 * 0x2, raised by invalidateAll in the constructor, is what attaches mCallback1 to the root during
 * executeBindings.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * Binds publish_story_add_media_header_photo: the photo header tile of the media picker. A click goes to the
 * view model.
 */
public class PublishStoryAddMediaHeaderPhotoBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both are null and handed unchanged to mapBindings, and the constructor takes only slot 0 of
     * what it returns.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    @Nullable
    private com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemHeaderBaseVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PublishStoryAddMediaHeaderPhotoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The superclass is told there is 1 observed local field, the view model at id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Slot 0 is the root FrameLayout. Its binding tag is cleared, and setRootTag ties the root
        // to this binding.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A single listener with source id 1 is created here. Root clicks then run
        // _internalCallbackOnClick.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value with 0x2, so the first pass attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed. Bit 0x1 has no write behind it, so dropping it costs
                // nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever a bit is set, including a bare 0x1 from setViewModel that
        // the next pass only clears.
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
        // BR.viewModel is the only id handled here. Other ids return false with no change.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemHeaderBaseVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemHeaderBaseVM ViewModel) {
        // The observer at local id 0 moves to the new model before the field is stored. Bit 0x1 is
        // raised, the viewModel change is announced and a rebind is queued.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemHeaderBaseVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the view model. All other local ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemHeaderBaseVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemHeaderBaseVM ViewModel, int fieldId) {
        // Returns true and raises 0x1 only for BR._all. Any single-property notification returns
        // false and queues nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one lock. Only 0x2, from invalidateAll, leads to a
        // write, the root's click listener.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemHeaderBaseVM viewModel = mViewModel;

        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemHeaderBaseVM ViewModel = mViewModel;
        // The current model is fetched at click time, so a later setViewModel needs no new
        // listener. A null model makes the click a no-op.
        boolean ViewModelJavaLangObjectNull = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            ViewModel.onHeaderClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static PublishStoryAddMediaHeaderPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddMediaHeaderPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the photo header layout, attaching it to root only when
        // attachToRoot is true, and returns its binding.
        return DataBindingUtil.<PublishStoryAddMediaHeaderPhotoBinding>inflate(inflater, R.layout.publish_story_add_media_header_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryAddMediaHeaderPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddMediaHeaderPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without parent or attach, then hands the new root to bind for the tag check.
        return bind(inflater.inflate(R.layout.publish_story_add_media_header_photo, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryAddMediaHeaderPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddMediaHeaderPhotoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must be tagged exactly layout/publish_story_add_media_header_photo_0. Any other
        // or missing tag throws a RuntimeException and no binding is created.
        if (!"layout/publish_story_add_media_header_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryAddMediaHeaderPhotoBinding(bindingComponent, view);
    }
}
