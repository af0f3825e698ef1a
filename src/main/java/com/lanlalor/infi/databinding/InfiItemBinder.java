/*
 * Binds one list row layout to an InfiItemVM: title and subtitle text, a round image loaded
 * through BindingUtils, a main action button with a tinted icon, a more-actions button and a start
 * padding on the row. setViewModel registers the view model as observable slot 0, so its property
 * notifications reach onFieldChange and onChangeViewModel. Those handlers set dirty bits that
 * executeBindings reads to decide which groups of views to refresh. The three click listeners are
 * made once in the constructor and attached only on a full rebind. Each listener routes through
 * _internalCallbackOnClick to the current view model's onClick. Static inflate and bind methods
 * create the binding from the row layout or from an existing view.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.mvp.infis.InfiItemVM;

public class InfiItemBinder extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; all six slots come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageButton mainActionButton;
    @NonNull
    public final ImageButton moreActionsButton;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    // variables
    @Nullable
    private InfiItemVM mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mRootClickCallback;
    @Nullable
    private final android.view.View.OnClickListener mMoreActionsClickCallback;
    @Nullable
    private final android.view.View.OnClickListener mMainActionClickCallback;
    // runtime
    private long mDirtyFlags = -1L;

    public InfiItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local observable slot, which setViewModel uses for the view model.
        super(bindingComponent, root, 1);
        // Six slots, all found by binding tag, feed the six view fields below, and each of those
        // views then has its tag cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mainActionButton = (ImageButton) bindings[4];
        this.mainActionButton.setTag(null);
        this.moreActionsButton = (ImageButton) bindings[5];
        this.moreActionsButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mRootClickCallback = new OnClickListener(this, 1);
        // Source ids 1, 3 and 2 are what _internalCallbackOnClick switches on for root,
        // more-actions and main-action clicks. The fields are final and built here, before
        // invalidateAll starts the first binding pass that attaches them.
        mMoreActionsClickCallback = new OnClickListener(this, 3);
        mMainActionClickCallback = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x10 is set, yet every mask in executeBindings contains 0x10. A full rebind
            // therefore refreshes all views, and it is the one case that attaches the click
            // listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((InfiItemVM) variable);
        } else {
            // Other ids change nothing and return false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable InfiItemVM ViewModel) {
        // Moves the observer from the old view model to the new one, so a replaced model's
        // notifications no longer mark this binding dirty; a null model only drops the
        // registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 makes the next pass reread every view model property, since every mask in
            // executeBindings includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public InfiItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered observable; a true result from the handler makes
                // the base class schedule a rebind.
                return onChangeViewModel((InfiItemVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(InfiItemVM ViewModel, int fieldId) {
        // Field id _all means the whole object changed and sets 0x1, which every mask below includes.
        // Ids extraPaddingStart, mainIcon and mainIconColor set 0x2, 0x4 and 0x8, and any other id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.extraPaddingStart) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.mainIcon) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.mainIconColor) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits together under the lock means a notification that
            // arrives mid-pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        int viewModelExtraPaddingStart = 0;
        int viewModelIsMoreActionsVisible = 0;
        int viewModelMainIcon = 0;
        int viewModelIsMainActionVisible = 0;
        java.lang.Object viewModelImage = null;
        int viewModelMainIconColor = 0;
        java.lang.String viewModelSubtitle = null;
        android.graphics.drawable.Drawable imageViewAndroidDrawableProfileImageDefaultImage = null;
        // When the view model is null, the dirty groups are applied with these defaults: null
        // text, no image source and 0 for each int. View.VISIBLE is 0, so both buttons then show.
        com.lanlalor.infi.timeline.mvp.infis.InfiItemVM viewModel = mViewModel;
        // 0x11 refreshes title, subtitle, image and the more-actions visibility only on a view
        // model swap or a whole-object notify. 0x13 adds bit 0x2 for the padding, and 0x1d adds 0x4
        // and 0x8 for the icon, its colour and the main action's visibility, which all follow the
        // relation. For example, field id extraPaddingStart gives 0x2: 0x2 & 0x11 is 0, so only
        // the padding is reapplied.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.getIsMoreActionsVisible()
                    viewModelIsMoreActionsVisible = viewModel.getIsMoreActionsVisible();
                    // read viewModel.getImage()
                    viewModelImage = viewModel.getImage();
                    // read viewModel.getSubtitle()
                    viewModelSubtitle = viewModel.getSubtitle();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getExtraPaddingStart()
                    viewModelExtraPaddingStart = viewModel.getExtraPaddingStart();
                }
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getMainIcon()
                    viewModelMainIcon = viewModel.getMainIcon();
                    // read viewModel.getMainIconColor()
                    viewModelMainIconColor = viewModel.getMainIconColor();
                    // read viewModel.getIsMainActionVisible()
                    viewModelIsMainActionVisible = viewModel.getIsMainActionVisible();
                }
            }
        }
        // The placeholder drawable is resolved from resources each time this group runs, and the
        // image load always gets a literal true in the slot where the dialog title binding passes
        // its isRound value.
        if ((dirtyFlags & 0x11L) != 0) {
            // read com.lanlalor.infi.R.drawable.bg_round_profile_image_bg
            imageViewAndroidDrawableProfileImageDefaultImage = getDrawableFromResource(this.image, R.drawable.bg_round_profile_image_bg);
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.image, viewModelImage, (android.graphics.drawable.Drawable) null, 0, imageViewAndroidDrawableProfileImageDefaultImage, 0, true, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
            // The view model's int goes straight to setVisibility, so it must be View.VISIBLE,
            // INVISIBLE or GONE; the same holds for the main action below.
            this.moreActionsButton.setVisibility(viewModelIsMoreActionsVisible);
            TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        // Listeners are set only on a full rebind, which the constructor triggers. A view model
        // swap does not reattach them, and each one reads mViewModel at click time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mainActionButton.setOnClickListener(mMainActionClickCallback);
            this.moreActionsButton.setOnClickListener(mMoreActionsClickCallback);
            this.root.setOnClickListener(mRootClickCallback);
        }
        // Tint and visibility of the main action run together whenever the icon, its colour or the
        // model changes; for example mainIconColor alone gives 0x8, and 0x8 & 0x1d is nonzero.
        if ((dirtyFlags & 0x1dL) != 0) {
            // read com.lanlalor.infi.base.binding.BindingUtils.setDrawableTint(mainActionButton, viewModel.getMainIcon(), viewModel.getMainIconColor())
            BindingUtils.setDrawableTint(this.mainActionButton, viewModelMainIcon, viewModelMainIconColor);
            this.mainActionButton.setVisibility(viewModelIsMainActionVisible);
        }
        // Only the start padding comes from the view model; the other three sides are passed as 0.
        if ((dirtyFlags & 0x13L) != 0) {
            // read com.lanlalor.infi.base.binding.BindingUtils.setPaddingResId(root, viewModel.getExtraPaddingStart(), 0, 0, 0)
            BindingUtils.setPaddingResId(this.root, viewModelExtraPaddingStart, 0, 0, 0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // All three sources call the same viewModel.onClick with the clicked view, so the view
        // model tells root, main and more-actions clicks apart by that view. A click with no view
        // model set is ignored.
        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.timeline.mvp.infis.InfiItemVM viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.timeline.mvp.infis.InfiItemVM viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanlalor.infi.timeline.mvp.infis.InfiItemVM viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @NonNull
    public static InfiItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InfiItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout, optionally attaching it to root, and returns it
        // as this binding type.
        return DataBindingUtil.<InfiItemBinder>inflate(inflater, R.layout.moment_infi_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InfiItemBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InfiItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.moment_infi_item, null, false), bindingComponent);
    }

    @NonNull
    public static InfiItemBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InfiItemBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The root must carry this row layout's tag; any other tag, including null, throws with
        // the tag in the message.
        if (!"layout/moment_infi_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InfiItemBinder(bindingComponent, view);
    }
}
