/*
 * Shows one tag chip: the tag text and its text colour go to the TextView, and the background goes
 * to the row, all read from an observable InfiTag. setViewModel registers this binding as a
 * listener on the model, so the model's property notifications arrive in onFieldChange and set
 * per-property dirty bits. executeBindings then refreshes only the views those bits cover. A click
 * on the row goes through mCallback1 to _internalCallbackOnClick, which calls the model's
 * onTagClick.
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

/**
 * Binds timeline_tag_item: one tag, its text, text colour and background from the tag; a click on
 * the row calls the tag's onTagClick.
 */
public class TagItemViewBinder extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is reached by id alone; both views carry bound values and are found through
        // their layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvTag;
    // variables
    @Nullable
    private com.lanlalor.infi.timeline.agv.model.InfiTag mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TagItemViewBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-field slot is reserved, used as local field id 0 for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTag = (android.widget.TextView) bindings[1];
        // Both bound views have their layout tags cleared once mapped.
        this.tvTag.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-refresh bit and the only one that installs the click
                // listener.
                mDirtyFlags = 0x10L;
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
            // A value that is not an InfiTag throws ClassCastException; other ids return false.
            setViewModel((com.lanlalor.infi.timeline.agv.model.InfiTag) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.timeline.agv.model.InfiTag ViewModel) {
        // Moves the change listener from any previous model to this one; null unregisters it.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of all three value masks, so a new model refreshes text, colour and
            // background.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.timeline.agv.model.InfiTag getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so every other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.timeline.agv.model.InfiTag) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.timeline.agv.model.InfiTag ViewModel, int fieldId) {
        // Returning true makes the base class request a rebind. The bits set here decide which
        // views it touches.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.tag) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.textColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.background) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Other property ids leave the views as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are swapped under the lock before the model is read, so a notification during
            // the pass sets new bits for another pass.
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.timeline.agv.model.InfiTag viewModel = mViewModel;
        java.lang.String viewModelTag = null;
        int viewModelTextColor = 0;
        int viewModelBackground = 0;

        // 0x13 covers a new model, a tag change or a full refresh.
        if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTag()
                    viewModelTag = viewModel.getTag();
                }
        }
        // 0x15 adds the text colour bit; with a null model the colour passed on stays 0.
        if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTextColor()
                    viewModelTextColor = viewModel.getTextColor();
                }
        }
        // 0x19 adds the background bit; a null model leaves it 0.
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getBackground()
                    viewModelBackground = viewModel.getBackground();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.setBackground(this.mboundView0, viewModelBackground, 0, 0);
        }
        // Installed only on a full refresh, because the listener never changes after construction.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.setTextColor(this.tvTag, viewModelTextColor);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTag, viewModelTag);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.timeline.agv.model.InfiTag viewModel = mViewModel;

        // mViewModel is read once into a local, so the null check and the call use the same
        // object. With no model a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onTagClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.tag
        flag 2 (0x4L): viewModel.textColor
        flag 3 (0x8L): viewModel.background
        flag 4 (0x10L): null
    flag mapping end*/

    @NonNull
    public static TagItemViewBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TagItemViewBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses the parent for layout params; attachToRoot decides whether the chip is added to it.
        return DataBindingUtil.<TagItemViewBinder>inflate(inflater, R.layout.timeline_tag_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TagItemViewBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TagItemViewBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.timeline_tag_item, null, false), bindingComponent);
    }
    @NonNull
    public static TagItemViewBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TagItemViewBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view from another layout, or one already bound, whose tag the constructor
        // has cleared.
        if (!"layout/timeline_tag_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TagItemViewBinder(bindingComponent, view);
    }
}
