/*
 * Keeps a TextInputLayout and its TextInputEditText in step with a TextInputLayoutVM: counter, max
 * length, error, hint, text, focus, IME options and line limit. Each model property change sets
 * its own bit in mDirtyFlags. executeBindings reads the getters whose masks match and applies the
 * results through layout setters and BindingUtils helpers. The hint, text and error properties are
 * each read together with their resource-id partner because the helpers take both. Typing and
 * focus events flow back through the two callback methods to the current model. bind accepts only
 * a view whose tag matches this layout.
 */
package com.lanlalor.infi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnFocusChangeListener;
import android.databinding.generated.callback.OnTextChanged;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.BindingUtils;
import com.lanlalor.infi.publish.model.TextInputLayoutVM;

public class PublishStoryTextInputBinding extends ViewDataBinding implements OnTextChanged.Listener, OnFocusChangeListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit meanings: 0x1 is a new model or all properties, 0x2 counter enabled, 0x4 max length, 0x8
     * error enabled, 0x10 error, 0x20 errorResId, 0x40 hintResId, 0x80 hint, 0x100 text, 0x200
     * textResId, 0x400 requestFocus, 0x800 imeOptions, 0x1000 maxLines, and 0x2000 a full refresh
     * that also attaches listeners.
     */
    private long mDirtyFlags = -1L;
    /**
     * mCallback119 is source id 1 for text changes and mCallback120 is source id 2 for focus
     * changes. Both callback methods ignore the id.
     */
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mCallback119;
    @Nullable
    private final View.OnFocusChangeListener mCallback120;
    @Nullable
    private TextInputLayoutVM mViewModel;
    @NonNull
    private final TextInputLayout mboundView0;
    @NonNull
    private final TextInputEditText mboundView1;

    public PublishStoryTextInputBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed object, local field 0, which setViewModel registers.
        super(bindingComponent, root, 1);
        // Two slots: 0 is the TextInputLayout root and 1 the edit text. Both are found by tag,
        // since the id map and includes are null.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, PublishStoryTextInputBinding.sIncludes, PublishStoryTextInputBinding.sViewsWithIds);
        (this.mboundView0 = (TextInputLayout)bindings[0]).setTag((Object)null);
        (this.mboundView1 = (TextInputEditText)bindings[1]).setTag((Object)null);
        this.setRootTag(root);
        this.mCallback119 = new OnTextChanged(this, 1);
        this.mCallback120 = new OnFocusChangeListener(this, 2);
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // 8192 is 0x2000, which every mask in executeBindings contains. The first pass
            // therefore calls each getter and attaches both listeners.
            this.mDirtyFlags = 8192L;
        }
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // viewModel is the only accepted variable id. Any other id returns false and leaves state
        // unchanged.
        if (BR.viewModel == variableId) {
            this.setViewModel((TextInputLayoutVM)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable final TextInputLayoutVM viewModel) {
        // Moves observation from the old model to the new one, so that its changes arrive as local
        // field 0. Bit 0x1 is in every getter mask, so all properties are reread.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings instead of running it now, so several changes in a row
        // collapse into one pass.
        super.requestRebind();
    }
    
    @Nullable
    public TextInputLayoutVM getViewModel() {
        return this.mViewModel;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean onChangeViewModel;
        switch (localFieldId) {
            case 0: {
                onChangeViewModel = this.onChangeViewModel((TextInputLayoutVM)object, fieldId);
                break;
            }
            default: {
                onChangeViewModel = false;
                break;
            }
        }
        return onChangeViewModel;
    }
    
    private boolean onChangeViewModel(final TextInputLayoutVM viewModel, final int fieldId) {
        boolean changed = true;
        // Each known field id sets one bit. Related pairs share a mask: error and errorResId set 0x10 and
        // 0x20, both inside 0x2031, so a change to either re-applies the error. Unknown ids return
        // false and schedule nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        }
        else if (fieldId == BR.isCounterEnabled) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
        }
        else if (fieldId == BR.maxLength) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
        }
        else if (fieldId == BR.isErrorEnabled) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
        }
        else if (fieldId == BR.error) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
        }
        else if (fieldId == BR.errorResId) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
        }
        else if (fieldId == BR.hintResId) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
        }
        else if (fieldId == BR.hint) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
        }
        else if (fieldId == BR.text) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
        }
        else if (fieldId == BR.textResId) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
        }
        else if (fieldId == BR.requestFocus) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
        }
        else if (fieldId == BR.imeOptions) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
            }
        }
        else if (fieldId == BR.maxLines) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
            }
        }
        else {
            changed = false;
        }
        return changed;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String viewModelHint = null;
        int viewModelTextResId = 0;
        boolean viewModelIsCounterEnabled = false;
        String viewModelError = null;
        int viewModelHintResId = 0;
        int viewModelMaxLength = 0;
        int viewModelErrorResId = 0;
        int viewModelMaxLines = 0;
        boolean viewModelIsErrorEnabled = false;
        Boolean viewModelRequestFocus = null;
        String viewModelText = null;
        int viewModelImeOptions = 0;
        final TextInputLayoutVM viewModel = this.mViewModel;
        // 0x3FFF covers every bit. With a null model, each value keeps its default of false, 0 or
        // null before being applied.
        if ((0x3FFFL & dirtyFlags) != 0x0L) {
            if ((0x20C1L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelHint = viewModel.getHint();
                viewModelHintResId = viewModel.getHintResId();
            }
            if ((0x2301L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelTextResId = viewModel.getTextResId();
                viewModelText = viewModel.getText();
            }
            if ((0x2003L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelIsCounterEnabled = viewModel.getIsCounterEnabled();
            }
            if ((0x2031L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelError = viewModel.getError();
                viewModelErrorResId = viewModel.getErrorResId();
            }
            if ((0x2005L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelMaxLength = viewModel.getMaxLength();
            }
            if ((0x3001L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelMaxLines = viewModel.getMaxLines();
            }
            if ((0x2009L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelIsErrorEnabled = viewModel.getIsErrorEnabled();
            }
            if ((0x2401L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelRequestFocus = viewModel.getRequestFocus();
            }
            if ((0x2801L & dirtyFlags) != 0x0L && viewModel != null) {
                viewModelImeOptions = viewModel.getImeOptions();
            }
        }
        if ((0x2003L & dirtyFlags) != 0x0L) {
            this.mboundView0.setCounterEnabled(viewModelIsCounterEnabled);
        }
        if ((0x2005L & dirtyFlags) != 0x0L) {
            // The same length feeds both the layout's counter and the edit text's limit, so the
            // two stay equal.
            this.mboundView0.setCounterMaxLength(viewModelMaxLength);
            BindingUtils.setMaxLength(this.mboundView1, viewModelMaxLength);
        }
        if ((0x2009L & dirtyFlags) != 0x0L) {
            this.mboundView0.setErrorEnabled(viewModelIsErrorEnabled);
        }
        if ((0x20C1L & dirtyFlags) != 0x0L) {
            BindingUtils.setHint(this.mboundView0, viewModelHintResId, viewModelHint, (Object[])null, (int[])null);
        }
        if ((0x2031L & dirtyFlags) != 0x0L) {
            BindingUtils.setInputError(this.mboundView0, viewModelError, viewModelErrorResId);
        }
        // Attached once per full refresh, and only the on-text-changed hook is set. Both listeners
        // look up mViewModel when an event fires, so a later model swap needs no re-attach.
        if ((0x2000L & dirtyFlags) != 0x0L) {
            this.mboundView1.setOnFocusChangeListener(this.mCallback120);
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, this.mCallback119, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener)null);
        }
        if ((0x2401L & dirtyFlags) != 0x0L) {
            // requestFocus is a Boolean object and reaches the helper as null when no model is
            // set.
            BindingUtils.requestFocus(this.mboundView1, viewModelRequestFocus);
        }
        // The IME options are applied only when getBuildSdkInt() reports 3 or higher.
        if ((0x2801L & dirtyFlags) != 0x0L && getBuildSdkInt() >= 3) {
            this.mboundView1.setImeOptions(viewModelImeOptions);
        }
        if ((0x3001L & dirtyFlags) != 0x0L) {
            this.mboundView1.setMaxLines(viewModelMaxLines);
        }
        if ((0x2301L & dirtyFlags) != 0x0L) {
            // Resource id and literal text go to the helper as one pair, so a change to either
            // rewrites the field.
            BindingUtils.setText(this.mboundView1, viewModelTextResId, viewModelText, (Object[])null, (int[])null);
        }
    }
    
    public final void _internalCallbackOnTextChanged(final int sourceId, final CharSequence callbackArg_0, final int callbackArg_1, final int callbackArg_2, final int callbackArg_3) {
        // Only the new character sequence is forwarded. The start, before and count values are
        // dropped, and with no model the edit is ignored.
        final TextInputLayoutVM viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        if (viewModel != null) {
            viewModelJavaLangObjectNull = true;
        }
        if (viewModelJavaLangObjectNull) {
            viewModel.onTextChanged(callbackArg_0);
        }
    }
    
    public final void _internalCallbackOnFocusChange(final int sourceId, final View callbackArg_0, final boolean callbackArg_1) {
        // Forwards only whether the field has focus, not which view it is. A null model drops the
        // event.
        final TextInputLayoutVM viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        if (viewModel != null) {
            viewModelJavaLangObjectNull = true;
        }
        if (viewModelJavaLangObjectNull) {
            viewModel.onFocusChange(callbackArg_1);
        }
    }
    
    @NonNull
    public static PublishStoryTextInputBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static PublishStoryTextInputBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (PublishStoryTextInputBinding)DataBindingUtil.inflate(inflater, R.layout.publish_story_text_input, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static PublishStoryTextInputBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static PublishStoryTextInputBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.publish_story_text_input, (ViewGroup)null, false), bindingComponent);
    }
    
    @NonNull
    public static PublishStoryTextInputBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static PublishStoryTextInputBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's tag. Any other tag, including null, throws a
        // RuntimeException.
        if (!"layout/publish_story_text_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PublishStoryTextInputBinding(bindingComponent, view);
    }
    
    static {
        // With no included layouts and no id-only views, mapBindings locates both views purely by
        // their tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
