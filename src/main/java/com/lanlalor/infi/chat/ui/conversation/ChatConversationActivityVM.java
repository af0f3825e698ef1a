/*
 * Holds the bindable state of a chat conversation screen: title, image URL, draft message text and
 * a progress-bar flag. It forwards message-field, attachment, send and toolbar clicks to the
 * ChatConversationActivityClicksListener given at construction. Text edits flow through
 * onTextChanged, which compares the previous draft with the new text. Only when the draft flips
 * between empty and non-empty does it refresh the send-button enabled and tint bindings and tell
 * the SendButtonEnabledListener. Either listener may be null; the matching callbacks are then
 * skipped.
 */
package com.lanlalor.infi.chat.ui.conversation;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class ChatConversationActivityVM extends BaseObservable {

    private static final String TAG = "ChatConversationActivit";

    private String mTitle;
    private String mImageUrl;

    private String mMessage;

    private boolean mShowProgressBar;


    public interface ChatConversationActivityClicksListener {

        void onMessageEditTextClick();

        void onAttachmentClick();

        void onSendClick();

        void onToolbarClick();

    }

    /**
     * Gets true when the draft goes from empty to non-empty and false when it goes back to empty;
     * it is not called for edits that keep the same emptiness.
     */
    public interface SendButtonEnabledListener {

        void sendButtonEnabledChanged(boolean sendButtonEnabled);

    }

    private ChatConversationActivityClicksListener mChatConversationActivityClicksListener;

    private SendButtonEnabledListener mSendButtonEnabledListener;

    /**
     * Both listeners may be null; the message starts unset and the progress bar starts hidden.
     */
    public ChatConversationActivityVM(String title,
                                      String imageUrl,
                                      ChatConversationActivityClicksListener chatConversationActivityClicksListener,
                                      SendButtonEnabledListener sendButtonEnabledListener) {
        mTitle = title;
        mImageUrl = imageUrl;
        mChatConversationActivityClicksListener = chatConversationActivityClicksListener;
        mSendButtonEnabledListener = sendButtonEnabledListener;
    }


    /**
     * The whole body, including the send-button transition check, is skipped when JavaUtils.equals
     * reports the new text as equal to the current draft.
     */
    public void setMessage(String message) {
        if (!JavaUtils.equals(mMessage, message)) {
            // onTextChanged renotifies the send button when the text crosses between empty and
            // non-empty.
            onTextChanged(message);
            mMessage = message;
            notifyPropertyChanged(BR.message);
        }
    }

    public void setTitle(String title) {
        if (!JavaUtils.equals(mTitle, title)) {
            mTitle = title;
            notifyPropertyChanged(BR.title);
        }
    }

    public void setImageUrl(String imageUrl) {
        if (!JavaUtils.equals(mImageUrl, imageUrl)) {
            mImageUrl = imageUrl;
            notifyPropertyChanged(BR.imageUrl);
        }
    }

    @Bindable
    public String getMessage() {
        return mMessage;
    }

    @Bindable
    public String getTitle() {
        return mTitle;
    }

    @Bindable
    public String getImageUrl() {
        return mImageUrl;
    }

    /*-Action--------------------------------------*/
    public void onMessageEditTextClick() {
        if (mChatConversationActivityClicksListener != null)
            mChatConversationActivityClicksListener.onMessageEditTextClick();
    }

    public void onAttachmentClick() {
        if (mChatConversationActivityClicksListener != null)
            mChatConversationActivityClicksListener.onAttachmentClick();
    }

    public void onSendClick() {
        if (mChatConversationActivityClicksListener != null)
            mChatConversationActivityClicksListener.onSendClick();
    }

    public void onToolbarClick() {
        if (mChatConversationActivityClicksListener != null)
            mChatConversationActivityClicksListener.onToolbarClick();
    }

    /**
     * Example: draft "" and new text "h" matches the second branch, so both send-button bindings
     * are renotified and the listener gets true. Going from "hi" to "h" matches neither branch, so
     * only the stored draft changes.
     */
    public void onTextChanged(CharSequence charSequence) {
        if ((JavaUtils.isEmpty(charSequence) && JavaUtils.isNotEmpty(mMessage))
            || (JavaUtils.isEmpty(mMessage) && JavaUtils.isNotEmpty(charSequence))) {
            notifyPropertyChanged(BR.sendButtonEnabled);
            notifyPropertyChanged(BR.sendButtonTintResId);

            if (mSendButtonEnabledListener != null)
                mSendButtonEnabledListener.sendButtonEnabledChanged(JavaUtils.isNotEmpty(charSequence));
        }

        // The draft is stored after the check on every call, so the next call compares against
        // this text.
        mMessage = String.valueOf(charSequence);
    }


    @Bindable
    public boolean getSendButtonEnabled() {
        return JavaUtils.isNotEmpty(mMessage);
    }

    @Bindable
    public int getSendButtonTintResId() {
        // Grey while the draft is empty, accent colour once there is text; it is refreshed by the
        // BR.sendButtonTintResId notification in onTextChanged.
        return JavaUtils.isEmpty(mMessage) ? R.color.black_54_opaque : R.color.colorAccent;
    }


    /**
     * Unlike the setters above, showProgressBar and hideProgressBar notify even when the flag
     * already has that value.
     */
    public void showProgressBar() {
        mShowProgressBar = true;
        notifyPropertyChanged(BR.progressBarVisiblity);
    }

    public void hideProgressBar() {
        mShowProgressBar = false;
        notifyPropertyChanged(BR.progressBarVisiblity);
    }

    @Bindable
    public int getProgressBarVisiblity() {
        return mShowProgressBar ? View.VISIBLE : View.GONE;
    }
}
