/*
 * Keeps the one TextView of a time bar item in step with a TimeBarItemTextViewModel. setViewModel
 * and property changes on the model record what changed as bits in mDirtyFlags, under the
 * binding's lock, and ask for a rebind. executeBindings later takes those bits, calls only the
 * getters they select and writes the values to tvMonth. The static inflate and bind methods build
 * an instance from the matching layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.FontUtils;
import com.lanlalor.infi.timeline.timebar.TimeBarItemTextViewModel;

/**
 * Binds a TimeBarItemTextViewModel to the single TextView tvMonth. Each dirty bit has one meaning:
 * 0x1 means the view model was replaced, 0x2 means field textColor changed, 0x4 means field fontFamily changed
 * and 0x8 means full invalidation. Every mask in executeBindings includes 0x1 and 0x8, so
 * replacing the model or invalidating rebinds everything.
 */
public class TimeBarItemTextBinder extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final TextView tvMonth;
    // variables
    @Nullable
    private TimeBarItemTextViewModel mViewModel;
    // status bit map fields
    private long mDirtyFlags = -1;
    public TimeBarItemTextBinder(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot: slot 0, which setViewModel registers the model
        // under and onFieldChange switches on.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tvMonth = (android.widget.TextView) bindings[0];
        this.tvMonth.setTag(null);
        setRootTag(root);
        // Until this runs, mDirtyFlags holds -1 with every bit set; invalidateAll narrows it to
        // 0x8, which still selects every update.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, since 0x8 alone already selects every read and
                // write in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1, until executeBindings
            // zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding alone,
        // and a value of another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((TimeBarItemTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TimeBarItemTextViewModel ViewModel) {
        // Registering under slot 0 moves the change listener from the previous model to the new
        // one, so later field changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding itself learn of the new model before executeBindings is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public TimeBarItemTextViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered only by setViewModel, so the object here is the current
                // view model.
                return onChangeViewModel((TimeBarItemTextViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class that the change matters to this layout, so a rebind is
     * scheduled; properties the layout does not bind return false and leave the flags unchanged.
     */
    private boolean onChangeViewModel(TimeBarItemTextViewModel ViewModel, int fieldId) {
        // Field _all means any property may have changed, so it sets the same bit as replacing the
        // model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.textColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.fontFamily) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a change that lands while the
        // views are being written sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the view when viewModel is null: padding 0, null text, not
        // clickable, text colour 0 (fully transparent) and a null font family.
        int viewModelPaddingStart = 0;
        boolean viewModelIsClickable = false;
        int viewModelTextColor = 0;
        java.lang.String viewModelText = null;
        java.lang.String viewModelFontFamily = null;

        TimeBarItemTextViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0xfL) != 0) {
                // 0x9 holds only the replace and invalidate bits, so text, padding and
                // clickability are re-read only then; no single field change reaches them.
                if ((dirtyFlags & 0x9L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.paddingStart
                            viewModelPaddingStart = viewModel.getPaddingStart();
                            // read viewModel.isClickable
                            viewModelIsClickable = viewModel.isClickable();
                            // read viewModel.text
                            viewModelText = viewModel.getText();
                        }
                }
                // 0xb is 0x8 | 0x2 | 0x1. For example, a textColor change alone (0x2) refreshes
                // only the colour and leaves text and padding untouched.
                if ((dirtyFlags & 0xbL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.textColor
                            viewModelTextColor = viewModel.getTextColor();
                        }
                }
                // 0xd is 0x8 | 0x4 | 0x1, so a fontFamily change alone gives 0x4 & 0xd = 0x4 and
                // refreshes only the font.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.fontFamily
                            viewModelFontFamily = viewModel.getFontFamily();
                        }
                }
        }
        // Each write reuses its read mask, so a view property is written exactly in the pass where
        // its value was read.
        if ((dirtyFlags & 0x9L) != 0) {
            // the start padding is applied to both sides
            ViewBindingAdapter.setPaddingStart(this.tvMonth, viewModelPaddingStart);
            ViewBindingAdapter.setPaddingEnd(this.tvMonth, viewModelPaddingStart);
            TextViewBindingAdapter.setText(this.tvMonth, viewModelText);
            this.tvMonth.setClickable(viewModelIsClickable);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.tvMonth.setTextColor(viewModelTextColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            FontUtils.setFont(this.tvMonth, viewModelFontFamily, (java.lang.Integer) null);
        }
    }
    @NonNull
    public static TimeBarItemTextBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimeBarItemTextBinder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TimeBarItemTextBinder)DataBindingUtil.<TimeBarItemTextBinder>inflate(inflater, R.layout.timeline_timebar_item_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TimeBarItemTextBinder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimeBarItemTextBinder inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's layout_ attributes have no parent to apply to; the result
        // goes through bind, so the root tag is checked.
        return bind(inflater.inflate(R.layout.timeline_timebar_item_text, null, false), bindingComponent);
    }
    @NonNull
    public static TimeBarItemTextBinder bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TimeBarItemTextBinder bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a different tag, or with none, throws RuntimeException, so only the root of
        // this layout can be bound.
        if (!"layout/timeline_timebar_item_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimeBarItemTextBinder(bindingComponent, view);
    }
}
