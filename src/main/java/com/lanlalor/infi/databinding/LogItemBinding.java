/*
 * Fills a three-text log row, with tag, date and log text, from a LogInfi held as the view model.
 * It has one dirty bit for the model and one for full invalidation. Any pass that sees either bit
 * rereads all three getters and sets all three texts. Single-property notifications are ignored,
 * so only a model swap, a whole-object notification or invalidateAll refreshes the row. Every
 * static inflate and bind factory ends in the constructor, which schedules the first pass.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.LogInfi;

/**
 * Dirty bits: 0x1 is a model swap or a whole-object change, and 0x2 is a full invalidation.
 */
public class LogItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView log;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tag;
    // variables
    @Nullable
    private LogInfi mViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LogItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four views by index: 0 is the root, 1 the tag, 2 the date and 3 the log text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[2];
        this.date.setTag(null);
        this.log = (TextView) bindings[3];
        this.log.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared too, so binding the same view a second time fails the tag
        // check in bind.
        this.mboundView0.setTag(null);
        this.tag = (TextView) bindings[1];
        this.tag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // viewModel is the only accepted variable id. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((LogInfi) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LogInfi ViewModel) {
        // Moves the observation in slot 0 to the new model. A null model is accepted and leaves
        // all three texts set to null.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public LogInfi getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LogInfi) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LogInfi ViewModel, int fieldId) {
        // Only a whole-object notification, field id _all, is acted on. A notification for a single
        // property returns false and leaves the texts as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock. A change during the pass sets new bits
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTag = null;
        String viewModelDate = null;
        String viewModelLog = null;
        LogInfi viewModel = mViewModel;

        // For example, a model swap gives flags 0x1 and invalidateAll gives 0x2. Both 0x1 & 0x3
        // and 0x2 & 0x3 are nonzero, so either one rereads all three values.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.tag
                    viewModelTag = viewModel.getTag();
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                    // read viewModel.log
                    viewModelLog = viewModel.getLog();
                }
        }
        // Uses the same mask as the read block, so the texts get the null defaults only when the
        // model itself is null.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.date, viewModelDate);
            TextViewBindingAdapter.setText(this.log, viewModelLog);
            TextViewBindingAdapter.setText(this.tag, viewModelTag);
        }
    }
    @NonNull
    public static LogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LogItemBinding)DataBindingUtil.<LogItemBinding>inflate(inflater, R.layout.log_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied.
        // bind then checks the root tag.
        return bind(inflater.inflate(R.layout.log_item, null, false), bindingComponent);
    }
    @NonNull
    public static LogItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag marks the root of this layout. Another layout's view, or a root already
        // bound here, throws a RuntimeException.
        if (!"layout/log_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LogItemBinding(bindingComponent, view);
    }
}
