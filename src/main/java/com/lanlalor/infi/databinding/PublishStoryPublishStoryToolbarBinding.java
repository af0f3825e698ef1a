/*
 * Binds a toolbar layout, a root LinearLayout holding a publish Button, to an
 * EditStoryPublishToolbarVM: the button's text comes from titleResId, its enabled state from
 * publishButtonEnable, and its clicks go to the view model's onClick(View). setViewModel and
 * property-change callbacks only set dirty bits and request a rebind. executeBindings snapshots
 * and clears them and updates only the button attributes whose bits are set. Static inflate and
 * bind factories create instances, and bind rejects a root view whose tag does not name this
 * layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.publish.edit.base.mvp.model.EditStoryPublishToolbarVM;

public class PublishStoryPublishStoryToolbarBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final LinearLayout bottomSaveToolbar;
    @NonNull
    public final Button btnPublish;
    // variable
    @Nullable
    private EditStoryPublishToolbarVM mViewModel;

    /**
     * Bit 0x1 means the view model was swapped or all of its properties changed. 0x2 comes from
     * field titleResId, 0x4 from field publishButtonEnable, and 0x8 is a full invalidation. Starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public PublishStoryPublishStoryToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, index 0, holds the view model registered by setViewModel.
        super(bindingComponent, root, 1);
        // Index 0 is the root LinearLayout and 1 the publish button, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.bottomSaveToolbar = (LinearLayout) bindings[0];
        this.bottomSaveToolbar.setTag(null);
        this.btnPublish = (Button) bindings[1];
        this.btnPublish.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackPublish = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets flags to 0x8, so the first pass attaches the listener, sets the enabled state and
        // sets the text even without a view model, in which case the button is disabled and given
        // resource id 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits, since 0x8 alone passes every mask in executeBindings.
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
        // Any other variable id returns false, telling the caller this layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((EditStoryPublishToolbarVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable EditStoryPublishToolbarVM viewModel) {
        // Moves the observer in slot 0 to the new view model so its later property changes reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Views update on the scheduled pass, not inside this call.
        super.requestRebind();
    }
    @Nullable
    public EditStoryPublishToolbarVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks for a rebind; unknown slots and unlisted properties return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((EditStoryPublishToolbarVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(EditStoryPublishToolbarVM viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.titleResId) {
            // A titleResId change marks 0x2 only, so the next pass redoes setText but leaves the
            // enabled state alone.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.publishButtonEnable) {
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
            // Copying and clearing under the lock lets a change arriving mid-pass set new bits and
            // schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelTitleResId = 0;
        boolean viewModelPublishButtonEnable = false;

        EditStoryPublishToolbarVM viewModel = mViewModel;

        // Example: a publishButtonEnable change alone leaves flags 0x4; 0x4 & 0xb is 0, so the
        // title is neither read nor set, while 0x4 & 0xd is 4, so the flag is read and setEnabled
        // runs.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xb is 0x8 | 0x2 | 0x1. The title refreshes on full invalidation, a view model
                // swap, or field titleResId, but a change to field publishButtonEnable alone leaves it untouched.
                if ((dirtyFlags & 0xbL) != 0 && viewModel != null) {
                    // read viewModel.titleResId
                    viewModelTitleResId = viewModel.getTitleResId();
                }
                // 0xd is 0x8 | 0x4 | 0x1, so only field publishButtonEnable of the single-property changes affects
                // the enabled state. A null view model leaves false here, which disables the
                // button.
                if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
                    // read viewModel.publishButtonEnable
                    viewModelPublishButtonEnable = viewModel.isPublishButtonEnable();
                }
        }
        // The listener is attached only on full invalidation; a view model swap needs no reattach
        // because the click handler reads mViewModel when clicked.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnPublish.setOnClickListener(mCallbackPublish);
        }
        // Same 0xd mask as the read, so the enabled state is only set when the flag was read or
        // the view model is null.
        if ((dirtyFlags & 0xdL) != 0) {

            this.btnPublish.setEnabled(viewModelPublishButtonEnable);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Passes only the resource id, with the other arguments null; a null view model passes
            // id 0.
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.btnPublish, viewModelTitleResId, (String) null, (Object[]) null, (int[]) null);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        EditStoryPublishToolbarVM viewModel = mViewModel;
        // The field is read once so a concurrent setViewModel cannot null it between the check and
        // the call; clicks with no view model are dropped.
        boolean viewModelNotNull = false;
        // viewModel != null
        viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {


            viewModel.onClick(callbackArg_0);
        }
    }
    @NonNull
    public static PublishStoryPublishStoryToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryPublishStoryToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PublishStoryPublishStoryToolbarBinding)DataBindingUtil.inflate(inflater, com.lanlalor.infi.R.layout.publish_story_publish_story_toolbar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PublishStoryPublishStoryToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryPublishStoryToolbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag check still applies.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.publish_story_publish_story_toolbar, null, false), bindingComponent);
    }
    @NonNull
    public static PublishStoryPublishStoryToolbarBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PublishStoryPublishStoryToolbarBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; a null or different tag throws, with the tag
        // found in the message.
        if (!"layout/publish_story_publish_story_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryPublishStoryToolbarBinding(bindingComponent, view);
    }
    // Listeners
    private android.databinding.generated.callback.OnClickListener mCallbackPublish;
}
