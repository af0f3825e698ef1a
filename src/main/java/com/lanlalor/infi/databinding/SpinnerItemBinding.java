/*
 * Binds one TextView from the spinner_item layout to a SpinnerItemVM. Setting the view model, or
 * changing one of its observed properties, sets a bit in mDirtyFlags and asks for a rebind instead
 * of writing to the view at once. executeBindings later reads only the properties those bits call
 * for and applies them to the TextView as caps, text color, compound drawable and text. The bits
 * are 0x1 for a new view model, 0x2 textAllCaps, 0x4 text, 0x8 iconResId, 0x10 textColorResId and
 * 0x20 for a full refresh. The static inflate and bind overloads build instances from the
 * spinner_item layout.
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
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.spinner.SpinnerItemVM;
import com.lanlalor.infi.base.binding.BindingUtils;

public class SpinnerItemBinding extends ViewDataBinding  {

    /**
     * There are no included layouts and no views found by id alone, so both tables stay null and
     * mapBindings collects only the tagged view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final TextView text;
    // variables
    @Nullable
    private SpinnerItemVM mViewModel;

    /**
     * Guarded by this. It starts as all ones, but the constructor's invalidateAll replaces it with
     * 0x20 before any binding pass.
     */
    private long mDirtyFlags = -1L;

    public SpinnerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field id 0, which updateRegistration uses for
        // the view model.
        super(bindingComponent, root, 1);
        // Fills a one-element array; the TextView lands in slot 0 because its tag marks it as
        // bound.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.text = (TextView) bindings[0];
        // Clears the tag that mapBindings used to locate the view.
        this.text.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes all four attributes. With no view model
        // set they receive false, 0, 0 and null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask tested in executeBindings, so a full refresh reruns every
                // read and every write.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, counts as a pending pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, so a caller can tell the variable was
        // not accepted.
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((SpinnerItemVM) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable SpinnerItemVM ViewModel) {
        // Moves the observable registration in slot 0 to the new model, so property changes on the
        // old model stop reaching onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 alone refreshes everything, since every mask in executeBindings includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public SpinnerItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other id returns false, and false schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SpinnerItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SpinnerItemVM ViewModel, int fieldId) {
        // Field _all means any property may have changed. It is treated like a new view model (bit
        // 0x1), which every mask below includes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Each named property sets only its own bit, so the next pass touches only the attributes
        // that depend on it.
        if (fieldId == BR.textAllCaps) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == BR.text) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == BR.iconResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == BR.textColorResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being written sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model is null, so clearing the model turns caps off,
        // sets both resource ids to 0 and sets the text to null.
        boolean viewModelTextAllCaps = false;
        int viewModelIconResId = 0;
        int viewModelTextColorResId = 0;
        Object viewModelText = null;
        SpinnerItemVM viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x23 covers a full refresh, a new model, or textAllCaps. Example: if only
            // textAllCaps changed, flags are 0x2. 0x2 & 0x23 is nonzero, so caps are read and
            // applied. 0x2 & 0x31, 0x2 & 0x39 and 0x2 & 0x25 are all zero, so color, drawables and
            // text are left alone.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textAllCaps
                        viewModelTextAllCaps = viewModel.isTextAllCaps();
                    }
            }
            // Both ids are read together under 0x39. The color write tests 0x31, which is a subset
            // of 0x39, so its value has always been read here first.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconResId
                        viewModelIconResId = viewModel.getIconResId();
                        // read viewModel.textColorResId
                        viewModelTextColorResId = viewModel.getTextColorResId();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.getText();
                    }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // TextView.setAllCaps exists from API 14 on, so older builds read the value but do not
            // apply it.
            if (getBuildSdkInt() >= 14) {
                this.text.setAllCaps(viewModelTextAllCaps);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            BindingUtils.setTextColor(this.text, viewModelTextColorResId);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // Reruns when either the icon or the text color changes, because the color resource id
            // is passed together with the icon id.
            BindingUtils.setDrawables(this.text, 0, 0, 0, 0, viewModelIconResId, 0, 0, 0, viewModelTextColorResId);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            BindingUtils.setText(this.text, viewModelText, false);
        }
    }

    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SpinnerItemBinding>inflate(inflater, R.layout.spinner_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.spinner_item, null, false), bindingComponent);
    }
    @NonNull
    public static SpinnerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SpinnerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view without this layout tag by throwing, before any field is mapped.
        if (!"layout/spinner_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpinnerItemBinding(bindingComponent, view);
    }
}
