/*
 * Turns a PublishStoryChooseButtonVM into a button row. executeBindings reads the resource ids for
 * the icon, the icon colour and the label from the model and applies them to the
 * FloatingActionButton and the TextView. A tap on the button is routed through one callback to the
 * model. The model is observed in slot 0, so onChangeViewModel can map each property change to its
 * own dirty bit, and a later pass refreshes only the views that depend on that change. Bits are
 * set under the instance lock and consumed in one snapshot per pass.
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
import com.lanlalor.infi.publish.add.choose.mvp.model.PublishStoryChooseButtonVM;

/**
 * Binds a choose button: the floating button's icon and tint, the label text, and a click that
 * calls the view model's onClick. Dirty bits: 0x1 is the view model, 0x2 is field iconResId, 0x4 is
 * field iconColorResId, 0x8 is field textResId, and 0x10 is a full rebind.
 */
public class PublishStoryChooseButtonBinder extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.support.design.widget.FloatingActionButton btn;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @NonNull
    public final android.widget.TextView text;
    // variables
    @Nullable
    private PublishStoryChooseButtonVM mViewModel;
    /**
     * invalidateAll in the constructor replaces this with 0x10 before the first pass.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public PublishStoryChooseButtonBinder(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // One observed local field: the model in slot 0.
        super(bindingComponent, root, 1);
        // Three slots: root at 0, button at 1 and label at 2. Each one's layout tag is cleared
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btn = (android.support.design.widget.FloatingActionButton) bindings[1];
        this.btn.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.text = (android.widget.TextView) bindings[2];
        this.text.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops partial bits. 0x10 is in every mask executeBindings tests, so
                // this alone refreshes the listener, icon, tint and label.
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
        // viewModel is the only variable id accepted, and it must match the id announced in
        // setViewModel.
        if (BR.viewModel == variableId) {
            setViewModel((PublishStoryChooseButtonVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PublishStoryChooseButtonVM ViewModel) {
        // Swaps the observed object in slot 0, so field changes of the new model reach
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public PublishStoryChooseButtonVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 exists here. Other ids return false and mark nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PublishStoryChooseButtonVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PublishStoryChooseButtonVM ViewModel, int fieldId) {
        // _all maps to 0x1, the same bit as a model swap, so both the icon group and the text are
        // re-read.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.iconResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.iconColorResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.textResId) {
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
        // These locals start at 0 and are overwritten only when the model is present and their
        // group is dirty.
        int viewModelIconResId = 0;
        int viewModelIconColorResId = 0;
        int viewModelTextResId = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear, so changes raised while the views are being set land in the next
            // pass.
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.publish.add.choose.mvp.model.PublishStoryChooseButtonVM viewModel = mViewModel;

        // 0x1f covers every bit; when none is set, no model getter is called.
        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x19 = 0x10 | 0x8 | 0x1. Only a full rebind, a model change or field textResId
                // re-reads the text.
                if ((dirtyFlags & 0x19L) != 0 && viewModel != null) {
                    // read viewModel.textResId
                    viewModelTextResId = viewModel.getTextResId();
                }
                // 0x17 = 0x10 | 0x4 | 0x2 | 0x1. Field iconResId and field iconColorResId each cause both icon and
                // colour to be re-read, since one call below sets both.
                if ((dirtyFlags & 0x17L) != 0 && viewModel != null) {
                    // read viewModel.iconResId
                    viewModelIconResId = viewModel.getIconResId();
                    // read viewModel.iconColorResId
                    viewModelIconColorResId = viewModel.getIconColorResId();
                }
        }
        // Only a full rebind attaches the listener. The listener reads the model at click time, so
        // swapping the model needs no reattach.
        if ((dirtyFlags & 0x10L) != 0) {
            this.btn.setOnClickListener(mCallback);
        }
        // Same mask as the icon reads above. Example: a change to field iconColorResId alone gives
        // 0x4, which matches 0x17, so the icon and tint are set again, while 0x4 & 0x19 is 0 and
        // the label is left alone.
        if ((dirtyFlags & 0x17L) != 0) {
            com.lanlalor.infi.base.binding.BindingUtils.setImageDrawableResource(this.btn, viewModelIconResId, 0, viewModelIconColorResId, (android.graphics.Bitmap) null);
        }
        // Example: a change to field textResId gives 0x8, and 0x8 & 0x17 is 0, so only the label
        // changes.
        if ((dirtyFlags & 0x19L) != 0) {
            this.text.setText(viewModelTextResId);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.lanlalor.infi.publish.add.choose.mvp.model.PublishStoryChooseButtonVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Checked at click time, so a tap with no model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick();
        }
    }

    @NonNull
    public static PublishStoryChooseButtonBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryChooseButtonBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the choose-item layout, and the result is cast back to
        // this binder.
        return (PublishStoryChooseButtonBinder)DataBindingUtil.<PublishStoryChooseButtonBinder>inflate(inflater, R.layout.publish_story_choose_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryChooseButtonBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryChooseButtonBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and hands the new root to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.publish_story_choose_item, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryChooseButtonBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryChooseButtonBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for a view not inflated from the choose-item layout, or one already passed through
        // the constructor, which clears this tag.
        if (!"layout/publish_story_choose_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryChooseButtonBinder(bindingComponent, view);
    }
}
