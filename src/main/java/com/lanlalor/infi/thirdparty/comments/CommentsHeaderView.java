/*
 * Horizontal input bar where the user types a comment and taps send. A text watcher keeps mCanSend
 * in step with the field, true only when the text has a non-whitespace character, and tints the
 * send icon accent or grey to match. Tapping send checks mCanSend and asks the registered
 * OnSendCommentListener whether to go ahead. It then hands the listener the text, clears the field
 * and hides the keyboard. With no listener set, nothing is sent and only a debug toast appears.
 */
package com.lanlalor.infi.thirdparty.comments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.databinding.CommentsBinder;

public class CommentsHeaderView extends LinearLayout implements View.OnClickListener {

    private CommentsBinder mBinder;
    private OnSendCommentListener mCommentListener;
    /**
     * Starts false, matching the grey tint set in createView, and only mTextWatcher updates it.
     */
    private boolean mCanSend;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after every edit, including the setText("") in onClick, which sets mCanSend back to
        // false and turns the icon grey. For "  " mCanSend is false; for " a" it is true.
        @Override
        public void afterTextChanged(Editable s) {
            String newText = s.toString();
            mCanSend = JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(newText);
            if (!mCanSend) {
                TintUtils.tint(mBinder.sendIb.getDrawable(), AndroidUtils.getColor(R.color.black_24));
            } else {
                // set the tint color
                TintUtils.tint(mBinder.sendIb.getDrawable(), AndroidUtils.getColor(R.color.colorAccent));
            }
        }
    };


    public CommentsHeaderView(Context context) {
        super(context);

        createView(context);
    }

    public CommentsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        createView(context);
    }

    public CommentsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        createView(context);
    }

    /**
     * In the layout editor nothing is inflated and mBinder stays null, so the watcher and the
     * click handler are never attached there.
     */
    private void createView(Context context) {
        if (!isInEditMode()) {
            mBinder = DataBindingUtil
                    .inflate(LayoutInflater.from(context), R.layout.comments_layout, this, true);
            setOrientation(HORIZONTAL);
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            // Starts grey because mCanSend starts false and the watcher has not yet run.
            TintUtils.tint(mBinder.sendIb.getDrawable(), AndroidUtils.getColor(R.color.black_24));

            mBinder.typeEt.addTextChangedListener(mTextWatcher);

            mBinder.sendIb.setOnClickListener(this);
        }
    }

    /**
     * Order matters here. The empty check runs before the listener is consulted, and the field is
     * cleared only after onCommentSent has received the text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_ib:
                if (!mCanSend) {
                    AndroidUtils.showToast(AndroidUtils.getString(R.string.err_empty_msg));
                    return;
                }

                if (mCommentListener != null) {
                    boolean canSend = mCommentListener.onBeforeSendComment();

                    if (!canSend) {
                        return;
                    }
                } else {
                    AndroidUtils.showDebugToast("You didn't defined a listener. \nthe comment will not be sent to the server.");
                    return;
                }

                // Read at tap time, so the text sent is exactly what is in the field, untrimmed.
                String newText = mBinder.typeEt.getText().toString();

                mCommentListener.onCommentSent(newText);

                mBinder.typeEt.setText("");

                AndroidUtils.hideSoftKeyboard(CommentsHeaderView.this);
                break;
        }
    }

    public void setOnSendCommentClickListener(OnSendCommentListener commentListener) {
        mCommentListener = commentListener;
    }

    public interface OnSendCommentListener {
        /**
         * Called before a comment is sent; return false to keep it from being sent.
         */
        boolean onBeforeSendComment();

        /**
         * When the user sent particular comment, you will have a {@link String} for it to save it
         * wherever you want.
         */
        void onCommentSent(String newText);
    }



}
