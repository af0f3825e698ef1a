/*
 * Connects a chat message view model to a row layout that holds a time label, a message text, a
 * state icon and a long-pressable container. Each view model property change sets a bit in a long
 * dirty mask. executeBindings copies and clears that mask under the object lock, calls only the
 * getters whose masks match, and writes the results into the views. A new view model, or
 * invalidateAll, sets bits that every mask contains, so every view is refreshed on the next pass.
 * Long presses on the inner container go through one shared listener back to the view model.
 */
package com.lanlalor.infi.databinding;

import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM;

/**
 * Implements the long-click listener interface so the shared callback object can forward presses
 * to _internalCallbackOnLongClick.
 */
public class ChatConversationMessageSelfTextBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnLongClickListener.Listener {
    /**
     * Null because the layout has no included sub-layouts; it is only passed to mapBindings.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Null because no view needs an id-based lookup, so all five views come from their binding
     * tags.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds =
            null;
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView1;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView2;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView3;
    @android.support.annotation.NonNull
    private final android.widget.ImageView mboundView4;
    // variables
    @android.support.annotation.Nullable
    private ChatConversationMessageVM mViewModel;

    // runtime
    @android.support.annotation.Nullable
    private final android.view.View.OnLongClickListener mCallback192;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed to super reserves one observable slot, local id 0, which setViewModel uses for
     * the view model.
     */
    public ChatConversationMessageSelfTextBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the five tagged views into an array indexed 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker once the view has been captured in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback192 = new android.databinding.generated.callback.OnLongClickListener(this, 1);
        // Must run last, after every view field and the callback exist, because the rebind it
        // requests reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns instead of ORing; every mask in executeBindings includes 0x20, and the
                // long-click listener is attached only when this bit is set.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until a pass clears the mask, including right after construction.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted. A value of another type throws ClassCastException on
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((ChatConversationMessageVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration swaps the object observed in slot 0, so change events arrive at
     * onFieldChange with localFieldId 0; the 0x1 bit appears in every read mask.
     */
    public void setViewModel(@android.support.annotation.Nullable ChatConversationMessageVM ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public ChatConversationMessageVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other id returns false and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChatConversationMessageVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ChatConversationMessageVM ViewModel, int fieldId) {
        // Field _all sets the view-model bit, which is in every mask, so all bound values are
        // re-read.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.time) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.messageContent) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.messageStateIconResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.messageStateIconTintResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // An unknown field id returns false, so nothing is marked dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the mask and then clearing it under the lock means a change that arrives during
        // this pass sets new bits and is picked up by a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay when the view model is null, so the views get null text and zero
        // resource ids.
        java.lang.String viewModelTime = null;
        int viewModelMessageStateIconResId = 0;
        int viewModelMessageStateIconTintResId = 0;
        java.lang.String viewModelMessageContent = null;
        ChatConversationMessageVM viewModel = mViewModel;

        // 0x3f is the union of all six bits.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    // read viewModel.time
                    viewModelTime = viewModel.getTime();
                }
            }
            if ((dirtyFlags & 0x39L) != 0) {
                if (viewModel != null) {
                    // read viewModel.messageStateIconResId
                    viewModelMessageStateIconResId = viewModel.getMessageStateIconResId();
                    // read viewModel.messageStateIconTintResId
                    viewModelMessageStateIconTintResId = viewModel.getMessageStateIconTintResId();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.messageContent
                    viewModelMessageContent = viewModel.getMessageContent();
                }
            }
        }
        // Writes happen after all reads and use the same masks, so each view is touched only when
        // a value it shows was read again.
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTime);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on the invalidate bit; later property changes leave the listener in
            // place.
            this.mboundView2.setOnLongClickListener(mCallback192);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMessageContent);
        }
        // Example: a tint-only change gives dirtyFlags 0x10, and 0x10 & 0x39 is nonzero, so both
        // ids are read again and the icon is reapplied while the time and the text are skipped.
        if ((dirtyFlags & 0x39L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setDrawableTint(this.mboundView4, viewModelMessageStateIconResId, viewModelMessageStateIconTintResId);
        }
    }
    /**
     * Reads mViewModel once into a local, so the null check and the call use the same reference.
     * It returns false when there is no view model, so the press is not consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackView) {
        // localize variables for thread safety
        // viewModel
        ChatConversationMessageVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onMessageLongClick()
        boolean viewModelOnMessageLongClick = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelOnMessageLongClick = viewModel.onMessageLongClick();
        }
        return viewModelOnMessageLongClick;
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfTextBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfTextBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and create this binding.
        return android.databinding.DataBindingUtil.<ChatConversationMessageSelfTextBinding>inflate(inflater, com.lanlalor.infi.R.layout.chat_conversation_message_self_text, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfTextBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfTextBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.chat_conversation_message_self_text, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfTextBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfTextBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag names the layout this class expects; a view from any other layout throws.
        if (!"layout/chat_conversation_message_self_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatConversationMessageSelfTextBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.time
        flag 2 (0x4L): viewModel.messageContent
        flag 3 (0x8L), flag 4 (0x10L): viewModel.messageStateIconResId, viewModel.messageStateIconTintResId
        flag 5 (0x20L): null
    flag mapping end*/
}
