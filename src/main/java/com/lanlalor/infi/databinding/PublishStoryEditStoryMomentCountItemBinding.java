/*
 * Binds one row layout, a LinearLayout holding a single TextView, to an
 * EditStoryMomentCountItemVM. setViewModel observes the model in slot 0, and its change callbacks
 * set dirty bits and request a rebind. executeBindings copies and clears the bits, rereads
 * textResId and textArgs, and passes both to BindingUtils.setText for tvCount. Instances are made
 * through the static inflate and bind methods, which require the row layout's tag.
 */
package com.lanlalor.infi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.R;

/**
 * Binds one count row: tvCount shows text built from the model's textResId and textArgs. Dirty
 * bits: 0x1 view model replaced, 0x2 field textResId, 0x4 full refresh.
 */
public class PublishStoryEditStoryMomentCountItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings finds the two bound
        // views by their tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvCount;
    // variables
    @Nullable
    private com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryMomentCountItemVM mViewModel;
    /**
     * Starts as all ones until the constructor's invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PublishStoryEditStoryMomentCountItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the single observable slot; slot 0 holds the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCount = (android.widget.TextView) bindings[1];
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which mask 0x7 covers, so the text is rewritten on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.lanlalor.infi.BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryMomentCountItemVM) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryMomentCountItemVM ViewModel) {
        // Moves observation to the new model; passing null stops observing.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every bit leads to the same rewrite of tvCount, so a model swap rereads textResId
            // and textArgs together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lanlalor.infi.BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryMomentCountItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryMomentCountItemVM) object, fieldId);
        }
        return false;
    }
    /**
     * textArgs has no bit of its own, so a change reported only for it returns false here. New
     * args appear only when _all, textResId or a model swap sets a bit.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryMomentCountItemVM ViewModel, int fieldId) {
        if (fieldId == com.lanlalor.infi.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.lanlalor.infi.BR.textResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelTextResId = 0;
        java.lang.Object[] viewModelTextArgs = null;
        com.lanlalor.infi.publish.edit.story.mvp.model.EditStoryMomentCountItemVM viewModel = mViewModel;
        // Copied and cleared under the lock, so changes that arrive during this pass set bits for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x7L) != 0) {
                // With no model the id stays 0 and the args stay null, and those are the values
                // setText receives.
                if (viewModel != null) {
                    // read viewModel.textResId
                    viewModelTextResId = viewModel.getTextResId();
                    // read viewModel.textArgs
                    viewModelTextArgs = viewModel.getTextArgs();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setText(this.tvCount, viewModelTextResId, (java.lang.String)null, viewModelTextArgs, (int[])null);
        }
    }
    @NonNull
    public static PublishStoryEditStoryMomentCountItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditStoryMomentCountItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PublishStoryEditStoryMomentCountItemBinding>inflate(inflater, R.layout.publish_story_edit_story_moment_count_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryEditStoryMomentCountItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditStoryMomentCountItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.publish_story_edit_story_moment_count_item, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryEditStoryMomentCountItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryEditStoryMomentCountItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from any other layout lacks this tag and fails here with a
        // RuntimeException.
        if (!"layout/publish_story_edit_story_moment_count_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryEditStoryMomentCountItemBinding(bindingComponent, view);
    }
}
