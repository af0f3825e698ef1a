/*
 * Shows one title inside a linear layout, taken from an optional spinner item view model, for the
 * spinner's header. setViewModel registers the model in observer slot 0 and sets flag 0x1. Title
 * changes reported by the model set 0x2 through onFieldChange and onChangeViewModel.
 * executeBindings takes and clears the flags under the lock and, if any of the three bits is set,
 * reads the title and writes it to the text view. The static inflate and bind methods build the
 * binder from this layout only after checking the root view's tag.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.lanlalor.infi.BR;

public class PublishStoryAddMediaToolbarSpinnerHeaderBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    /**
     * Unlike the container, title is public, so callers can reach the text view directly.
     */
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Nullable
    private com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM mViewModel;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PublishStoryAddMediaToolbarSpinnerHeaderBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, holds the view model.
        super(bindingComponent, root, 1);
        // Two views are mapped: index 0 is the container and index 1 is the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        // setRootTag stores this binder on the root, so it can be found from the view later.
        setRootTag(root);
        // Leaves flag 0x4 set, so the first pass writes the title even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment replaces the all-ones start value with 0x4 alone, which the 0x7 mask in
            // executeBindings still catches.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only property id viewModel, the id setViewModel reports through notifyPropertyChanged.
        // Other ids return false with no effect.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM viewModel) {
        // Moves the observer in slot 0 to the new model; with null, no title changes are heard.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR keeps bits already pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binder that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot registered; any other slot falls through to false.
                return onChangeViewModel((com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM) object, fieldId);
        }
        return false;
    }
    /**
     * Field id _all means any property changed and dirties the whole view model. title sets flag 0x2.
     * Other ids return false, so no rebind is asked for.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM ViewModel, int fieldId) {
        // BR._all
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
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
            // The flags are taken and cleared under one lock, so changes made during the pass set
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM viewModel = mViewModel;

        // All three bits lead to the same work. For example, a title change sets 0x2, 0x2 & 0x7 =
        // 0x2, so the title is reread; with no view model it stays null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one, so repeated passes with the same title do not reset it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }

    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerHeaderBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerHeaderBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout and attaches it to root only when attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<PublishStoryAddMediaToolbarSpinnerHeaderBinder>inflate(inflater, com.lanlalor.infi.R.layout.publish_story_add_media_toolbar_spinner_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerHeaderBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerHeaderBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is passed, so the root gets no parent layout parameters; bind then checks its
        // tag.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.publish_story_add_media_toolbar_spinner_header, null, false), bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerHeaderBinder bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerHeaderBinder bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws, with the tag it found in
        // the message.
        if (!"layout/publish_story_add_media_toolbar_spinner_header_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryAddMediaToolbarSpinnerHeaderBinder(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): null
    flag mapping end*/
}
