/*
 * Binds one search result row: a view model's image, title, subtitle, action icon and text button
 * are copied into six views of the search_item_base layout, and clicks on the row, icon and button
 * are sent back to the view model. Property changes come in through onFieldChange, which turns
 * each reported property into one bit of mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock, rereads only the getters whose masks are hit, then
 * writes the values to the views. The static inflate and bind methods build instances, and until
 * setViewModel supplies a view model, a rebind shows default values.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.lanlalor.infi.BR;

/**
 * Implementing Listener lets the three click listener objects built in the constructor call back
 * into _internalCallbackOnClick, each with its own source id.
 */
public class SearchItemBaseBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null: the layout has no included bindings and no views mapped only by id, so
     * mapBindings finds the six views from their binding tags alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.ImageView iconImageView;
    /**
     * Root of the row, at binding index 0; it carries the whole-item click listener.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subtitleView;
    @NonNull
    private final android.widget.ImageView actionIconView;
    @NonNull
    private final android.widget.Button textButtonView;
    // variables
    @Nullable
    private com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener itemClickCallback;
    @Nullable
    private final android.view.View.OnClickListener actionIconClickCallback;
    @Nullable
    private final android.view.View.OnClickListener textButtonClickCallback;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 1 passed to super reserves one observable slot, slot 0, which setViewModel uses to
     * listen to the view model.
     */
    public SearchItemBaseBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings returns an array of six views indexed by binding tag, with the root at index
        // 0; the casts below depend on that order matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.iconImageView = (android.widget.ImageView) bindings[1];
        // Each tag is cleared once its view is mapped.
        this.iconImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.actionIconView = (android.widget.ImageView) bindings[4];
        this.actionIconView.setTag(null);
        this.textButtonView = (android.widget.Button) bindings[5];
        this.textButtonView.setTag(null);
        setRootTag(root);
        // listeners
        this.itemClickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.actionIconClickCallback = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.textButtonClickCallback = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Schedules the first full bind, so the views are written even if no view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any earlier bits, including the all-ones starting value, are
                // replaced by flag 12 alone. Every read and write mask includes 0x1000, so the
                // next executeBindings rewrites every view.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; other ids return false so the caller learns
        // this layout lacks that variable. An object of the wrong type throws ClassCastException
        // at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel ViewModel) {
        // Moves the property listener in slot 0 to the new view model, so its change notifications
        // reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 appears in every mask, so a new view model causes every getter to be reread
            // and every view to be rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, so any other id returns false and no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property sets exactly one bit and returns true to request a rebind. For example,
     * BR.title sets 0x10, which later hits only the title read and the title text write. An
     * unknown field id returns false.
     */
    private boolean onChangeViewModel(com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel ViewModel, int fieldId) {
        // Field _all marks the whole view model dirty (flag 0), and every read group masks flag 0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageSource) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.imagePlaceHolder) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.roundedImage) {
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
        else if (fieldId == BR.titleMaxLines) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.subtitleMaxLines) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.iconRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.iconTintColorRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.textButtonContent) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.textButtonColorRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a change that arrives while views are
            // being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelImageVisibility = 0;
        int viewModelSubtitleVisibility = 0;
        int viewModelIconVisibility = 0;
        int viewModelIconTintColorRes = 0;
        int viewModelSubtitleMaxLines = 0;
        int viewModelImagePlaceHolder = 0;
        java.lang.Object viewModelImageSource = null;
        boolean viewModelIsRoundedImage = false;
        int viewModelIconRes = 0;
        boolean viewModelClickable = false;
        boolean viewModelActionClickable = false;
        int viewModelTitleMaxLines = 0;
        int viewModelTextButtonVisibility = 0;
        int viewModelTextButtonColorRes = 0;
        java.lang.String viewModelSubtitle = null;
        java.lang.String viewModelTextButtonContent = null;
        java.lang.String viewModelTitle = null;
        // Read once into a local so the whole pass uses one view model even if setViewModel runs
        // during it.
        final com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel viewModel = mViewModel;

        // 0x1fff covers flags 0 through 12, so this skips all reads when nothing is dirty.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Mask 0x1001 is flags 0 and 12. The visibilities and clickability have no flag of
            // their own, so they are reread only when the view model is replaced, when it reports
            // field _all, or on a full invalidation.
            if (((dirtyFlags & 0x1001L) != 0)) {
                    // With a null view model these locals keep their defaults: visibility 0, which
                    // is View.VISIBLE, and clickable false.
                    if (viewModel != null) {
                        // read viewModel.imageVisibility
                        viewModelImageVisibility = viewModel.getImageVisibility();
                        // read viewModel.subtitleVisibility
                        viewModelSubtitleVisibility = viewModel.getSubtitleVisibility();
                        // read viewModel.iconVisibility
                        viewModelIconVisibility = viewModel.getIconVisibility();
                        // read viewModel.isClickable
                        viewModelClickable = viewModel.isClickable();
                        // read viewModel.isActionClickable
                        viewModelActionClickable = viewModel.isActionClickable();
                        // read viewModel.textButtonVisibility
                        viewModelTextButtonVisibility = viewModel.getTextButtonVisibility();
                    }
            }
            // Mask 0x100f covers flags 0 to 3 and 12. All three image values are read together,
            // because loadImage needs them all even when only one has changed.
            if (((dirtyFlags & 0x100fL) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.isRoundedImage
                        viewModelIsRoundedImage = viewModel.isRoundedImage();
                        // read viewModel.imageSource
                        viewModelImageSource = viewModel.getImageSource();
                        // read viewModel.imagePlaceHolder
                        viewModelImagePlaceHolder = viewModel.getImagePlaceHolder();
                    }
            }
            if (((dirtyFlags & 0x1401L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.textButtonContent
                        viewModelTextButtonContent = viewModel.getTextButtonContent();
                    }
            }
            if (((dirtyFlags & 0x1011L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            // Mask 0x1301 covers flags 0, 8, 9 and 12. A change to only iconRes (0x100) still
            // rereads the tint, because setDrawableTint takes both values.
            if (((dirtyFlags & 0x1301L) != 0)) {



                    if (viewModel != null) {
                        // read viewModel.iconTintColorRes
                        viewModelIconTintColorRes = viewModel.getIconTintColorRes();
                        // read viewModel.iconRes
                        viewModelIconRes = viewModel.getIconRes();
                    }
            }
            if (((dirtyFlags & 0x1081L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.subtitleMaxLines
                        viewModelSubtitleMaxLines = viewModel.getSubtitleMaxLines();
                    }
            }
            if (((dirtyFlags & 0x1021L) != 0)) {


                    if (viewModel != null) {
                        // read viewModel.titleMaxLines
                        viewModelTitleMaxLines = viewModel.getTitleMaxLines();
                    }
            }
            if (((dirtyFlags & 0x1801L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.textButtonColorRes
                        viewModelTextButtonColorRes = viewModel.getTextButtonColorRes();
                    }
            }
            if (((dirtyFlags & 0x1041L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1001L) != 0) {

            this.iconImageView.setVisibility(viewModelImageVisibility);
            // setOnClick attaches the listener and sets the view's clickable state from the flag,
            // so a null view model leaves the row not clickable.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, itemClickCallback, viewModelClickable);
            this.subtitleView.setVisibility(viewModelSubtitleVisibility);
            this.actionIconView.setVisibility(viewModelIconVisibility);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.actionIconView, actionIconClickCallback, viewModelActionClickable);
            this.textButtonView.setVisibility(viewModelTextButtonVisibility);
            // The text button's clickable state comes from isActionClickable, the same value used
            // for the action icon.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.textButtonView, textButtonClickCallback, viewModelActionClickable);
        }
        if ((dirtyFlags & 0x100fL) != 0) {

            // Only the source, the placeholder and the rounding come from the view model; every
            // other argument is fixed.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.iconImageView, viewModelImageSource, null, 0, null, viewModelImagePlaceHolder, viewModelIsRoundedImage, false, 0, false, false, null, false);
        }
        // Example: after a title-only change the dirty bits are 0x10. This mask hits, but 0x1001,
        // 0x100f and the others do not, so only the title text is rewritten.
        if ((dirtyFlags & 0x1011L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            this.titleView.setMaxLines(viewModelTitleMaxLines);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            this.subtitleView.setMaxLines(viewModelSubtitleMaxLines);
        }
        if ((dirtyFlags & 0x1301L) != 0) {

            // Called when either the icon resource or the tint changes, always with both current
            // values.
            com.lanlalor.infi.base.binding.BindingUtils.setDrawableTint(this.actionIconView, viewModelIconRes, viewModelIconTintColorRes);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textButtonView, viewModelTextButtonContent);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            this.textButtonView.setTextColor(viewModelTextButtonColorRes);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor. An unknown id matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The local copy keeps the null check and the call on the same object even if
                // mViewModel is replaced in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The icon ImageView is passed here, not the clicked root view.
                    viewModel.onItemClick(iconImageView);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The action icon and the text button both call onActionButtonClick, so the
                    // view model receives the same call from either view.
                    viewModel.onActionButtonClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.lanlalor.infi.base.adapter.search.SearchItemBaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onActionButtonClick();
                }
                break;
            }
        }
    }
    // Static Functions
    @NonNull
    public static SearchItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates search_item_base under the given parent and returns its
        // binding, attached to the parent only if attachToRoot is true.
        return (SearchItemBaseBinding)DataBindingUtil.inflate(inflater, com.lanlalor.infi.R.layout.search_item_base, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds through the tag check in bind.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.search_item_base, null, false), bindingComponent);
    }
    @NonNull
    public static SearchItemBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchItemBaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag marks which layout produced the view. A view from any other layout, or one
        // with no tag, throws, and the message includes the tag it found.
        if (!"layout/search_item_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding, which maps the views and clears their tags again.
        return new SearchItemBaseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flags 1-3 (0x2L-0x8L): viewModel image source, placeholder and rounding
        flag 4 (0x10L): viewModel.title
        flag 5 (0x20L): viewModel.titleMaxLines
        flag 6 (0x40L): viewModel.subtitle
        flag 7 (0x80L): viewModel.subtitleMaxLines
        flags 8-9 (0x100L-0x200L): viewModel icon resource and tint
        flag 10 (0x400L): viewModel.textButtonContent
        flag 11 (0x800L): viewModel.textButtonColorRes
        flag 12 (0x1000L): invalidate all
    flag mapping end*/
}
