/*
 * Binds a LifeStyleInterestItemVM to an item view made of six views: a root frame, an image, a
 * linear container, a title, a subtitle and an add button. setViewModel and onFieldChange record
 * pending work as bits in mDirtyFlags and request a rebind. executeBindings then takes the bits,
 * reads only the model properties whose mask matches, and pushes those values to the views through
 * BindingUtils and the framework binding adapters. Clicks on the image and on the add button go
 * through two OnClickListener objects into _internalCallbackOnClick, which forwards them to the
 * current model if one is set. The static inflate and bind methods create instances, and bind
 * checks the root view's tag first.
 */
package com.lanlalor.infi.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM;

/**
 * Implementing OnClickListener.Listener lets the two listener objects call back into this binding,
 * each with its own source id.
 */
public class LifestyleInterestItemBaseBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    /**
     * Both tables are null because the layout has no included layouts and no views looked up by id
     * alone, so mapBindings does no include or id lookups.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final android.widget.ImageButton btnAdd;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Nullable
    private LifeStyleInterestItemVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback96;
    /**
     * mCallback96 (source id 1) is attached to imageView and mCallback97 (source id 2) to btnAdd
     * in executeBindings; both are created once, in the constructor.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback97;

    /**
     * Source id 1 comes from the image and passes the clicked view to onItemClick; source id 2
     * comes from the add button and calls onButtonClick without the view. mViewModel is copied to
     * a local first, so the null check and the call use the same reference even if setViewModel
     * runs in between. Without a model the click is ignored, and any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel
                com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onItemClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel
                com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onButtonClick();
                }
                break;
            }
        }
    }
    /**
     * Each bit marks pending work: 0x1 is a whole-model change, 0x2 through 0x1000 are single
     * properties, and 0x2000 is a full invalidation. The field starts with every bit set, and the
     * constructor's invalidateAll then replaces that with 0x2000.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed to super reserves one observable slot, local field id 0, for the view model.
     * mapBindings returns the views by index: 0 frame, 1 image, 2 linear container, 3 title, 4
     * subtitle, 5 button. Each tag is cleared after lookup.
     */
    public LifestyleInterestItemBaseBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnAdd = (android.widget.ImageButton) bindings[5];
        this.btnAdd.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[4];
        this.subtitle.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.title.setTag(null);
        // setRootTag links this binding to the root view so the binding can be looked up from that
        // view later.
        setRootTag(root);
        // listeners
        mCallback96 = new OnClickListener(this, 1);
        mCallback97 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is part of every mask in executeBindings, so a single pass rereads every
                // property and also attaches the image listener, which is only done under this
                // bit.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit means work is pending; executeBindings resets the flags to zero when
        // it takes them.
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
            // viewModel is the id that selects the view model; any other id is left unset and reported
            // with false.
            if (BR.viewModel == variableId) {
                setViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves the change observer from the old model to the new one, so
     * the new model's notifications reach onFieldChange with localFieldId 0. Bit 0x1 is in every
     * property mask, so all values are reread. With a null model, the default values are still
     * applied; for example, addButtonVisibility stays 0, which is View.VISIBLE.
     */
    public void setViewModel(@Nullable com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding itself that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM getViewModel() {
        return mViewModel;
    }

    /**
     * Only slot 0 is registered, so any other localFieldId returns false. A true result makes the
     * library request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM ViewModel, int fieldId) {
        // Field id _all means the whole model changed, so the shared 0x1 bit is set. Every other
        // known field sets its own bit; for example, isCenterCrop sets 0x2, which falls in mask 0x2007, so
        // image and center-crop are both reread. An unknown id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.isCenterCrop) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.horizontalPaddingResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.titleTextColorResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.titleTextSizeResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.showSubtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.subtitleTextSizeResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.isClickable) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.addButtonVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.iconResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so a change that arrives during this pass
     * sets fresh bits and schedules another pass instead of being lost. Every local starts at 0,
     * false or null. Each mask is 0x2000, plus 0x1, plus that property's own bit. Example: a title
     * change sets 0x10; 0x10 & 0x2011 is nonzero, so the title is read and set, while masks such
     * as 0x2021 miss, so no other view is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelTitleTextColorResId = 0;
        int viewModelSubtitleTextSizeResId = 0;
        com.lanlalor.infi.lifestyle.interest.mvp.model.LifeStyleInterestItemVM viewModel = mViewModel;
        int viewModelTitleTextSizeResId = 0;
        boolean viewModelIsCenterCrop = false;
        int viewModelHorizontalPaddingResId = 0;
        int viewModelAddButtonVisibility = 0;
        int viewModelIconResId = 0;
        boolean viewModelIsClickable = false;
        java.lang.Object viewModelImage = null;
        int viewModelShowSubtitle = 0;
        // iconColorResId has no bit of its own in onChangeViewModel. It is only reread along with
        // iconResId (mask 0x3001), on a whole-model change, or on full invalidation.
        int viewModelIconColorResId = 0;
        java.lang.String viewModelSubtitle = null;
        java.lang.Object viewModelTitle = null;

        // 0x3fff covers all fourteen bits; when none are set, the model is not read at all.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Every read below is guarded by a null check; when the model is null, the default
            // stays in the local and is still applied to the view further down.
            if (((dirtyFlags & 0x2021L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.titleTextColorResId
                        viewModelTitleTextColorResId = viewModel.getTitleTextColorResId();
                    }
            }

            if (((dirtyFlags & 0x2007L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.isCenterCrop
                        viewModelIsCenterCrop = viewModel.getIsCenterCrop();
                        // read viewModel.image
                        viewModelImage = viewModel.getImage();
                    }
            }
            if (((dirtyFlags & 0x3001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.iconResId
                        viewModelIconResId = viewModel.getIconResId();
                        // read viewModel.iconColorResId
                        viewModelIconColorResId = viewModel.getIconColorResId();
                    }
            }
            if (((dirtyFlags & 0x2201L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.subtitleTextSizeResId
                        viewModelSubtitleTextSizeResId = viewModel.getSubtitleTextSizeResId();
                    }
            }

            if (((dirtyFlags & 0x2041L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleTextSizeResId
                        viewModelTitleTextSizeResId = viewModel.getTitleTextSizeResId();
                    }
            }
            if (((dirtyFlags & 0x2009L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.horizontalPaddingResId
                        viewModelHorizontalPaddingResId = viewModel.getHorizontalPaddingResId();
                    }
            }
            if (((dirtyFlags & 0x2801L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.addButtonVisibility
                        viewModelAddButtonVisibility = viewModel.getAddButtonVisibility();
                    }
            }

            if (((dirtyFlags & 0x2401L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isClickable
                        viewModelIsClickable = viewModel.getIsClickable();
                    }
            }
            if (((dirtyFlags & 0x2101L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.showSubtitle
                        viewModelShowSubtitle = viewModel.getShowSubtitle();
                    }
            }

            if (((dirtyFlags & 0x2081L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
            }
            if (((dirtyFlags & 0x2011L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
        }
        // The apply phase uses the same masks as the read phase, so a view is updated only when
        // its value was just read.
        if ((dirtyFlags & 0x2801L) != 0) {

            this.btnAdd.setVisibility(viewModelAddButtonVisibility);
        }
        if ((dirtyFlags & 0x2009L) != 0) {

            // The horizontal padding resource is passed in the first and third padding positions
            // for btnAdd, and only in the first position for mboundView2, with 0 in all others.
            com.lanlalor.infi.base.binding.BindingUtils.setPaddingResId(this.btnAdd, viewModelHorizontalPaddingResId, 0, viewModelHorizontalPaddingResId, 0);
            com.lanlalor.infi.base.binding.BindingUtils.setPaddingResId(this.mboundView2, viewModelHorizontalPaddingResId, 0, 0, 0);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setDrawableTint(this.btnAdd, viewModelIconResId, viewModelIconColorResId);
        }
        if ((dirtyFlags & 0x2401L) != 0) {

            // The library adapter attaches mCallback97 and sets the button's clickable state from
            // isClickable.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.btnAdd, this.mCallback97, viewModelIsClickable);
        }
        // The image listener does not depend on any model value, because the callback reads
        // mViewModel when the click happens, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.imageView.setOnClickListener(mCallback96);
        }
        if ((dirtyFlags & 0x2007L) != 0) {

            // Only the image source and center-crop come from the model; every other loader
            // argument is a fixed null, 0 or false.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.imageView, viewModelImage, (android.graphics.drawable.Drawable)null, 0, (android.graphics.drawable.Drawable)null, 0, false, false, 0, false, viewModelIsCenterCrop, (com.bumptech.glide.load.engine.DiskCacheStrategy)null, false);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x2101L) != 0) {

            this.subtitle.setVisibility(viewModelShowSubtitle);
        }
        if ((dirtyFlags & 0x2201L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setTextSize(this.subtitle, viewModelSubtitleTextSizeResId);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setTextColor(this.title, viewModelTitleTextColorResId);
        }
        if ((dirtyFlags & 0x2041L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setTextSize(this.title, viewModelTitleTextSizeResId);
        }
        if ((dirtyFlags & 0x2011L) != 0) {

            // The title is passed as an Object to BindingUtils.setText, while the subtitle is
            // passed as a String through the framework adapter.
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.title, viewModelTitle, false);
        }
    }
    /**
     * This overload uses the default binding component and inflates into root, attaching the view
     * when attachToRoot is true.
     */
    @NonNull
    public static LifestyleInterestItemBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LifestyleInterestItemBaseBinding)android.databinding.DataBindingUtil.<LifestyleInterestItemBaseBinding>inflate(inflater, com.lanlalor.infi.R.layout.lifestyle_interest_item_base, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LifestyleInterestItemBaseBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemBaseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and not attached, then bound, so bind's tag check
        // also applies here.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.lifestyle_interest_item_base, null, false), bindingComponent);
    }
    @NonNull
    public static LifestyleInterestItemBaseBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LifestyleInterestItemBaseBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view makes bind throw instead of
        // casting the wrong views.
        if (!"layout/lifestyle_interest_item_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LifestyleInterestItemBaseBinding(bindingComponent, view);
    }
}
