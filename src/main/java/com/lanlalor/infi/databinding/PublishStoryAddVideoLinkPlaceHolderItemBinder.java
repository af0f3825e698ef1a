/*
 * Binds the placeholder item layout of the add-media list to a PublishStoryAddMediaItemBaseVM, so
 * that a tap on the root FrameLayout calls the view model's onItemClick. The constructor maps the
 * single root view, creates one click callback with source id 1 and forces a full rebind.
 * executeBindings attaches that callback only when the full-rebind bit 0x2 is set. setViewModel
 * and whole-object changes of the model set bit 0x1, which no view reads, so the model is looked
 * up only when a click arrives. Dirty flags are read and written under the instance lock.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM;

public class PublishStoryAddVideoLinkPlaceHolderItemBinder extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mRootLayout;
    // variables
    @Nullable
    private PublishStoryAddMediaItemBaseVM mViewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any bind runs.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public PublishStoryAddVideoLinkPlaceHolderItemBinder(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The last argument, 1, is the number of observed local fields. Slot 0 is the view model,
        // registered in setViewModel.
        super(bindingComponent, root, 1);
        // One binding slot is enough: index 0 is the root, and with no includes or id'd views
        // nothing else is mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that bind checked, once the root has been mapped.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Marks a full rebind so the click listener is attached on the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits. 0x2 alone is enough because it is the only
                // bit executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, so a view model change alone still reports pending work
            // until the next executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable id this binding accepts. setViewModel announces the same id, so
        // the two must stay in step.
        if (BR.viewModel == variableId) {
            setViewModel((PublishStoryAddMediaItemBaseVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PublishStoryAddMediaItemBaseVM ViewModel) {
        // Moves the observation in slot 0 to the new model, so its later property changes reach
        // onFieldChange with local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public PublishStoryAddMediaItemBaseVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PublishStoryAddMediaItemBaseVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PublishStoryAddMediaItemBaseVM ViewModel, int fieldId) {
        // Only field id _all, the whole object, marks the binding dirty. Other field changes are
        // ignored because no view reads them.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by another thread during the bind
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM viewModel = mViewModel;

        // Example: right after construction dirtyFlags is 0x2, so the listener is set. A later
        // setViewModel gives 0x1, and nothing is set again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mRootLayout.setOnClickListener(mCallback);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.publish.add.media.base.PublishStoryAddMediaItemBaseVM viewModel = mViewModel;



        // The model is read at click time, so a tap before setViewModel, or after it was set to
        // null, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onItemClick();
        }
    }

    @NonNull
    public static PublishStoryAddVideoLinkPlaceHolderItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component; the four-argument form does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddVideoLinkPlaceHolderItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PublishStoryAddVideoLinkPlaceHolderItemBinder)DataBindingUtil.<PublishStoryAddVideoLinkPlaceHolderItemBinder>inflate(inflater, R.layout.publish_story_add_video_link_place_holder_recycler_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryAddVideoLinkPlaceHolderItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddVideoLinkPlaceHolderItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and binds the result, which must carry this layout's
        // tag.
        return bind(inflater.inflate(R.layout.publish_story_add_video_link_place_holder_recycler_item, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryAddVideoLinkPlaceHolderItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryAddVideoLinkPlaceHolderItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other view fails here, as does a view already passed through the constructor,
        // because the constructor clears this tag.
        if (!"layout/publish_story_add_video_link_place_holder_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryAddVideoLinkPlaceHolderItemBinder(bindingComponent, view);
    }
}
