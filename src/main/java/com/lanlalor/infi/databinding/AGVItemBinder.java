/*
 * Binds an AGVItemView.ViewModel to the five views of the agv_item layout and records what changed
 * as bits in mDirtyFlags: 0x1 for a new or fully changed view model, 0x2 for a selectedVisibility
 * change, and 0x4 for invalidateAll. setViewModel and observable notifications routed through
 * onFieldChange set these bits and request a rebind. executeBindings later takes and clears the
 * bits under the lock and updates only the views they cover. The image, special icon and title
 * depend on 0x1 or 0x4, while the selection view updates on any bit.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.timeline.agv.view.AGVItemView;

public class AGVItemBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final ImageView selectIv;
    @NonNull
    public final ImageView specialIconIv;
    @NonNull
    public final TextView tvPattern;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    private AGVItemView.ViewModel mViewModel;

    public AGVItemBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The third argument is the count of observable local fields, here only the view model,
        // which setViewModel registers as local field 0.
        super(bindingComponent, roots[0], 1);
        // With no includes and no id map, all five views are found through their binding tags, at
        // the indices cast below.
        final Object[] bindings = mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds);
        this.ivImage = (ImageView) bindings[0];
        this.ivImage.setTag(null);
        this.selectIv = (ImageView) bindings[3];
        this.selectIv.setTag(null);
        this.specialIconIv = (ImageView) bindings[1];
        this.specialIconIv.setTag(null);
        this.tvPattern = (TextView) bindings[4];
        this.tvPattern.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(roots);
        // Sets bit 0x4, which every mask in executeBindings includes, so the first pass fills all
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone already selects every view update and
            // earlier bits add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and is left unset.
        if (BR.viewModel == variableId) {
            setViewModel((AGVItemView.ViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AGVItemView.ViewModel ViewModel) {
        // Registering the view model as local field 0 makes its property notifications arrive in
        // onFieldChange with that id.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 makes the next pass reread every view model property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public AGVItemView.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((AGVItemView.ViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(AGVItemView.ViewModel ViewModel, int fieldId) {
        // Only a full notification (_all) or selectedVisibility triggers a rebind. Other
        // property ids are ignored, so title or image updates show only after a full notification
        // or setViewModel.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.selectedVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means bits set while the pass runs are kept for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object imageUriViewModel = null;
        java.lang.String titleViewModel = null;
        int selectedVisibilityViewModel = 0;
        int contentIconViewModel = 0;
        int errorResIdViewModel = 0;
        int specialVisibilityViewModel = 0;
        com.lanlalor.infi.timeline.agv.view.AGVItemView.ViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                // With a null view model the locals keep their defaults: null image and title, and
                // 0 for the visibilities and resource ids, where 0 equals View.VISIBLE.
                if (viewModel != null) {
                    // read viewModel.imageUri
                    imageUriViewModel = viewModel.getImageUri();
                    // read viewModel.title
                    titleViewModel = viewModel.getTitle();
                    // read viewModel.contentIcon
                    contentIconViewModel = viewModel.getContentIcon();
                    // read viewModel.errorResId
                    errorResIdViewModel = viewModel.getErrorResId();
                    // read viewModel.specialVisibility
                    specialVisibilityViewModel = viewModel.getSpecialVisibility();
                }
            }

            // selectedVisibility is read whenever any bit is set, so a change that sets only 0x2
            // skips the other getters.
            if (viewModel != null) {
                // read viewModel.selectedVisibility
                selectedVisibilityViewModel = viewModel.getSelectedVisibility();
            }
        }
        // After a selectedVisibility notification dirtyFlags is 0x2, and 0x2 & 0x5 is 0, so this
        // block is skipped and only selectIv changes below.
        if ((dirtyFlags & 0x5L) != 0) {

            // The error image comes from the view model's errorResId, and a drawable built from
            // the black_14_opaque color resource is passed along with it.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.ivImage, imageUriViewModel, (android.graphics.drawable.Drawable) null, errorResIdViewModel, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(ivImage, R.color.black_14_opaque)), 0, false, false, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
            this.specialIconIv.setVisibility(specialVisibilityViewModel);
            com.lanlalor.infi.base.binding.BindingUtils.setImageDrawableResource(this.specialIconIv, contentIconViewModel, 0, 0, (android.graphics.Bitmap) null);
            // Title visibility follows specialVisibility, the same value that drives the special
            // icon.
            this.tvTitle.setVisibility(specialVisibilityViewModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleViewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.selectIv.setVisibility(selectedVisibilityViewModel);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

/* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.selectedVisibility
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static AGVItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent with the agv_item layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AGVItemBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AGVItemBinder) DataBindingUtil.<AGVItemBinder>inflate(inflater, R.layout.agv_item, root, attachToRoot, bindingComponent);
    }
}
