/*
 * Holds the state of the text-or-link form for data binding and decides whether Next may be
 * pressed. The two TextWatchers copy each edit into mMainInputValue or mSubInputValue and notify
 * nextButtonEnable. Reading that property runs isInputValid, which returns the verdict and also
 * reports each field's error or validity to mErrorsCallback. A link needs a URL in the main field
 * and allows an optional description of up to 140 characters, while text needs a title of up to 80
 * characters and non-empty content. A Next click forwards the content type to mCallback.
 */
package com.lanlalor.infi.publish.add.textlink;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.Constant;

public class PublishStoryAddTextOrLinkActivityVM extends BaseObservable {

    /**
     * Title length cap for text items, checked in isInputValid and exposed to the layout through
     * getMainTextInputCounterLimit; an 81-character title fails.
     */
    private static final int TEXT_MAIN_INPUT_LIMIT = 80;
    /**
     * Description length cap for link items; a 141-character description fails validation.
     */
    private static final int LINK_SUB_INPUT_LIMIT = 140;

    private String mActivityTitle;

    // Text, Link
    private String mMainInputHint;
    private String mMainInputValue;

    // Text, Link
    private String mSubInputHint;
    private String mSubInputValue;

    // Text, Link
    private PublishStoryAddTextOrLinkCallback mCallback;
    /**
     * Receives a per-field error or valid notice each time isInputValid runs; when null,
     * validation still returns a result but reports nothing.
     */
    private PublishStoryAddTextOrLinkInputsErrorCallback mErrorsCallback;

    @Constant.Moment.ContentType
    private String mContentType;

    /**
     * Implemented by the presenter, which publishes an item of the given type.
     */
    public interface PublishStoryAddTextOrLinkCallback {
        void onNextClicked(@Constant.Moment.ContentType String contentType);
    }

    /**
     * Implemented by the activity; the int passed is a string resource id for the message.
     */
    public interface PublishStoryAddTextOrLinkInputsErrorCallback {
        void onMainInputError(@StringRes int errorStringId);
        void onMainInputValid();
        void onSubInputError(@StringRes int errorStringId);
        void onSubInputValid();
    }

    public TextWatcher mainInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            mMainInputValue = String.valueOf(s);
            // Notifying nextButtonEnable makes anything bound to it re-read getNextButtonEnable,
            // which revalidates and refreshes the error messages on both fields after each edit.
            notifyPropertyChanged(BR.nextButtonEnable);
        }
    };

    public TextWatcher subInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            mSubInputValue = String.valueOf(s);
            notifyPropertyChanged(BR.nextButtonEnable);
        }
    };

    /**
     * Package-private and built by the presenter, which passes itself as the callback and its view
     * as errorCallback.
     */
    PublishStoryAddTextOrLinkActivityVM(String activityTitle,
                                               @Constant.Moment.ContentType String contentType,
                                               String mainHint,
                                               String subHint,
                                               PublishStoryAddTextOrLinkCallback callback,
                                               PublishStoryAddTextOrLinkInputsErrorCallback errorCallback) {
        mActivityTitle = activityTitle;
        mContentType = contentType;
        mMainInputHint = mainHint;
        mSubInputHint = subHint;
        mCallback = callback;
        mErrorsCallback = errorCallback;
    }

    public String getActivityTitle() {
        return mActivityTitle;
    }

    public void setMainInputValue(String value) {
        this.mMainInputValue = value;
        // Notifies mainInputValue so a bound field shows a prefilled value; unlike the watchers,
        // it does not notify nextButtonEnable.
        notifyPropertyChanged(BR.mainInputValue);
    }

    public void setSubInputValue(String value) {
        this.mSubInputValue = value;
        notifyPropertyChanged(BR.subInputValue);
    }

    public void setCallback(PublishStoryAddTextOrLinkCallback callback) {
        this.mCallback = callback;
    }

    @Bindable
    public String getMainInputHint() {
        return mMainInputHint;
    }

    @Bindable
    public String getMainInputValue() {
        return mMainInputValue;
    }

    @Bindable
    public String getSubInputHint() {
        return mSubInputHint;
    }

    @Bindable
    public String getSubInputValue() {
        return mSubInputValue;
    }

    /**
     * Does nothing while no callback is set.
     */
    public void onNextButtonClick() {
        if (mCallback != null) {
            mCallback.onNextClicked(mContentType);
        }
    }

    /**
     * The character counter appears on the main field only for text and on the sub field only for
     * link, matching the field each type limits in length.
     */
    public boolean getMainInputCounterEnable() {
        return "text".equals(mContentType);
    }

    public boolean getSubInputCounterEnable() {
        return "link".equals(mContentType);
    }

    public int getMainTextInputCounterLimit() {
        return TEXT_MAIN_INPUT_LIMIT;
    }

    public int getSubLinkInputCounterLimit() {
        return LINK_SUB_INPUT_LIMIT;
    }

    @Bindable
    public boolean getNextButtonEnable() {
        // If it's for link add -> Main input with address must be filled
        // If it's for text add -> Main input with title must be filled and sub input with content must be filled

        return isInputValid();
    }

    /**
     * The main-field check sets isValid, then the sub-field check ANDs into it, so both must pass.
     * Example for a link: main "example.com" passes isLinkUrlCorrect, and a 150-character sub
     * gives true & false = false with the description-length error. An error id of 0 means no
     * error; for any other content type both ids stay 0 and the result is false.
     */
    private boolean isInputValid() {
        int mainErrorResId = 0;
        int subErrorResId = 0;
        boolean isValid = false;

        if ("link".equals(mContentType)) {
            // Check if main link is valid
            if (TextUtils.isEmpty(mMainInputValue)) {
                isValid = false;
                mainErrorResId = R.string.publish_story_add_text_link_must_type_link_address;
            } else {
                if (isLinkUrlCorrect(mMainInputValue)) {
                    isValid = true;
                } else {
                    isValid = false;
                    mainErrorResId = R.string.publish_story_add_text_link_wrong_url_sturcture;
                }
            }

            // Check if sub description of the link is valid
            // Sub Input can be empty, and if not empty, must not exceed 140 characters
            if (TextUtils.isEmpty(mSubInputValue)) {
                // An empty description is allowed for links, so isValid keeps the value the
                // main-field check gave it.
                isValid &= true;
            } else {
                if (mSubInputValue.length() <= LINK_SUB_INPUT_LIMIT) {
                    isValid &= true;
                } else {
                    isValid &= false;
                    subErrorResId = R.string.publish_story_add_text_link_reached_max_desc_length;
                }
            }
        } else if ("text".equals(mContentType)) {
            // Check if main title of the story is valid
            if (TextUtils.isEmpty(mMainInputValue)) {
                isValid = false;
                mainErrorResId = R.string.publish_story_add_text_link_missing_title;
            } else {
                if (mMainInputValue.length() <= TEXT_MAIN_INPUT_LIMIT) {
                    isValid = true;
                } else {
                    isValid = false;
                    mainErrorResId = R.string.publish_story_add_text_link_reached_max_title_length;
                }

            }

            // Check if text is not empty
            if (TextUtils.isEmpty(mSubInputValue)) {
                isValid &= false;
                subErrorResId = R.string.publish_story_add_text_link_missing_content;
            } else {
                isValid &= true;
            }
        }

        // Each run reports on both fields, which clears the error of any field that now passes.
        if (mErrorsCallback != null) {
            if (mainErrorResId != 0) {
                mErrorsCallback.onMainInputError(mainErrorResId);
            } else {
                mErrorsCallback.onMainInputValid();
            }

            if (subErrorResId != 0) {
                mErrorsCallback.onSubInputError(subErrorResId);
            } else {
                mErrorsCallback.onSubInputValid();
            }
        }

        return isValid;
    }

    private static boolean isLinkUrlCorrect(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (!URLUtil.isNetworkUrl(value)) {
                value = "http://" + value;
            }
            return Patterns.WEB_URL.matcher(value).matches();
        }

        return false;
    }
}
