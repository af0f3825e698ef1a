/*
 * Binds one chat message shown as a text row to a ChatConversationMessageVM. It shows the sender
 * name and visibility, the message content text and the time in textView2, and it forwards a long
 * click on textContainer to the view model. setViewModel sets bit 0x1, onChangeViewModel sets 0x2
 * for messageContent and 0x4 for time, and invalidateAll sets 0x8. executeBindings takes and
 * clears these bits and rewrites only the views whose mask matches. The static inflate and bind
 * methods create instances through the constructor, which triggers the first full pass.
 */
package com.lanlalor.infi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.lanlalor.infi.BR;

public class ChatConversationMessageOtherTextBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds =
            null;
    @NonNull
    private final android.widget.LinearLayout messageLayout;
    @NonNull
    private final android.widget.LinearLayout textContainer;
    @NonNull
    private final android.widget.TextView senderNameView;
    /**
     * Shows the message time and is the only view exposed publicly; it comes from mapBindings
     * index 4, although it is declared before contentView at index 3.
     */
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    private final android.widget.TextView contentView;
    /**
     * Attached to textContainer only on a full rebind (0x8); this row has no plain click handler.
     */
    @Nullable
    private final android.view.View.OnLongClickListener messageLongClickListener;

    @Nullable
    private com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM mViewModel;
    /**
     * Replaced by 0x8 in the constructor's invalidateAll before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public ChatConversationMessageOtherTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Expects five views: root, textContainer, sender, content and time, in that index order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.messageLayout = (android.widget.LinearLayout) bindings[0];
        this.messageLayout.setTag(null);
        this.textContainer = (android.widget.LinearLayout) bindings[1];
        this.textContainer.setTag(null);
        this.senderNameView = (android.widget.TextView) bindings[2];
        this.senderNameView.setTag(null);
        this.contentView = (android.widget.TextView) bindings[3];
        this.contentView.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[4];
        this.textView2.setTag(null);
        setRootTag(root);
        // listeners
        this.messageLongClickListener = new android.databinding.generated.callback.OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits; 0x8 is part of every mask in executeBindings, so
            // no pending update is lost.
            mDirtyFlags = 0x8L;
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
        // viewModel is the only accepted variable id; others return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM ViewModel) {
        // Local field id 0 is the id that onFieldChange routes to onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 refreshes the sender, content and time but leaves the long-click listener as it
            // is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM ViewModel, int fieldId) {
        // _all is treated like a new model and sets 0x1; sender name and visibility refresh only
        // through this path or setViewModel.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.messageContent) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.time) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other properties are not shown here and request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock lets a change made during this pass set a new bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String viewModelMessageSenderName = null;
        java.lang.String viewModelMessageContent = null;
        // A single read keeps every value in this pass from one model; when it is null, the texts
        // are set to null and the visibility to 0.
        com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM viewModel = mViewModel;
        int viewModelMessageSenderNameVisibility = 0;
        java.lang.String viewModelTime = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Masks combine the property bit with 0x1 and 0x8; for example, 0xb = 0x1|0x2|0x8 for
            // the content.
            if (((dirtyFlags & 0x9L) != 0) && (viewModel != null)) {
                // read viewModel.messageSenderName
                viewModelMessageSenderName = viewModel.getMessageSenderName();
                // read viewModel.messageSenderNameVisibility
                viewModelMessageSenderNameVisibility = viewModel.getMessageSenderNameVisibility();
            }
            if (((dirtyFlags & 0xbL) != 0) && (viewModel != null)) {
                // read viewModel.messageContent
                viewModelMessageContent = viewModel.getMessageContent();
            }
            if (((dirtyFlags & 0xdL) != 0) && (viewModel != null)) {
                // read viewModel.time
                viewModelTime = viewModel.getTime();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.senderNameView, viewModelMessageSenderName);
            this.senderNameView.setVisibility(viewModelMessageSenderNameVisibility);
        }
        // Only a full rebind attaches the listener, so changing the model does not reattach it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.textContainer.setOnLongClickListener(messageLongClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, viewModelMessageContent);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, viewModelTime);
        }
    }

    /**
     * The only source is id 1, so sourceId is ignored; with no model it returns false, so the long
     * click is not consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelOnMessageLongClickAndroidViewViewB = false;
        com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelOnMessageLongClickAndroidViewViewB = viewModel.onMessageLongClick();
        }
        return viewModelOnMessageLongClickAndroidViewViewB;
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ChatConversationMessageOtherTextBinding>inflate(inflater, com.lanlalor.infi.R.layout.chat_conversation_message_other_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherTextBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check applies.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.chat_conversation_message_other_text, null, false), bindingComponent);
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherTextBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherTextBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs, including null, before the constructor casts its
        // children.
        if (!"layout/chat_conversation_message_other_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lanlalor.infi.databinding.ChatConversationMessageOtherTextBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.messageContent
        flag 2 (0x4L): viewModel.time
        flag 3 (0x8L): null
      flag mapping end*/
}
