/*
 * Connects a chat message view model to a video message row: a time label, an image view loaded
 * from the message content, a progress bar and a state icon. Eight view model properties each own
 * a dirty bit, and a ninth bit stands for a full refresh. executeBindings copies and clears the
 * mask, calls only the getters whose masks match, and writes the results to the views. Setting a
 * new view model or calling invalidateAll marks every view. Taps and long presses on the image go
 * through two shared listeners back to the view model.
 */
package com.lanlalor.infi.databinding;

import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.chat.ui.conversation.ChatConversationMessageVM;

/**
 * Implements both listener interfaces; clicks arrive with source id 1 and long clicks with source
 * id 2.
 */
public class ChatConversationMessageSelfVideoBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnLongClickListener.Listener, android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * Null because the layout has no included sub-layouts.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Null because every bound view is found by its binding tag.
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
    private final android.widget.ImageView mboundView2;
    @android.support.annotation.NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * The only view exposed to callers; the others stay private.
     */
    @android.support.annotation.NonNull
    public final android.support.v4.widget.ContentLoadingProgressBar progressBar;
    // variables
    @android.support.annotation.Nullable
    private ChatConversationMessageVM mViewModel;

    // runtime
    @android.support.annotation.Nullable
    private final android.view.View.OnLongClickListener mCallback203;
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback202;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed to super reserves observable slot 0 for the view model.
     */
    public ChatConversationMessageSelfVideoBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the five tagged views; the progress bar sits at index 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Assigned from index 3 after index 4, so the field order does not follow the array order.
        this.progressBar = (android.support.v4.widget.ContentLoadingProgressBar) bindings[3];
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback203 = new android.databinding.generated.callback.OnLongClickListener(this, 2);
        mCallback202 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs last so the rebind it requests finds every field and listener set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs; this is the only bit that attaches the click and
                // long-click listeners.
                mDirtyFlags = 0x100L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted. A value of another type throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((ChatConversationMessageVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable ChatConversationMessageVM ViewModel) {
        // Moves observation from the old view model to the new one, so only the current model's
        // changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is in every read mask, so a new view model refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Requests a rebind instead of running executeBindings directly.
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public ChatConversationMessageVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChatConversationMessageVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ChatConversationMessageVM ViewModel, int fieldId) {
        // Field _all sets the view-model bit, present in every mask, so all values are re-read.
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
        else if (fieldId == BR.progressBarVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.progressBarProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.isProgressBarLoop) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.messageStateIconResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.messageStateIconTintResId) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Unknown field ids mark nothing and return false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock, so a change made during this pass sets new
        // bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model these defaults are written: null text and image source,
        // visibility 0 (View.VISIBLE), progress 0, not indeterminate, and zero icon ids.
        java.lang.String viewModelTime = null;
        int viewModelMessageStateIconResId = 0;
        int viewModelMessageStateIconTintResId = 0;
        boolean viewModelIsProgressBarLoop = false;
        java.lang.String viewModelMessageContent = null;
        int viewModelProgressBarVisibility = 0;
        int viewModelProgressBarProgress = 0;
        ChatConversationMessageVM viewModel = mViewModel;

        // 0x1ff is the union of all nine bits.
        if ((dirtyFlags & 0x1ffL) != 0) {

            if ((dirtyFlags & 0x103L) != 0) {
                if (viewModel != null) {
                    // read viewModel.time
                    viewModelTime = viewModel.getTime();
                }
            }
            if ((dirtyFlags & 0x1c1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.messageStateIconResId
                    viewModelMessageStateIconResId = viewModel.getMessageStateIconResId();
                    // read viewModel.messageStateIconTintResId
                    viewModelMessageStateIconTintResId = viewModel.getMessageStateIconTintResId();
                }
            }
            // 0x121 is the view model, loop and invalidate bits.
            if ((dirtyFlags & 0x121L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isProgressBarLoop
                    viewModelIsProgressBarLoop = viewModel.getIsProgressBarLoop();
                }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                if (viewModel != null) {
                    // read viewModel.messageContent
                    viewModelMessageContent = viewModel.getMessageContent();
                }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progressBarVisibility
                    viewModelProgressBarVisibility = viewModel.getProgressBarVisibility();
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progressBarProgress
                    viewModelProgressBarProgress = viewModel.getProgressBarProgress();
                }
            }
        }
        if ((dirtyFlags & 0x103L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTime);
        }
        // The listeners are attached only on the invalidate bit and are never reattached for
        // property changes.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView2.setOnClickListener(mCallback202);
            this.mboundView2.setOnLongClickListener(mCallback203);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // Reloads the image when the content, view model or invalidate bit is set (mask
            // 0x105); every argument but the first two is a constant.
            com.lanlalor.infi.base.binding.BindingUtils.loadImage(this.mboundView2, viewModelMessageContent, null, 0, null, 0, false, false, 0, false, true, null, false);
        }
        if ((dirtyFlags & 0x1c1L) != 0) {

            // Both ids are passed together, so a change to either one reapplies the icon.
            com.lanlalor.infi.base.binding.BindingUtils.setDrawableTint(this.mboundView4, viewModelMessageStateIconResId, viewModelMessageStateIconTintResId);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // Passes the view model's int straight to setVisibility.
            this.progressBar.setVisibility(viewModelProgressBarVisibility);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            // Example: a progress-only change gives dirtyFlags 0x10, and only 0x111 matches (0x10
            // & 0x111 = 0x10), so only getProgressBarProgress is called and only setProgress runs.
            this.progressBar.setProgress(viewModelProgressBarProgress);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // Indeterminate mode follows isProgressBarLoop on its own mask 0x121, so switching the
            // loop leaves the current progress value alone.
            this.progressBar.setIndeterminate(viewModelIsProgressBarLoop);
        }
    }
    /**
     * Reads mViewModel once so the check and the call use the same reference; it returns false
     * with no view model, so the press is not consumed.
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

    /**
     * Passes the clicked view to onMessageClick and does nothing when no view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackView) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ChatConversationMessageVM viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onMessageClick(callbackView);
        }
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfVideoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfVideoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and create this binding.
        return android.databinding.DataBindingUtil.<ChatConversationMessageSelfVideoBinding>inflate(inflater, com.lanlalor.infi.R.layout.chat_conversation_message_self_video, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfVideoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfVideoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag is checked.
        return bind(inflater.inflate(com.lanlalor.infi.R.layout.chat_conversation_message_self_video, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfVideoBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ChatConversationMessageSelfVideoBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws.
        if (!"layout/chat_conversation_message_self_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatConversationMessageSelfVideoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.time
        flag 2 (0x4L): viewModel.messageContent
        flag 3 (0x8L): viewModel.progressBarVisibility
        flag 4 (0x10L): viewModel.progressBarProgress
        flag 5 (0x20L): viewModel.isProgressBarLoop
        flag 6 (0x40L), flag 7 (0x80L): viewModel.messageStateIconResId, viewModel.messageStateIconTintResId
        flag 8 (0x100L): null
    flag mapping end*/
}
