/*
 * Bindable state for one text input row: hint, text and error, each also as a string resource,
 * plus length limit, IME options, line limit and a one-shot focus request. Most setters compare
 * with the stored value, notify only on change and return this for chaining. Text typed by the
 * user comes back through onTextChanged, which stores it without a change notice and passes it to
 * the InputTextListener, as onFocusChange does with focus changes.
 */
package com.lanlalor.infi.publish.model;

import android.databinding.Bindable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;

public class TextInputLayoutVM extends DataBindingAdapterItemBaseVM {

    /**
     * Negative value meaning no length limit; getIsCounterEnabled returns false for it and for
     * zero.
     */
    private static final int INVALID_MAX_LENGTH = -1;
    private InputTextListener mListener;
    private String mHint;
    private
    @StringRes
    int mHintResId;

    private int mMaxLength = INVALID_MAX_LENGTH;

    /**
     * IME_NULL is the platform's no-special-action value, kept until setImeOptions runs.
     */
    private int mImeOptions = EditorInfo.IME_NULL;

    private int mMaxLines = Integer.MAX_VALUE;

    private String mError;
    private String mText;

    private
    @Bindable
    @StringRes
    int mTextResId;

    private boolean mIsErrorEnabled;
    private
    @StringRes
    int mErrorResId;
    /**
     * Three states: null means no pending request, true asks for focus and false asks to clear it.
     */
    private Boolean mRequestFocus;

    public TextInputLayoutVM(int viewType) {
        super(viewType);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.publish_story_text_input;
    }

    public TextInputLayoutVM setListener(InputTextListener listener) {
        mListener = listener;
        return this;
    }

    @Bindable
    public String getHint() {
        return mHint;
    }

    public TextInputLayoutVM setHint(String hint) {
        if (!TextUtils.equals(hint, mHint)) {
            mHint = hint;
            notifyPropertyChanged(BR.hint);
        }
        return this;
    }

    @Bindable
    public
    @StringRes
    int getHintResId() {
        return mHintResId;
    }

    public TextInputLayoutVM setHintResId(@StringRes int hintResId) {
        if (mHintResId != hintResId) {
            mHintResId = hintResId;
            notifyPropertyChanged(BR.hintResId);
        }
        return this;
    }

    /**
     * Clears both forms of the hint; each setter notifies only if its value actually changes.
     */
    public void clearHint() {
        setHintResId(0);
        setHint(null);
    }

    @Bindable
    public int getMaxLength() {
        return mMaxLength;
    }

    public TextInputLayoutVM setMaxLength(
            int maxLength) {
        if (mMaxLength != maxLength) {
            mMaxLength = maxLength;
            notifyPropertyChanged(BR.maxLength);
            // The counter state is derived from the length, so both properties are notified
            // together; e.g. 140 enables the counter and -1 disables it.
            notifyPropertyChanged(BR.isCounterEnabled);
        }
        return this;
    }

    @Bindable
    public boolean getIsCounterEnabled() {
        return mMaxLength > 0;
    }

    public
    @Bindable
    String getError() {
        return mError;
    }

    public TextInputLayoutVM setError(String error) {
        if (!TextUtils.equals(error, mError)) {
            mError = error;
            notifyPropertyChanged(BR.error);
        }
        return this;
    }

    @Bindable
    public
    @StringRes
    int getErrorResId() {
        return mErrorResId;
    }

    public TextInputLayoutVM setErrorResId(
            @StringRes int errorResId) {
        if (mErrorResId != errorResId) {
            mErrorResId = errorResId;
            notifyPropertyChanged(BR.errorResId);
        }
        return this;
    }

    @Bindable
    public boolean getIsErrorEnabled() {
        return mIsErrorEnabled;
    }

    public TextInputLayoutVM setErrorEnabled(boolean errorEnabled) {
        if (mIsErrorEnabled != errorEnabled) {
            mIsErrorEnabled = errorEnabled;
            notifyPropertyChanged(BR.isErrorEnabled);
        }
        return this;
    }

    /**
     * Resets both the string and the resource error but leaves mIsErrorEnabled as it is.
     */
    public void clearError() {
        setError(null);
        setErrorResId(0);
    }


    @Bindable
    public String getText() {
        return mText;
    }

    public TextInputLayoutVM setText(String text) {
        if (!TextUtils.equals(text, mText)) {
            mText = text;
            notifyPropertyChanged(BR.text);
        }
        return this;
    }

    @Bindable
    public int getTextResId() {
        return mTextResId;
    }

    public TextInputLayoutVM setTextResId(
            @StringRes int textResId) {
        if (textResId != mTextResId) {
            mTextResId = textResId;
            notifyPropertyChanged(BR.textResId);
        }
        return this;
    }

    public void clearText() {
        setText(null);
        setTextResId(0);
    }

    public void onTextChanged(CharSequence c) {
        // Text equal to the stored value, such as a value just set through setText and shown by
        // the view, is not reported to the listener.
        if (!TextUtils.equals(c, mText)) {
            // Stored without a change notice, so bound views are not asked to reapply the text the
            // user just typed.
            mText = c.toString();
            if (mListener != null) {
                mListener.onTextChanged(this, c);
            }
        }
    }

    public void onFocusChange(boolean hasFocus) {
        if (mListener != null) {
            mListener.onFocusChanged(this, hasFocus);
        }
    }

    /**
     * Returns the pending focus request once, then resets it to null.
     */
    @Bindable
    public Boolean getRequestFocus() {
        // Reading consumes the request: the first read after setRequestFocus returns true, and any
        // later read returns null until another request is made.
        Boolean result = null;
        if (mRequestFocus != null) {
            boolean focus = mRequestFocus;
            mRequestFocus = null;
            result = focus;
        }
        return result;
    }

    /**
     * The focus-request setters notify every time, even for a repeated value, because each read
     * clears the stored request.
     */
    public void setRequestFocus() {
        mRequestFocus = true;
        notifyPropertyChanged(BR.requestFocus);
    }

    public void clearFocus() {
        mRequestFocus = false;
        notifyPropertyChanged(BR.requestFocus);
    }

    @Bindable
    public int getImeOptions() {
        return mImeOptions;
    }

    /**
     * Follows the same notify-on-change pattern, but returns nothing, so it cannot be chained.
     */
    public void setImeOptions(int imeOptions) {
        if (mImeOptions != imeOptions) {
            mImeOptions = imeOptions;
            notifyPropertyChanged(BR.imeOptions);
        }
    }

    @Bindable
    public int getMaxLines() {
        return mMaxLines;
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        notifyPropertyChanged(BR.lines);
    }

    public interface InputTextListener {
        void onTextChanged(TextInputLayoutVM vm, CharSequence c);

        void onFocusChanged(TextInputLayoutVM vm, boolean hasFocus);
    }

}
