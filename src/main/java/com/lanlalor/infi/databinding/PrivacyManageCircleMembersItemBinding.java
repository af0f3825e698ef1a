/*
 * Shows one EditCircleMemberItemVM in the privacy_manage_circle_members_item row: an image, a
 * name, and a CheckBox that mirrors the model's selected state. A click anywhere on the row calls
 * the model's onClick. setViewModel registers the model as observable slot 0 and sets the model
 * flag; property notifications arrive through onFieldChange and onChangeViewModel, which set one
 * bit per property, and executeBindings updates only the views whose masks match those bits. Each
 * view's mask combines its property bit with the model bit 0x1 and the invalidate bit 0x10, so a
 * new model or a full refresh rewrites every view.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

/**
 * Binds privacy_manage_circle_members_item: the image, name and selection mark of a friend that
 * can be put in the circle. A click toggles the selection.
 */
public class PrivacyManageCircleMembersItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All four views are found through binding tags, so no id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.CheckBox mboundView3;
    // variables
    @Nullable
    private com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleMemberItemVM mViewModel;
    // listeners
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PrivacyManageCircleMembersItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, for the view model.
        super(bindingComponent, root, 1);
        // Four slots: the root row at 0, then the image, the name and the check box at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // A single listener with source id 1, attached to the row root during the first
        // executeBindings.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bit that no property owns; only invalidateAll sets it, and all three
                // view masks include it, so every view is rewritten and the click listener is
                // attached.
                mDirtyFlags = 0x10L;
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
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleMemberItemVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleMemberItemVM ViewModel) {
        // Moves the change listener in slot 0 from any earlier model to this one, so the old
        // model's notifications stop reaching this row.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is inside masks 0x13, 0x15 and 0x19, so a new model refreshes the image, the
            // name and the check state; the click listener stays as it was.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleMemberItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleMemberItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleMemberItemVM ViewModel, int fieldId) {
        // Bits per property id: BR._all gives 0x1, BR.image 0x2, BR.name 0x4, BR.selected 0x8. Any
        // other id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.image) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleMemberItemVM viewModel = mViewModel;
        // Defaults used when the model is null: no image, no name, and an unchecked box.
        java.lang.Object viewModelImage = null;
        java.lang.String viewModelName = null;
        boolean viewModelSelected = false;

        // 0x13 is the image bit 0x2 plus the model bit 0x1 plus the invalidate bit 0x10.
        if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImage()
                    viewModelImage = viewModel.getImage();
                }
        }
        // 0x15 is the name bit 0x4 plus 0x1 and 0x10.
        if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getName()
                    viewModelName = viewModel.getName();
                }
        }
        // 0x19 is the selected bit 0x8 plus 0x1 and 0x10. Worked case: after a BR.selected
        // notification the flags are 0x8; 0x8 & 0x13 and 0x8 & 0x15 are zero and 0x8 & 0x19 is
        // 0x8, so only the check box is touched and the image is not reloaded.
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSelected()
                    viewModelSelected = viewModel.isSelected();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {
            // api target 1
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView1, viewModelImage, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, true, true, 0, false, false, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        // Pushes the name read above, or null when there is no model.
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelName);
        }
        // Writes the model's selected value into the box on every pass whose flags match.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelSelected);
        }
        // The listener is set on the row root, not on the check box, and only on invalidateAll;
        // the callback reads mViewModel when clicked, so it needs no reattaching when the model
        // changes.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        com.lanlalor.infi.privacy.circle.edit.mvp.model.EditCircleMemberItemVM ViewModel = mViewModel;
        // The model is read at click time; a click with no model set does nothing.
        boolean ViewModelJavaLangObjectNull = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            ViewModel.onClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.image
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): viewModel.selected
        flag 4 (0x10L): null
    flag mapping end*/

    @NonNull
    public static PrivacyManageCircleMembersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCircleMembersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PrivacyManageCircleMembersItemBinding>inflate(inflater, R.layout.privacy_manage_circle_members_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PrivacyManageCircleMembersItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCircleMembersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.privacy_manage_circle_members_item, null, false), bindingComponent);
    }
    @NonNull
    public static PrivacyManageCircleMembersItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PrivacyManageCircleMembersItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this exact marker, including null on a view that was already bound,
        // ends in a RuntimeException.
        if (!"layout/privacy_manage_circle_members_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrivacyManageCircleMembersItemBinding(bindingComponent, view);
    }
}
