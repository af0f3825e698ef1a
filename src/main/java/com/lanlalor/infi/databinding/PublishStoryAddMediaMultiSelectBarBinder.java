/*
 * Binds a bar layout of four views (a container, a cancel icon, a selected-count text and a next
 * button) to an optional multi-select view model. The constructor finds the views, builds two
 * click listeners tagged 1 and 2, and marks everything dirty. After that, setViewModel and
 * property callbacks from the view model only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock, writes selectedArgs
 * into the formatted text, and installs the listeners on a full invalidation. Clicks come back
 * through _internalCallbackOnClick, which forwards them to whatever view model is set at that
 * moment.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class PublishStoryAddMediaMultiSelectBarBinder extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both tables are null, so the layout includes no other bound layouts and no view is bound by
     * id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.lanlalor.infi.base.ui.components.TopElevationContainer container;
    @NonNull
    private final android.widget.ImageView cancelIcon;
    @NonNull
    private final android.widget.TextView selectedText;
    @NonNull
    private final android.widget.Button nextButton;
    // variables
    @Nullable
    private com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM mViewModel;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener cancelClickListener;
    @Nullable
    private final android.view.View.OnClickListener nextClickListener;

    public PublishStoryAddMediaMultiSelectBarBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves one observable slot, the slot 0 that setViewModel registers and
        // onFieldChange handles.
        super(bindingComponent, root, 1);
        // Four views are mapped: index 0 is the root container, and 1 to 3 follow the tags in the
        // layout, which the casts below must match.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (com.lanlalor.infi.base.ui.components.TopElevationContainer) bindings[0];
        // The tag only marked the view for mapBindings and is cleared once the field holds the
        // view.
        this.container.setTag(null);
        this.cancelIcon = (android.widget.ImageView) bindings[1];
        this.cancelIcon.setTag(null);
        this.selectedText = (android.widget.TextView) bindings[2];
        this.selectedText.setTag(null);
        this.nextButton = (android.widget.Button) bindings[3];
        this.nextButton.setTag(null);
        // setRootTag stores this binder on the root view, so the same view can later yield this
        // binder again.
        setRootTag(root);
        // listeners
        cancelClickListener = new OnClickListener(this, 1);
        nextClickListener = new OnClickListener(this, 2);
        // This comes after the listeners are built, because the first executeBindings installs
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops the all-ones start value and leaves only 0x4. Every mask in
            // executeBindings includes 0x4, so the next pass redoes both the text and the
            // listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings clears the flags, and true
            // again after any setter call or property change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the same property id that setViewModel reports through notifyPropertyChanged. Any
        // other id returns false and leaves this binder untouched.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM viewModel) {
        // Moves the change observer in slot 0 from the old view model to this one; passing null
        // leaves the slot empty, so no property callbacks arrive.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR keeps bits already pending from earlier changes.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binder, not of the view model, that its viewModel variable
        // changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot id returns false and asks for no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true asks for a rebind, and false means the change touches nothing shown here.
     * Field id _all stands for any property and dirties the whole view model. selectedArgs sets flag 0x2.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM ViewModel, int fieldId) {
        // BR._all
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.selectedArgs) {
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
        synchronized(this) {
            // Copying and clearing happen under one lock, so a change arriving while the views are
            // being updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object[] viewModelSelectedArgs = null;
        com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM viewModel = mViewModel;

        // 0x7 covers all three flags. After setViewModel, dirty is 0x1 and 0x1 & 0x7 is nonzero,
        // so selectedArgs is read; with no view model it stays null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedArgs
                    viewModelSelectedArgs = viewModel.getSelectedArgs();
                }
        }
        // Only invalidateAll sets 0x4, so a pass caused by selectedArgs alone (dirty 0x2, and 0x2
        // & 0x4 = 0) leaves the listeners as they are.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancelIcon.setOnClickListener(cancelClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The format string is resolved from resources on every pass and handed to
            // BindingUtils.setText with the current args, which are null when no view model is
            // set.
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.selectedText, 0, this.selectedText.getResources().getString(R.string.publish_story_add_multi_select_bar_selected_format), viewModelSelectedArgs, (int[]) null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.publish.add.media.PublishStoryAddMediaMultiSelectBarVM viewModel = mViewModel;



        switch(sourceId) {
            // mViewModel is read at click time, so a click while no view model is set does
            // nothing; case 2 follows the same rule.
            case 1: {
                // viewModel.onCancelClick()
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCancelClick();
                }
                break;
            }
            case 2: {
                // viewModel.onNextClick()
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNextClick();
                }
                break;
            }
        }
    }

    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaMultiSelectBarBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overloads below differ only in whether a parent
        // and a component are passed.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaMultiSelectBarBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PublishStoryAddMediaMultiSelectBarBinder>inflate(inflater, com.lanlalor.infi.R.layout.publish_story_add_media_multi_select_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaMultiSelectBarBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaMultiSelectBarBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout parameters a parent would supply are not applied, and
        // then checks the root tag through bind.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.publish_story_add_media_multi_select_bar, null, false), bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaMultiSelectBarBinder bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaMultiSelectBarBinder bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this exact layout carries this tag; any other view throws,
        // with the tag it found in the message.
        if (!"layout/publish_story_add_media_multi_select_bar_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryAddMediaMultiSelectBarBinder(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.selectedArgs
        flag 2 (0x4L): null
    flag mapping end*/
}
