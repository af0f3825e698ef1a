/*
 * Binds one chat message shown as an image row to a ChatConversationMessageVM. It shows the sender
 * name and its visibility, loads an image from the message content string and shows the time text,
 * and it forwards clicks and long clicks on the image to the view model. setViewModel,
 * invalidateAll and onChangeViewModel record changes as bits in mDirtyFlags: 0x1 for a new or
 * wholly changed model, 0x2 for messageContent, 0x4 for time and 0x8 for a full rebind that also
 * attaches the listeners. executeBindings later takes and clears those bits and rewrites only the
 * views whose mask matches. The static inflate and bind methods all end in the constructor.
 */
package com.lanlalor.infi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.lanlalor.infi.BR;

public class ChatConversationMessageOtherImageBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds =
            null;
    @NonNull
    private final android.widget.LinearLayout messageLayout;
    @NonNull
    private final android.widget.TextView senderNameView;
    @NonNull
    private final android.widget.ImageView contentImageView;
    @NonNull
    private final android.widget.TextView timeView;
    /**
     * Created once in the constructor and attached to contentImageView only on a full rebind (bit
     * 0x8); they call back into this binding with source ids 1 and 2.
     */
    @Nullable
    private final android.view.View.OnClickListener messageClickListener;
    @Nullable
    private final android.view.View.OnLongClickListener messageLongClickListener;

    /**
     * Null until setViewModel is called; while it is null, executeBindings writes null texts and
     * visibility 0, and clicks do nothing.
     */
    @Nullable
    private com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM mViewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    public ChatConversationMessageOtherImageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The casts below expect the layout's four bound views in the order root LinearLayout,
        // sender TextView, ImageView, time TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.messageLayout = (android.widget.LinearLayout) bindings[0];
        this.messageLayout.setTag(null);
        this.senderNameView = (android.widget.TextView) bindings[1];
        this.senderNameView.setTag(null);
        this.contentImageView = (android.widget.ImageView) bindings[2];
        this.contentImageView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        setRootTag(root);
        // listeners
        this.messageClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.messageLongClickListener = new android.databinding.generated.callback.OnLongClickListener(this, 2);
        // Schedules the first pass with 0x8, which is part of every mask in executeBindings, so
        // all views are written and the listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: pending bits are dropped, which loses nothing because 0x8 alone
            // selects every update in executeBindings.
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
        // viewModel is the only variable id accepted here. Any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM ViewModel) {
        // Registers the new model under local field id 0, the id onFieldChange switches on, so its
        // property changes reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 is in masks 0x9, 0xb and 0xd, so a new model refreshes the sender, image and
            // time, but not the listeners, which stay attached.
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
        // Field id _all means the whole model changed, so all model views rebind. Sender name and its
        // visibility have no flag of their own and refresh only here or through setViewModel.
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
        // Other model properties are not shown in this row, so they request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives while views
            // are being written sets a fresh bit and gets its own pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String viewModelMessageSenderName = null;
        java.lang.String viewModelMessageContent = null;
        // Read once, so every value in this pass comes from the same model even if setViewModel
        // runs meanwhile.
        com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM viewModel = mViewModel;
        int viewModelMessageSenderNameVisibility = 0;
        java.lang.String viewModelTime = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: after setViewModel the flags are 0x1, and 0x1&0x9, 0x1&0xb and 0x1&0xd are
            // all nonzero, so all three reads happen.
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
        if ((dirtyFlags & 0x8L) != 0) {

            this.contentImageView.setOnClickListener(messageClickListener);
            this.contentImageView.setOnLongClickListener(messageLongClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Only the message content varies between calls; every other argument to
            // BindingUtils.loadImage is a constant. With no model, null is passed.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.contentImageView, viewModelMessageContent, (android.graphics.drawable.Drawable) null, 0, (android.graphics.drawable.Drawable) null, 0, false, false, 0, false, true, (com.bumptech.glide.load.engine.DiskCacheStrategy) null, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelTime);
        }
    }

    /**
     * Source id 1 is the only click source, so sourceId is not checked; the clicked view goes to
     * the model's onMessageClick.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onMessageClick(callbackArg_0);
        }
    }

    /**
     * Returns the model's result, or false when no model is set; under Android's listener
     * contract, false leaves the long click unconsumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelOnMessageLongClickAndroidViewViewB = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelOnMessageLongClickAndroidViewViewB = viewModel.onMessageLongClick();
        }
        return viewModelOnMessageLongClickAndroidViewViewB;
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ChatConversationMessageOtherImageBinding>inflate(inflater, com.lanlalor.infi.R.layout.chat_conversation_message_other_image, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherImageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherImageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check applies here
        // too.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.chat_conversation_message_other_image, null, false), bindingComponent);
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherImageBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.lanlalor.infi.databinding.ChatConversationMessageOtherImageBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other view, including one with a null tag, is rejected before the constructor casts
        // its children.
        if (!"layout/chat_conversation_message_other_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lanlalor.infi.databinding.ChatConversationMessageOtherImageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.messageContent
        flag 2 (0x4L): viewModel.time
        flag 3 (0x8L): null
      flag mapping end*/
}
