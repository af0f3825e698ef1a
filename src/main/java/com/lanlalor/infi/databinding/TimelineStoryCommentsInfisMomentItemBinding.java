/*
 * Binds one moment row: a LinearLayout root that holds a RotatableViewContainer with an image, a
 * title and a count line. setViewModel and invalidateAll set bits in mDirtyFlags and ask for a
 * rebind. executeBindings takes and clears those bits under the lock, reads the image, title,
 * count format resource id and count from the view model, and pushes them into the views. Only the
 * container gets a click listener; its clicks reach the view model's onContainerClick with the
 * container itself as the argument. The view model is watched only for whole-object changes.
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
 * Binds timeline_story_comments_infis_moment_item: a moment's image in a rotatable container, its
 * title and its counted comments or infis. A click on the container goes to the view model.
 */
public class TimelineStoryCommentsInfisMomentItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings finds only the views that carry binding tags in the layout.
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
    public final com.lanlalor.infi.base.ui.components.RotatableViewContainer container;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisMomentItemVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TimelineStoryCommentsInfisMomentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A single observed slot, slot 0, holds the view model.
        super(bindingComponent, root, 1);
        // Five views are bound: index 0 is the root, 1 the container (the only public view), 2 the
        // image, 3 the title and 4 the count text.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.container = (com.lanlalor.infi.base.ui.components.RotatableViewContainer) bindings[1];
        this.container.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Source id 1 comes back in _internalCallbackOnClick. The listener goes on the container,
        // not on the root.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The first executeBindings then fills all views and attaches the container's listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so every view is rebound and the listener is
                // attached again.
                mDirtyFlags = 0x2L;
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
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisMomentItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisMomentItemVM ViewModel) {
        // Moves the slot 0 observation to the new view model, so its callbacks arrive at
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The rebind is requested after bit 0x1 is set, so the pending pass reads the new view
        // model.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisMomentItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot. Any other id returns false and causes no rebind.
                return onChangeViewModel((com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisMomentItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisMomentItemVM ViewModel, int fieldId) {
        // Only a whole-object notification marks the row dirty. A notifyPropertyChanged for a
        // single property returns false and leaves the views as they were.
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
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisMomentItemVM viewModel = mViewModel;
        java.lang.Object viewModelImage = null;
        java.lang.String viewModelTitle = null;
        // With no view model, the setters receive a null image, a null title, format id 0 and null
        // count arguments.
        int viewModelCountTextFormatResId = 0;
        java.lang.Object[] viewModelCount = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImage()
                    viewModelImage = viewModel.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCountTextFormatResId()
                    viewModelCountTextFormatResId = viewModel.getCountTextFormatResId();
                }
        }
        // The count is an Object array. It is passed as the format arguments of the count text,
        // alongside its format resource id.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCount()
                    viewModelCount = viewModel.getCount();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView2, viewModelImage, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        // The title goes straight to the standard TextView adapter.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTitle);
        }
        // The format id and its arguments are passed; the string and the last array are null.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.mboundView4, viewModelCountTextFormatResId, (java.lang.String) null, viewModelCount, (int[]) null);
        }
        // A new view model does not reattach the listener, because the callback reads mViewModel
        // at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1
            this.container.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        com.lanlalor.infi.timeline.mvp.story.comment_infi.mvp.model.TimelineStoryCommentsInfisMomentItemVM ViewModel = mViewModel;
        // The view model is read when the click happens, so a click with none set does nothing.
        boolean ViewModelJavaLangObjectNull = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            // The container view is passed so the view model receives the view that was tapped.
            ViewModel.onContainerClick(container);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static TimelineStoryCommentsInfisMomentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // These overloads use the default DataBindingComponent. The parentless form inflates
        // detached and goes through bind's tag check.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineStoryCommentsInfisMomentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TimelineStoryCommentsInfisMomentItemBinding>inflate(inflater, R.layout.timeline_story_comments_infis_moment_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimelineStoryCommentsInfisMomentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineStoryCommentsInfisMomentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.timeline_story_comments_infis_moment_item, null, false), bindingComponent);
    }
    @NonNull
    public static TimelineStoryCommentsInfisMomentItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimelineStoryCommentsInfisMomentItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, including one with no
        // tag, throws.
        if (!"layout/timeline_story_comments_infis_moment_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimelineStoryCommentsInfisMomentItemBinding(bindingComponent, view);
    }
}
