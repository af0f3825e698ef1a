/*
 * Binds a chat message row to a ChatConversationMessageVM. The row has a sender-name TextView with
 * its visibility, an ImageView that loads the message content and forwards clicks and long clicks
 * to the view model, and a time TextView. Setters and property-change callbacks only set bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits and writes only the views whose masks match. Bit 0x8 means a full invalidate and is
 * part of every mask, so the first pass after construction writes every view and attaches both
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
 * constructor route clicks back into _internalCallbackOnClick and _internalCallbackOnLongClick on
 * this binding.
 */
public class ChatConversationMessageOtherVideoBinding extends ViewDataBinding implements OnLongClickListener.Listener, OnClickListener.Listener {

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
    private final android.widget.TextView mboundView3;
    // variables
    @Nullable
    private ChatConversationMessageVM mViewModel;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x8. The bit meanings are in the flag mapping at the end
     * of the class.
     */
    private long mDirtyFlags = -1L;

    public ChatConversationMessageOtherVideoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; setViewModel registers the view model as
        // field 0.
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
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback201 = new OnLongClickListener(this, 2);
        mCallback200 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. 0x8 is part of every mask executeBindings tests
            // (0x9, 0xb, 0xd and 0x8), so any bits pending before are covered anyway.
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
        // viewModel is the same id setViewModel passes to notifyPropertyChanged. Any other id is refused
        // with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM ViewModel) {
        // Registers the object as observed local field 0 so its property notifications arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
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
                // Only local field 0 is ever registered, so any other id falls through to false.
                return onChangeViewModel((com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM ViewModel, int fieldId) {
        // Field id _all means the whole object changed, and it is treated like a new view model.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.messageContent) {
            // A notification for any other property returns false and schedules nothing.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: after setViewModel on a fresh binding, the flags are 0x8|0x1 = 0x9, which
        // matches 0x9, 0xb, 0xd and 0x8, so every view is written. A later time-only change gives
        // 0x4, which matches only 0xd, so only mboundView3 is updated.
        long dirtyFlags = 0;
        int viewModelMessageSenderNameVisibility = 0;
        java.lang.String viewModelMessageSenderName = null;
        java.lang.String viewModelTime = null;
        java.lang.String viewModelMessageContent = null;
        // With a null view model, the strings stay null and the visibility stays 0, which is
        // View.VISIBLE, so the views are cleared rather than left stale.
        com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM viewModel = mViewModel;

        synchronized (this) {
            // Copying and then zeroing under the lock keeps any bits that other threads set while
            // the bindings run for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0xfL) != 0) {

            // Sender name and visibility have no bit of their own. They are re-read only when the
            // whole view model is replaced or notified as _all, or on a full invalidate.
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    // read viewModel.messageSenderName
                    viewModelMessageSenderName = viewModel.getMessageSenderName();
                    // read viewModel.messageSenderNameVisibility
                    viewModelMessageSenderNameVisibility = viewModel.getMessageSenderNameVisibility();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.messageContent
                    viewModelMessageContent = viewModel.getMessageContent();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.time
                    viewModelTime = viewModel.getTime();
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMessageSenderName);
            this.mboundView1.setVisibility(viewModelMessageSenderNameVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on the full-invalidate bit. They read mViewModel when
            // fired, so they need no reattaching when the view model changes.
            this.mboundView2.setOnClickListener(mCallback200);
            this.mboundView2.setOnLongClickListener(mCallback201);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The message content string is passed as the image source; all other arguments are
            // fixed.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView2, viewModelMessageContent, null, 0, null, 0, false, false, 0, false, true, null, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTime);
        }
    }
    /**
     * Returns the view model's answer, so the view model decides whether the long press is
     * consumed. With no view model it returns false and the press is not consumed.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM viewModel = mViewModel;
        boolean viewModelOnMessageLongClick = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelOnMessageLongClick = viewModel.onMessageLongClick();
        }
        return viewModelOnMessageLongClick;
    }
    /**
     * Passes the clicked view to the view model, or does nothing when no view model is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onMessageClick(callbackArg_0);
        }
    }
    // Listeners
    private final android.view.View.OnLongClickListener mCallback201;
    private final android.view.View.OnClickListener mCallback200;
    /**
     * Uses the default binding component; whether the row is attached to root follows
     * attachToRoot.
     */
    public static ChatConversationMessageOtherVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatConversationMessageOtherVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ChatConversationMessageOtherVideoBinding>inflate(inflater, R.layout.chat_conversation_message_other_video, root, attachToRoot, bindingComponent);
    }
    public static ChatConversationMessageOtherVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatConversationMessageOtherVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params are applied, and then goes
        // through bind's tag check.
        return bind(inflater.inflate(R.layout.chat_conversation_message_other_video, null, false), bindingComponent);
    }
    public static ChatConversationMessageOtherVideoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatConversationMessageOtherVideoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view fails here with its actual
        // tag in the message, before mapBindings runs.
        if (!"layout/chat_conversation_message_other_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatConversationMessageOtherVideoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.messageContent
        flag 2 (0x4L): viewModel.time
        flag 3 (0x8L): null
    flag mapping end*/
}
