/*
 * Fills a spinner row (a thumbnail, a title and an item count) from an optional spinner item view
 * model. Each of the model's five properties has its own dirty bit, 0x1 stands for the model
 * itself and 0x40 for full invalidation, and onChangeViewModel sets the bit for whichever property
 * changed. executeBindings takes and clears the bits under the lock, reads only the properties
 * whose mask matches, and then updates only the matching views. A change to one property therefore
 * touches one view, while a new view model or invalidateAll refreshes all five bindings.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlalor.infi.BR;

public class PublishStoryAddMediaToolbarSpinnerItemBinder extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.ImageView thumbnail;
    @NonNull
    private final android.widget.TextView itemsCount;
    /**
     * title is public; the other views are reachable only through this binder's bindings.
     */
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Nullable
    private com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM mViewModel;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PublishStoryAddMediaToolbarSpinnerItemBinder(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, holds the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.thumbnail = (android.widget.ImageView) bindings[1];
        this.thumbnail.setTag(null);
        // itemsCount takes index 3 and title takes index 2, because the indices follow the tags in
        // the layout, not the field order. Swapping them would bind each text to the other view.
        this.itemsCount = (android.widget.TextView) bindings[3];
        this.itemsCount.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // The first pass runs with 0x40 set, so every view is written even with no view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment leaves only 0x40, the bit that every mask in executeBindings includes.
            mDirtyFlags = 0x40L;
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
        // viewModel is the id setViewModel reports through notifyPropertyChanged. Any other id returns
        // false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM viewModel) {
        // Moves the observer in slot 0 to the new model; with null, no property changes are heard.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Sets 0x1, which every mask includes, so a new view model refreshes all five
            // bindings.
            mDirtyFlags |= 0x1L;
        }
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
                // Only slot 0 is registered; any other slot returns false.
                return onChangeViewModel((com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id maps to one flag bit, as in the flag mapping: imagePath to 0x2, thumbnailVisibility to
     * 0x4, title to 0x8, itemsCount to 0x10, itemsCountVisibility to 0x20.
     * Id _all means any property and sets 0x1, which every mask includes.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM ViewModel, int fieldId) {
        // BR._all
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imagePath) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.thumbnailVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.itemsCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.itemsCountVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under one lock, so changes made during the pass set
            // bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThumbnailVisibility = 0;
        java.lang.String viewModelTitle = null;
        int viewModelItemsCountVisibility = 0;
        java.lang.String viewModelImagePath = null;
        java.lang.String viewModelItemsCount = null;
        // The locals start at null or 0 and keep those values when there is no view model.
        com.lanlalor.infi.publish.add.media.PublishStoryAddMediaToolbarSpinnerItemVM viewModel = mViewModel;

        // 0x7f is all seven bits, so any pending change enters this block.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask joins one property bit with 0x1 and 0x40. Here 0x45 is 0x40 | 0x4 | 0x1
            // for thumbnailVisibility, and 0x49, 0x61, 0x43 and 0x51 likewise add 0x8, 0x20, 0x2
            // and 0x10.
            if ((dirtyFlags & 0x45L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thumbnailVisibility
                        viewModelThumbnailVisibility = viewModel.getThumbnailVisibility();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemsCountVisibility
                        viewModelItemsCountVisibility = viewModel.getItemsCountVisibility();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imagePath
                        viewModelImagePath = viewModel.getImagePath();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemsCount
                        viewModelItemsCount = viewModel.getItemsCount();
                    }
            }
        }
        // Each view update uses the same mask as its read, so a value is written only in a pass
        // that read it. For example, an itemsCount change sets 0x10; only the 0x51 masks match, so
        // only the count text is written and its visibility is left alone.
        if ((dirtyFlags & 0x45L) != 0) {

            // With no view model the value is 0, which is View.VISIBLE, so the thumbnail is shown.
            this.thumbnail.setVisibility(viewModelThumbnailVisibility);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // Only the path varies and the other arguments are fixed; with no view model the path
            // passed is null.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.thumbnail, viewModelImagePath, (Drawable) null, 0, (Drawable) null, 0, false, false, 0, false, false, (DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemsCount, viewModelItemsCount);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // This value is also 0 (View.VISIBLE) when no view model is set, so the count stays
            // shown.
            this.itemsCount.setVisibility(viewModelItemsCountVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }

    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerItemBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overloads below differ only in whether a parent
        // and a component are passed.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerItemBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PublishStoryAddMediaToolbarSpinnerItemBinder>inflate(inflater, com.lanlalor.infi.R.layout.publish_story_add_media_toolbar_spinner_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerItemBinder inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerItemBinder inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout parameters are applied, and then checks the
        // root tag through bind.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.publish_story_add_media_toolbar_spinner_item, null, false), bindingComponent);
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerItemBinder bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerItemBinder bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view throws, with the
        // tag it found in the message.
        if (!"layout/publish_story_add_media_toolbar_spinner_item_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryAddMediaToolbarSpinnerItemBinder(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.imagePath
        flag 2 (0x4L): viewModel.thumbnailVisibility
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.itemsCount
        flag 5 (0x20L): viewModel.itemsCountVisibility
        flag 6 (0x40L): null
    flag mapping end*/
}
