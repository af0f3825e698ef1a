/*
 * Bindable view model for a privacy screen header that holds a title, a logo, an image with a
 * placeholder, and an optional button. Each setter stores its value and calls
 * notifyPropertyChanged with the matching BR id only when the value actually changes, so bound
 * views refresh only on real changes. Several setters return this so calls can be chained while
 * the model is built. A button click is passed to the Callback given through setCallback, if one
 * was set.
 */
package com.lanlalor.infi.privacy.change.base.mvp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class PrivacyBaseVM extends BaseObservable {

    private int mTitleResId;
    private boolean mButtonVisibility;
    /**
     * Stored boxed, so it stays null until setLogoResId is first called.
     */
    private Object mLogoResId;
    private Object mImageUrl;
    private int mPlaceHolderResId;
    private Callback mCallback;

    /**
     * Returns this for chaining; if the callback is left null, onButtonClick does nothing.
     */
    public PrivacyBaseVM setCallback(Callback imageCallback) {
        mCallback = imageCallback;
        return this;
    }

    @Bindable
    public Object getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(Object imageUrl) {
        // Setting an equal value again is a no-op, so bindings are not refreshed for repeated
        // sets.
        if (!JavaUtils.equals(mImageUrl, imageUrl)) {
            mImageUrl = imageUrl;
            notifyPropertyChanged(BR.imageUrl);
        }
    }

    @Bindable
    public int getPlaceHolderResId() {
        return mPlaceHolderResId;
    }

    public PrivacyBaseVM setPlaceHolderResId(@DrawableRes int placeHolderResId) {
        if (mPlaceHolderResId != placeHolderResId) {
            mPlaceHolderResId = placeHolderResId;
            notifyPropertyChanged(BR.placeHolderResId);
        }
        return this;
    }

    @Bindable
    public Object getLogoResId() {
        return mLogoResId;
    }

    public PrivacyBaseVM setLogoResId(@DrawableRes int logoResId) {
        // The int argument is autoboxed to an Integer before it is compared with the stored
        // Object.
        if (!JavaUtils.equals(mLogoResId, logoResId)) {
            mLogoResId = logoResId;
            notifyPropertyChanged(BR.logoResId);
        }
        return this;
    }

    @Bindable
    public int getTitleResId() {
        return mTitleResId;
    }

    public PrivacyBaseVM setTitle(@StringRes int titleResId) {
        if (mTitleResId != titleResId) {
            mTitleResId = titleResId;
            notifyPropertyChanged(BR.titleResId);
        }
        return this;
    }

    @Bindable
    public int getButtonVisibility() {
        // Maps the flag to a View constant; GONE, not INVISIBLE, means a hidden button takes no
        // layout space, and the default false starts it hidden.
        return mButtonVisibility ? View.VISIBLE : View.GONE;
    }

    public void setButtonVisibility(boolean buttonVisibility) {
        if (mButtonVisibility != buttonVisibility) {
            mButtonVisibility = buttonVisibility;
            notifyPropertyChanged(BR.buttonVisibility);
        }
    }

    public void onButtonClick() {
        if (mCallback != null) {
            mCallback.onApplyButtonClick();
        }
    }

    public interface Callback {
        void onApplyButtonClick();
    }
}
