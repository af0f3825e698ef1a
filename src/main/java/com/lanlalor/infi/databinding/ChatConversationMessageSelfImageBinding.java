/*
 * Binds a chat message row to a ChatConversationMessageVM. The row has a time TextView, an
 * ImageView that loads the message content and forwards clicks and long clicks to the view model,
 * and a state icon ImageView tinted from two resource ids. Setters and property-change callbacks
 * only set bits in mDirtyFlags under the object lock and request a rebind. executeBindings then
 * snapshots and clears the bits and rewrites only the views whose masks match. Bit 0x20 is the
 * full-invalidate bit and sits in every mask, so the first pass writes all views and attaches both
 * listeners.
 */
package com.lanlalor.infi.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM;

/**
 * Implements both callback listener interfaces so the two callback objects built in the
 * constructor route events back into this binding's _internalCallback methods.
 */
public class ChatConversationMessageSelfImageBinding extends ViewDataBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    /**
     * With no included layouts and no id-mapped views, mapBindings collects only the four tagged
     * views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // variables
    @Nullable
    private ChatConversationMessageVM mViewModel;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the value to 0x20.
     */
    private long mDirtyFlags = -1L;

    public ChatConversationMessageSelfImageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the view model, registered as field 0 in setViewModel.
        super(bindingComponent, root, 1);
        // Array slots 0 to 3 hold the four bound views. Each view's tag is cleared to null after
        // the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback188 = new OnClickListener(this, 1);
        mCallback189 = new OnLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. 0x20 is part of every mask tested in
            // executeBindings (0x23, 0x25, 0x39 and 0x20), so any earlier pending bits are
            // covered.
            mDirtyFlags = 0x20L;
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
        // viewModel is the id setViewModel passes to notifyPropertyChanged. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((ChatConversationMessageVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChatConversationMessageVM ViewModel) {
        // Registers the object as observed local field 0 so its property notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is part of every property mask, so a new view model re-reads time, content
            // and both icon ids.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public ChatConversationMessageVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local field 0 is ever registered, so any other id returns false.
                return onChangeViewModel((ChatConversationMessageVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ChatConversationMessageVM ViewModel, int fieldId) {
        // Bit positions belong to this class. Field ids time and messageContent map to 0x2 and 0x4 here, but
        // to 0x4 and 0x2 in ChatConversationMessageOtherVideoBinding, so masks cannot be copied
        // between them.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.time) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.messageContent) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.messageStateIconResId) {
            // messageStateIconResId and messageStateIconTintResId both feed the
            // single setDrawableTint call.
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.messageStateIconTintResId) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: a notification for messageStateIconTintResId alone sets 0x10. This matches only
        // 0x39, so both icon ids are re-read and only mboundView3 is retinted, while the time and
        // image are left untouched.
        long dirtyFlags = 0;
        int viewModelMessageStateIconResId = 0;
        java.lang.String viewModelTime = null;
        java.lang.String viewModelMessageContent = null;
        int viewModelMessageStateIconTintResId = 0;
        // With a null view model, the strings stay null and both icon ids stay 0. Those zeros
        // still reach setDrawableTint whenever its mask matches.
        ChatConversationMessageVM viewModel = mViewModel;

        synchronized (this) {
            // Copying and then zeroing under the lock keeps any bits that other threads set during
            // this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.messageContent
                    viewModelMessageContent = viewModel.getMessageContent();
                }
            }
            // Both icon ids are read together on either icon bit, because setDrawableTint takes
            // both values in one call.
            if ((dirtyFlags & 0x39L) != 0) {
                if (viewModel != null) {
                    // read viewModel.messageStateIconResId
                    viewModelMessageStateIconResId = viewModel.getMessageStateIconResId();
                    // read viewModel.messageStateIconTintResId
                    viewModelMessageStateIconTintResId = viewModel.getMessageStateIconTintResId();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    // read viewModel.time
                    viewModelTime = viewModel.getTime();
                }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // mboundView1 shows the time in this layout; the message content goes to mboundView2
            // as an image.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTime);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are attached only on the full-invalidate bit. They read mViewModel when
            // fired, so replacing the view model needs no reattaching.
            this.mboundView2.setOnClickListener(mCallback188);
            this.mboundView2.setOnLongClickListener(mCallback189);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The message content string is the image source; all other arguments are fixed.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView2, viewModelMessageContent, null, 0, null, 0, false, false, 0, false, true, null, false);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            com.lanlalor.infi.base.binding.BindingUtils.setDrawableTint(this.mboundView3, viewModelMessageStateIconResId, viewModelMessageStateIconTintResId);
        }
    }
    /**
     * Hands the clicked view to the view model, or does nothing when no view model is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ChatConversationMessageVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onMessageClick(callbackArg_0);
        }
    }
    /**
     * Returns the view model's answer, so the view model decides whether the long press is
     * consumed. With no view model it returns false and the press is not consumed.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ChatConversationMessageVM viewModel = mViewModel;
        boolean viewModelOnMessageLongClick = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelOnMessageLongClick = viewModel.onMessageLongClick();
        }
        return viewModelOnMessageLongClick;
    }
    // Listeners
    private final android.view.View.OnClickListener mCallback188;
    private final android.view.View.OnLongClickListener mCallback189;
    /**
     * Uses the default binding component; whether the row is attached to root follows
     * attachToRoot.
     */
    public static ChatConversationMessageSelfImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatConversationMessageSelfImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ChatConversationMessageSelfImageBinding>inflate(inflater, R.layout.chat_conversation_message_self_image, root, attachToRoot, bindingComponent);
    }
    public static ChatConversationMessageSelfImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatConversationMessageSelfImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params are applied, and then goes
        // through bind's tag check.
        return bind(inflater.inflate(R.layout.chat_conversation_message_self_image, null, false), bindingComponent);
    }
    public static ChatConversationMessageSelfImageBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatConversationMessageSelfImageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view fails here with its actual
        // tag in the message, before mapBindings runs.
        if (!"layout/chat_conversation_message_self_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatConversationMessageSelfImageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.time
        flag 2 (0x4L): viewModel.messageContent
        flag 3 (0x8L): viewModel.messageStateIconResId
        flag 4 (0x10L): viewModel.messageStateIconTintResId
        flag 5 (0x20L): null
    flag mapping end*/
}
