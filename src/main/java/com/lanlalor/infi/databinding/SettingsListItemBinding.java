/*
 * Binds a settings list row to a SettingsListItemVM: a root RelativeLayout, an icon and its
 * rotatable container, an image, a title, a spacer after the title, a subtitle and an end spacer.
 * setViewModel (or setVariable) stores the view model and observes it as local field 0. Each
 * property change it reports arrives in onFieldChange, which ORs bits into mDirtyFlags.
 * requestRebind later runs executeBindings, which reads only the getters whose bits are set and
 * writes only the matching views. mDirtyFlags is the shared state and is guarded by synchronizing
 * on this. Clicks on the root go to the view model's onClick, and the static inflate and bind
 * methods create instances.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.lanlalor.infi.BR;

/**
 * Implements the click Listener so that mCallback126 can route clicks back into
 * _internalCallbackOnClick on this instance.
 */
public class SettingsListItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts; it is passed to mapBindings as such.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id alone; all eight views come from binding positions 0
     * to 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Root view at binding position 0; it receives the padding, click listener, clickable flag and
     * background.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final com.lanlalor.infi.base.ui.components.RotatableViewContainer iconContainer;
    @NonNull
    public final android.widget.ImageView image;
    /**
     * Spacer at position 5; its visibility comes from titleSpaceVisibility and its minimum height
     * from titleSpaceHeightResId.
     */
    @NonNull
    private final android.support.v4.widget.Space mboundView5;
    /**
     * End spacer at position 7; only its visibility is bound, from endSpaceVisibility.
     */
    @NonNull
    public final android.support.v4.widget.Space space;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Nullable
    private com.lanlalor.infi.settings.mvp.model.SettingsListItemVM mViewModel;

    /**
     * Bit set of pending changes. Bits 0x1 to 0x40000000 stand for view model properties or groups
     * of them, and 0x80000000 forces a full rebind. Starting at -1 marks everything pending until
     * the constructor's invalidateAll replaces the value with 0x80000000.
     */
    private long mDirtyFlags = -1;

    /**
     * Single click listener with source id 1. It is built once in the constructor and passed to
     * setOnClick on every rebind that touches the clickable state, so the root never gets a fresh
     * listener object.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback126;

    public SettingsListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, matching field id 0 used for the view
        // model in updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // mapBindings walks the root and collects eight views into positions 0 to 7 from their
        // layout tags. The casts below depend on each position holding the type expected there.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[2];
        // Tags only carried layout markers for mapBindings. They are cleared once the view is
        // found, leaving the tag free for other code; the same applies to each view below.
        this.icon.setTag(null);
        this.iconContainer = (com.lanlalor.infi.base.ui.components.RotatableViewContainer) bindings[1];
        this.iconContainer.setTag(null);
        this.image = (android.widget.ImageView) bindings[3];
        this.image.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.support.v4.widget.Space) bindings[5];
        this.mboundView5.setTag(null);
        this.space = (android.support.v4.widget.Space) bindings[7];
        this.space.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[6];
        this.subtitle.setTag(null);
        this.title = (android.widget.TextView) bindings[4];
        this.title.setTag(null);
        // Stores this binding on the root, so that DataBindingUtil can later find the binding from
        // the view.
        setRootTag(root);
        // listeners
        mCallback126 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind. If setViewModel runs before that pass executes, the first
        // pass already uses the view model; otherwise views get the default values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The 0x80000000 bit is in every read and write mask, so
                // every view is written and any other pending bit would add nothing.
                mDirtyFlags = 0x80000000L;
        }
        // Only schedules executeBindings; the views are not updated before this returns.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any invalidation or property change until executeBindings copies and
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable id this layout accepts. Other ids return false so the caller
        // knows the variable was not used. A value of the wrong type throws ClassCastException
        // here.
        if (BR.viewModel == variableId) {
            // A null variable passes the cast and unbinds the view model.
            setViewModel((com.lanlalor.infi.settings.mvp.model.SettingsListItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.settings.mvp.model.SettingsListItemVM ViewModel) {
        // Moves the change listener from the previous view model to this one; passing null leaves
        // nothing observed. Later property changes arrive through onFieldChange with local field
        // id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 appears in every read and write mask in executeBindings, so replacing the
            // view model refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        // Notifies anyone observing this binding itself that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        // Schedules the rebind that applies the new view model's values.
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.settings.mvp.model.SettingsListItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the only registered field. Any other id returns false, so no rebind is requested
        // for it.
        switch (localFieldId) {
            case 0 :
                // Returning true tells the base class that a rebind is needed.
                return onChangeViewModel((com.lanlalor.infi.settings.mvp.model.SettingsListItemVM) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated BR ids of the view model's bindable properties
    private boolean onChangeViewModel(com.lanlalor.infi.settings.mvp.model.SettingsListItemVM ViewModel, int fieldId) {
        // Field id _all means the whole view model changed, so it sets the same 0x1 bit as
        // setViewModel.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.verticalPaddingResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.horizontalPaddingResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.rootClickable) {
            // Sets 0x10 for the click state and also 0x8, so the background is re-applied whenever
            // clickability changes. Worked: 0x18 & 0x80000011 = 0x10 and 0x18 & 0x80000009 = 0x8,
            // so both writes run.
            synchronized(this) {
                    mDirtyFlags |= 0x18L;
            }
            return true;
        }
        else if (fieldId == BR.selectableBackgroundAttrResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.iconDirection) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.animatedIconDirection) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.iconVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.iconResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.iconColorResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.imageRound) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.imageVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.titleResId) {
            synchronized(this) {
                    // Besides the title text bit 0x2000, this also marks title visibility
                    // (0x200000) and title spacer visibility (0x1000000). Worked: 0x1202000 &
                    // 0x8001e001 = 0x2000, & 0x80200001 = 0x200000, and & 0x81000001 = 0x1000000,
                    // so all three views are refreshed, while & 0x80800001 = 0 leaves the spacer
                    // height alone.
                    mDirtyFlags |= 0x1202000L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    // Same pattern as titleResId, but through text bit 0x4000, so a raw title
                    // change also refreshes title and spacer visibility.
                    mDirtyFlags |= 0x1204000L;
            }
            return true;
        }
        else if (fieldId == BR.titleArgs) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.titleArgsResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.titleColorResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.titleFontFamily) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.titleFontStyle) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.titleAllCaps) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.titleVisibility) {
            synchronized(this) {
                    // Title visibility also re-applies the title spacer visibility through bit
                    // 0x1000000.
                    mDirtyFlags |= 0x1200000L;
            }
            return true;
        }
        else if (fieldId == BR.titleTextSizeResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.titleSpaceHeightResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    // Sets the subtitle text bit 0x8000000, subtitle visibility 0x2000000 and
                    // title spacer visibility 0x1000000. Each lands in a different write mask:
                    // 0xbc000001, 0x82000001 and 0x81000001.
                    mDirtyFlags |= 0xb000000L;
            }
            return true;
        }
        else if (fieldId == BR.titleSpaceVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.subtitleVisibility) {
            synchronized(this) {
                    // Subtitle visibility also refreshes the title spacer visibility.
                    mDirtyFlags |= 0x3000000L;
            }
            return true;
        }
        else if (fieldId == BR.subtitleResId) {
            synchronized(this) {
                    // Subtitle resource changes refresh the subtitle text (0x4000000), subtitle
                    // visibility and title spacer visibility, like a raw subtitle change.
                    mDirtyFlags |= 0x7000000L;
            }
            return true;
        }
        else if (fieldId == BR.subtitleArgs) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == BR.subtitleArgsResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == BR.endSpaceVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        // Unknown property ids return false, so changes to properties this layout does not show
        // schedule no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes reported while this pass runs set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults are 0, null or false. With a null view model they are still written to the
        // views; for example, visibility 0 is View.VISIBLE.
        int viewModelImageVisibility = 0;
        int viewModelTitleSpaceHeightResId = 0;
        java.lang.String viewModelTitle = null;
        int viewModelSubtitleVisibility = 0;
        java.lang.Object[] viewModelSubtitleArgs = null;
        int viewModelIconResId = 0;
        int viewModelTitleTextSizeResId = 0;
        int viewModelAnimatedIconDirection = 0;
        int viewModelHorizontalPaddingResId = 0;
        boolean viewModelImageRound = false;
        int[] viewModelSubtitleArgsResId = null;
        int viewModelTitleSpaceVisibility = 0;
        int viewModelIconColorResId = 0;
        int viewModelTitleResId = 0;
        int viewModelIconVisibility = 0;
        boolean viewModelRootClickable = false;
        int[] viewModelTitleArgsResId = null;
        int viewModelSelectableBackgroundAttrResId = 0;
        java.lang.String viewModelTitleFontFamily = null;
        int viewModelIconDirection = 0;
        int viewModelEndSpaceVisibility = 0;
        int viewModelTitleColorResId = 0;
        int viewModelTitleVisibility = 0;
        boolean viewModelTitleAllCaps = false;
        java.lang.Object viewModelImageUrl = null;
        int viewModelVerticalPaddingResId = 0;
        java.lang.Object[] viewModelTitleArgs = null;
        int viewModelTitleFontStyle = 0;
        java.lang.String viewModelSubtitle = null;
        int viewModelSubtitleResId = 0;
        // Read once, so the whole pass uses one view model even if setViewModel runs on another
        // thread meanwhile.
        com.lanlalor.infi.settings.mvp.model.SettingsListItemVM viewModel = mViewModel;

        // Covers all 32 flag bits. When none are set, every read below is skipped, and every write
        // check after this block is also false.
        if (((dirtyFlags & 0xffffffffL) != 0)) {


            // 0x80001001 is full rebind, field imageVisibility (0x1000) or view model replaced (0x1). Each
            // read block uses the same mask as the view write that consumes it.
            if (((dirtyFlags & 0x80001001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.imageVisibility
                        viewModelImageVisibility = viewModel.getImageVisibility();
                    }
            }
            // Spacer height is read on bit 0x800000, view model replacement or a full rebind.
            if (((dirtyFlags & 0x80800001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleSpaceHeightResId
                        viewModelTitleSpaceHeightResId = viewModel.getTitleSpaceHeightResId();
                    }
            }
            // 0x8001e001 collects the title text bits 0x2000, 0x4000, 0x8000 and 0x10000. All four
            // text sources are read together because one setText call below consumes them all.
            if (((dirtyFlags & 0x8001e001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.titleResId
                        viewModelTitleResId = viewModel.getTitleResId();
                        // read viewModel.titleArgsResId
                        viewModelTitleArgsResId = viewModel.getTitleArgsResId();
                        // read viewModel.titleArgs
                        viewModelTitleArgs = viewModel.getTitleArgs();
                    }
            }
            if (((dirtyFlags & 0x82000001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.subtitleVisibility
                        viewModelSubtitleVisibility = viewModel.getSubtitleVisibility();
                    }
            }
            // 0xbc000001 collects the subtitle text bits 0x4000000, 0x8000000, 0x10000000 and
            // 0x20000000, read together for one setText call.
            if (((dirtyFlags & 0xbc000001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.subtitleArgs
                        viewModelSubtitleArgs = viewModel.getSubtitleArgs();
                        // read viewModel.subtitleArgsResId
                        viewModelSubtitleArgsResId = viewModel.getSubtitleArgsResId();
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                        // read viewModel.subtitleResId
                        viewModelSubtitleResId = viewModel.getSubtitleResId();
                    }
            }
            // Icon resource (0x100) and icon color (0x200) share one read and one write, so
            // changing either re-applies both.
            if (((dirtyFlags & 0x80000301L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.iconResId
                        viewModelIconResId = viewModel.getIconResId();
                        // read viewModel.iconColorResId
                        viewModelIconColorResId = viewModel.getIconColorResId();
                    }
            }
            if (((dirtyFlags & 0x80400001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleTextSizeResId
                        viewModelTitleTextSizeResId = viewModel.getTitleTextSizeResId();
                    }
            }
            // Animated direction has its own bit 0x40, separate from iconDirection's 0x20. Setting
            // one never triggers the other's write.
            if (((dirtyFlags & 0x80000041L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.animatedIconDirection
                        viewModelAnimatedIconDirection = viewModel.getAnimatedIconDirection();
                    }
            }
            // Both paddings are read on either bit 0x2 or 0x4, because the padding call takes both
            // values.
            if (((dirtyFlags & 0x80000007L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.horizontalPaddingResId
                        viewModelHorizontalPaddingResId = viewModel.getHorizontalPaddingResId();
                        // read viewModel.verticalPaddingResId
                        viewModelVerticalPaddingResId = viewModel.getVerticalPaddingResId();
                    }
            }
            // Image URL (0x400) and roundness (0x800) are read together for the single loadImage
            // call.
            if (((dirtyFlags & 0x80000c01L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.imageRound
                        viewModelImageRound = viewModel.isImageRound();
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
            }
            if (((dirtyFlags & 0x81000001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleSpaceVisibility
                        viewModelTitleSpaceVisibility = viewModel.getTitleSpaceVisibility();
                    }
            }
            if (((dirtyFlags & 0x80000081L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.iconVisibility
                        viewModelIconVisibility = viewModel.getIconVisibility();
                    }
            }
            // Bit 0x10 is set only by rootClickable changes.
            if (((dirtyFlags & 0x80000011L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.rootClickable
                        viewModelRootClickable = viewModel.isRootClickable();
                    }
            }
            // Bit 0x8 is set by selectableBackgroundAttrResId and also by rootClickable, through
            // its 0x18 mask.
            if (((dirtyFlags & 0x80000009L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.selectableBackgroundAttrResId
                        viewModelSelectableBackgroundAttrResId = viewModel.getSelectableBackgroundAttrResId();
                    }
            }
            if (((dirtyFlags & 0x800c0001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleFontFamily
                        viewModelTitleFontFamily = viewModel.getTitleFontFamily();
                        // read viewModel.titleFontStyle
                        viewModelTitleFontStyle = viewModel.getTitleFontStyle();
                    }
            }
            if (((dirtyFlags & 0x80000021L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.iconDirection
                        viewModelIconDirection = viewModel.getIconDirection();
                    }
            }
            // 0xc0000001 picks out bit 0x40000000, the end spacer visibility.
            if (((dirtyFlags & 0xc0000001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.endSpaceVisibility
                        viewModelEndSpaceVisibility = viewModel.getEndSpaceVisibility();
                    }
            }
            if (((dirtyFlags & 0x80020001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleColorResId
                        viewModelTitleColorResId = viewModel.getTitleColorResId();
                    }
            }
            if (((dirtyFlags & 0x80200001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleVisibility
                        viewModelTitleVisibility = viewModel.getTitleVisibility();
                    }
            }
            if (((dirtyFlags & 0x80100001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleAllCaps
                        viewModelTitleAllCaps = viewModel.getTitleAllCaps();
                    }
            }
        }
        if ((dirtyFlags & 0x80000301L) != 0) {

            // Both icon values are sent on every icon write. The other two arguments are fixed at
            // 0 and a null Bitmap.
            com.lanlalor.infi.base.binding.BindingUtils.setImageDrawableResource(this.icon, viewModelIconResId, 0, viewModelIconColorResId, (android.graphics.Bitmap) null);
        }
        if ((dirtyFlags & 0x80000021L) != 0) {

            // Sets the container's direction directly. The next block animates it instead, each on
            // its own bit.
            this.iconContainer.setViewDirection(viewModelIconDirection);
        }
        if ((dirtyFlags & 0x80000041L) != 0) {

            this.iconContainer.animateView(viewModelAnimatedIconDirection);
        }
        if ((dirtyFlags & 0x80000081L) != 0) {

            this.iconContainer.setVisibility(viewModelIconVisibility);
        }
        if ((dirtyFlags & 0x80001001L) != 0) {

            this.image.setVisibility(viewModelImageVisibility);
        }
        if ((dirtyFlags & 0x80000c01L) != 0) {

            // Only the image URL and the round flag come from the view model; every other argument
            // is a fixed zero, null or false.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.image, viewModelImageUrl, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, viewModelImageRound, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0x80000007L) != 0) {

            // Passes horizontal, vertical, horizontal and vertical, so each padding id is used in
            // two of the four positions.
            com.lanlalor.infi.base.binding.BindingUtils.setPaddingResId(this.mboundView0, viewModelHorizontalPaddingResId, viewModelVerticalPaddingResId, viewModelHorizontalPaddingResId, viewModelVerticalPaddingResId);
        }
        if ((dirtyFlags & 0x80000011L) != 0) {

            // Reuses the single listener and passes the view model's clickable flag with it, so
            // clickability follows rootClickable on every rebind of bit 0x10.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback126, viewModelRootClickable);
        }
        if ((dirtyFlags & 0x80000009L) != 0) {

            // Only the selectable background attribute comes from the view model; the two
            // preceding arguments are fixed at 0.
            com.lanlalor.infi.base.binding.BindingUtils.setBackground(this.mboundView0, 0, 0, viewModelSelectableBackgroundAttrResId);
        }
        if ((dirtyFlags & 0x81000001L) != 0) {

            this.mboundView5.setVisibility(viewModelTitleSpaceVisibility);
        }
        if ((dirtyFlags & 0x80800001L) != 0) {

            // Height comes from the view model; the width argument is fixed at 0.
            com.lanlalor.infi.base.binding.BindingUtils.setMinHeightAndWidth(this.mboundView5, viewModelTitleSpaceHeightResId, 0);
        }
        if ((dirtyFlags & 0xc0000001L) != 0) {

            this.space.setVisibility(viewModelEndSpaceVisibility);
        }
        if ((dirtyFlags & 0x82000001L) != 0) {

            this.subtitle.setVisibility(viewModelSubtitleVisibility);
        }
        if ((dirtyFlags & 0xbc000001L) != 0) {

            // Resource id, string, args and args resource ids are always sent together, so a
            // change to any one re-sends all four.
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.subtitle, viewModelSubtitleResId, viewModelSubtitle, viewModelSubtitleArgs, viewModelSubtitleArgsResId);
        }
        if ((dirtyFlags & 0x80020001L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setTextColor(this.title, viewModelTitleColorResId);
        }
        if ((dirtyFlags & 0x80100001L) != 0) {

            // TextView.setAllCaps exists from API 14, so on older builds the all-caps value is
            // read but not applied.
            if (getBuildSdkInt() >= 14) {
                this.title.setAllCaps(viewModelTitleAllCaps);
            }
        }
        if ((dirtyFlags & 0x80200001L) != 0) {

            this.title.setVisibility(viewModelTitleVisibility);
        }
        if ((dirtyFlags & 0x80400001L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setTextSize(this.title, viewModelTitleTextSizeResId);
        }
        if ((dirtyFlags & 0x8001e001L) != 0) {

            // Title text gets the same four-source call as the subtitle, driven by mask
            // 0x8001e001.
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.title, viewModelTitleResId, viewModelTitle, viewModelTitleArgs, viewModelTitleArgsResId);
        }
        if ((dirtyFlags & 0x800c0001L) != 0) {

            // Family and style are applied in one call, so a change to either (0x40000 or 0x80000)
            // re-sends both.
            com.lanlalor.infi.base.utilities.FontUtils.setFont(this.title, viewModelTitleFontFamily, viewModelTitleFontStyle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.settings.mvp.model.SettingsListItemVM viewModel = mViewModel;



        // sourceId is not checked because 1 is the only source. The local copy keeps a concurrent
        // setViewModel(null) from clearing the field between the check and the call; with no view
        // model, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClick();
        }
    }
    @NonNull
    public static SettingsListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the settings_list_item layout into root, attaching it when
        // attachToRoot is true, and returns the binding for it.
        return android.databinding.DataBindingUtil.<SettingsListItemBinding>inflate(inflater, com.lanlalor.infi.R.layout.settings_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SettingsListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, using the default DataBindingComponent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, so the root view's layout_ attributes
        // produce no LayoutParams until it is added to a parent.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.settings_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static SettingsListItemBinding bind(@NonNull android.view.View view) {
        // Binds an existing view with the default DataBindingComponent.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingsListItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of this layout, identified by its marker tag. A root from any
        // other layout, or a view whose tag was already cleared by an earlier bind, throws a
        // RuntimeException naming the tag found.
        if (!"layout/settings_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsListItemBinding(bindingComponent, view);
    }
}
