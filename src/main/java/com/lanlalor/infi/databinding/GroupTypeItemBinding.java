/*
 * Binds one selectable row (icon, title, subtitle and radio button) to a CheckItemVM and keeps it
 * current. Assigning a model with setViewModel, or a change to one of the model's observed
 * properties, sets bits in mDirtyFlags and schedules a rebind. executeBindings later takes and
 * clears those bits under the object lock and refreshes only the views whose masks overlap them.
 * Clicks on the whole row and on the radio button both reach the model's onRadioButtonClick
 * through _internalCallbackOnClick. The static inflate and bind methods create the binding, and
 * bind rejects a root view whose tag does not name this layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM;

public class GroupTypeItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending-work bits, guarded by synchronized(this): 0x1 means the model was replaced or all
     * its properties changed, 0x2 to 0x80 each stand for one property, and 0x100 means full
     * rebind. The field starts at -1, and the constructor's invalidateAll then sets it to 0x100.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView image;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final TextView subtitleTv;
    @NonNull
    public final TextView titleTv;
    // variables
    @Nullable
    private CheckItemVM mViewModel;

    /**
     * These carry source ids 1 and 2 back into _internalCallbackOnClick, and executeBindings
     * attaches them only when the full-rebind bit is set.
     */
    @Nullable
    private final View.OnClickListener mCallback49;
    @Nullable
    private final View.OnClickListener mCallback50;

    public GroupTypeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which setViewModel and onFieldChange use as
        // local field id 0 for the view model.
        super(bindingComponent, root, 1);
        // The array has five slots: 0 is the root, 1 the image, 2 the title, 3 the subtitle and 4
        // the radio button.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButton = (RadioButton) bindings[4];
        this.radioButton.setTag(null);
        this.subtitleTv = (TextView) bindings[3];
        this.subtitleTv.setTag(null);
        this.titleTv = (TextView) bindings[2];
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new OnClickListener(this, 1);
        mCallback50 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: 0x100 alone is enough because every view mask in
            // executeBindings includes it, so every view is refreshed.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the id setViewModel notifies with; any other id returns false. A value that is
        // not a CheckItemVM throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((CheckItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CheckItemVM viewModel) {
        // This moves the observer in slot 0 onto the new model, so later property changes on it
        // arrive through onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is part of every view mask, so a new model refreshes all views. With a null
            // model the reads are skipped and the views get 0, null and false.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public CheckItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so the cast relies on setViewModel having
                // registered a CheckItemVM there.
                return onChangeViewModel((CheckItemVM) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id maps to its own bit. Id _all (every property changed) sets 0x1, which every
     * view mask includes. Unknown ids return false and schedule nothing.
     */
    private boolean onChangeViewModel(CheckItemVM viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageDrawableResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.imageColorResId) {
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
        else if (fieldId == BR.titleColorResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.subtitleColorResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.checked) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A change that arrives while the
            // views are being updated sets fresh bits and requests another pass, so it is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model is null.
        int viewModelSubtitleColorResId = 0;
        java.lang.String viewModelTitle = null;
        int viewModelImageDrawableResId = 0;
        boolean viewModelChecked = false;
        int viewModelTitleColorResId = 0;
        java.lang.String viewModelSubtitle = null;
        int viewModelImageColorResId = 0;
        com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM viewModel = mViewModel;

        // 0x1ff covers all nine bits. Each mask below is 0x100 | 0x1 | the property bits that view
        // reads. For example, 0x107 is full rebind, model replaced, and ids imageDrawableResId and imageColorResId for the
        // image.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // For example, if only subtitleColorResId changes, dirtyFlags is 0x40. Since 0x40 &
            // 0x141 is nonzero but 0x40 & 0x109, 0x107, 0x181, 0x111 and 0x121 are all zero, only
            // this read runs and only the subtitle colour is applied below.
            if ((dirtyFlags & 0x141L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitleColorResId
                        viewModelSubtitleColorResId = viewModel.getSubtitleColorResId();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x107L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageDrawableResId
                        viewModelImageDrawableResId = viewModel.getImageDrawableResId();
                        // read viewModel.imageColorResId
                        viewModelImageColorResId = viewModel.getImageColorResId();
                    }
            }
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.isChecked();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleColorResId
                        viewModelTitleColorResId = viewModel.getTitleColorResId();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
            }
        }
        // The drawable and colour ids are applied together, so a change to either one reapplies
        // both.
        if ((dirtyFlags & 0x107L) != 0) {

            BindingUtils.setImageDrawableResource(this.image, viewModelImageDrawableResId, viewModelImageColorResId, 0, (android.graphics.Bitmap) null);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // The listeners read mViewModel at click time, so replacing the model does not require
            // attaching them again.
            this.mboundView0.setOnClickListener(mCallback49);
            this.radioButton.setOnClickListener(mCallback50);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, viewModelChecked);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // Both calls always run in this order, so BindingUtils.setText acts after the plain
            // text assignment.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, viewModelSubtitle);
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.subtitleTv, viewModelSubtitle, false);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            this.subtitleTv.setTextColor(viewModelSubtitleColorResId);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, viewModelTitle);
            com.lanlalor.infi.base.binding.BindingUtils.setText(this.titleTv, viewModelTitle, false);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            this.titleTv.setTextColor(viewModelTitleColorResId);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlalor.infi.timeline.mvp.group.create.model.CheckItemVM viewModel = mViewModel;



        // Source 1 is the row root and source 2 is the radio button. Both call the same model
        // method, and a click while no model is set does nothing.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRadioButtonClick();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRadioButtonClick();
                }
                break;
            }
        }
    }
    @NonNull
    public static GroupTypeItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // This overload passes the default binding component. DataBindingUtil inflates the layout
        // and returns its binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GroupTypeItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (GroupTypeItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lanlalor.infi.R.layout.group_type_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GroupTypeItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GroupTypeItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent and then goes through bind, so the tag check applies.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.group_type_item, null, false), bindingComponent);
    }
    @NonNull
    public static GroupTypeItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GroupTypeItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal "layout/group_type_item_0". Any other tag, including null, throws
        // RuntimeException.
        if (!"layout/group_type_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new GroupTypeItemBinding(bindingComponent, view);
    }
}
