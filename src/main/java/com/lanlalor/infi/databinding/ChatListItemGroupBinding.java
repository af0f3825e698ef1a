/*
 * Keeps one group-chat row in step with a ChatListItemGroupVM and sends three clicks back to it.
 * setViewModel observes the model in slot 0, and each property change then arrives through
 * onFieldChange, which sets one dirty bit. A later executeBindings pass takes and clears those
 * bits under the lock and pushes only the changed values into the name text, its highlight and the
 * image. Click listeners are attached only on a pass that follows invalidateAll. Each listener
 * reads the current model when the click happens, so swapping models needs no rewiring.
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
 * Binds chat_list_item_group: the image and highlighted name of a group chat, and its timeline
 * button. Clicks go to the view model.
 */
public class ChatListItemGroupBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is found by id alone; all four views are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView chatName;
    /**
     * Slot 1 of the mapped views; it shows the image URL and sends its clicks to
     * onProfileImageClick.
     */
    @NonNull
    public final android.widget.ImageView image;
    /**
     * Slot 0, the whole row; a click on it calls onItemClick.
     */
    @NonNull
    public final android.widget.LinearLayout root;
    /**
     * Slot 3; a click on it calls onTimelineClick.
     */
    @NonNull
    public final android.widget.ImageButton timelineButton;
    // variables
    @Nullable
    private com.lanlalor.infi.chat.ui.lists.groups.ChatListItemGroupVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Source id 2, which forwards the clicked view to onProfileImageClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Source id 3, which calls onTimelineClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Wraps a row that has already been inflated. The 4 tagged views are collected into an array
     * by tag index, each field takes its slot, and each view's binding tag is cleared. The dirty
     * flags start as all ones and are then reset by invalidateAll.
     */
    public ChatListItemGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; the view model uses slot 0.
        super(bindingComponent, root, 1);
        // The 4 is the count of bound views, and it matches the bindings[] indices read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.chatName = (android.widget.TextView) bindings[2];
        this.chatName.setTag(null);
        this.image = (android.widget.ImageView) bindings[1];
        this.image.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.timelineButton = (android.widget.ImageButton) bindings[3];
        this.timelineButton.setTag(null);
        // Stores this binding on the root view so that a lookup from the view can find it.
        setRootTag(root);
        // Each listener is made once and reused; the number passed is the sourceId that
        // _internalCallbackOnClick switches on.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones start value with 0x10 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, and only this method sets it. Every read mask (0x13, 0x15, 0x19)
                // contains it, so this pass rereads all values and also attaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, including 0x10 right after invalidateAll, means the views may be
            // stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and any other id returns false. A value of the wrong
        // type fails at the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.chat.ui.lists.groups.ChatListItemGroupVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.chat.ui.lists.groups.ChatListItemGroupVM ViewModel) {
        // Moves the observation in slot 0 to the new model, so that later property changes from
        // this model reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is part of every read mask, so a new model makes the next pass reread all three
            // properties.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.chat.ui.lists.groups.ChatListItemGroupVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; changes from any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.chat.ui.lists.groups.ChatListItemGroupVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.chat.ui.lists.groups.ChatListItemGroupVM ViewModel, int fieldId) {
        // _all means the model reported every property as changed, so bit 0x1 is set because it
        // covers all three reads. Returning true makes the base class schedule a rebind; an
        // unknown field id returns false and nothing happens.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.highlightString) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock, so a change that arrives during this pass
        // sets a fresh bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single local copy, so every read below uses the same model reference.
        com.lanlalor.infi.chat.ui.lists.groups.ChatListItemGroupVM viewModel = mViewModel;
        // These stay null when the model is null, so the setters below receive nulls.
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelHighlightString = null;

        // 0x13 is model (0x1) plus imageUrl (0x2) plus first pass (0x10). Example: a title change
        // sets only 0x4, and 0x4 & 0x13 is 0, so the image is not reloaded.
        if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageUrl()
                    viewModelImageUrl = viewModel.getImageUrl();
                }
        }
        // 0x15 is model (0x1) plus title (0x4) plus first pass (0x10).
        if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
        }
        // 0x19 is model (0x1) plus highlightString (0x8) plus first pass (0x10).
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getHighlightString()
                    viewModelHighlightString = viewModel.getHighlightString();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chatName, viewModelTitle);
        }
        // Comes after setText on the same TextView. A title-only change (0x4) does not reach this
        // call, because 0x4 & 0x19 is 0.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.highlightText(this.chatName, viewModelHighlightString);
        }
        // Only the URL changes between passes; all the other arguments are fixed for this row.
        if ((dirtyFlags & 0x13L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.image, viewModelImageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, true, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        // True on the first pass and after any later invalidateAll, but not after a model swap
        // alone.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1
            this.root.setOnClickListener(mCallback1);
            this.image.setOnClickListener(mCallback2);
            this.timelineButton.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel at click time, so a click before a model is set, or after it
        // is set to null, does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                com.lanlalor.infi.chat.ui.lists.groups.ChatListItemGroupVM ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onItemClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                com.lanlalor.infi.chat.ui.lists.groups.ChatListItemGroupVM ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onProfileImageClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                com.lanlalor.infi.chat.ui.lists.groups.ChatListItemGroupVM ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onTimelineClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.imageUrl
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.highlightString
        flag 4 (0x10L): null
    flag mapping end*/

    @NonNull
    public static ChatListItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatListItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated row is added to root.
        return DataBindingUtil.<ChatListItemGroupBinding>inflate(inflater, R.layout.chat_list_item_group, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChatListItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatListItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout params are not applied.
        return bind(inflater.inflate(R.layout.chat_list_item_group, null, false), bindingComponent);
    }
    @NonNull
    public static ChatListItemGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatListItemGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must name this layout. The constructor clears that tag, so binding the
        // same view a second time throws here.
        if (!"layout/chat_list_item_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatListItemGroupBinding(bindingComponent, view);
    }
}
