/*
 * Observable view model for a spinner row bound to R.layout.spinner_item. It holds an icon, a text
 * colour, an all-caps flag and a text that may be any object, such as a String or a boxed string
 * resource id. Each setter stores its value and notifies its BR property only when the value
 * differs, and returns this for chaining. The copy constructor duplicates these four values, so
 * DataBindingSpinnerAdapter can build a separate header item for each position.
 */
package com.lanlalor.infi.base.adapter.spinner;

import android.databinding.Bindable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class SpinnerItemVM extends DataBindingAdapterItemBaseVM {
    @DrawableRes
    private int mIconResId;
    @ColorRes
    private int mTextColorResId;
    private boolean mTextAllCaps;
    private Object mText;

    public SpinnerItemVM() {
    }

    public SpinnerItemVM(SpinnerItemVM src) {
        mIconResId = src.getIconResId();
        mTextColorResId = src.getTextColorResId();
        mTextAllCaps = src.isTextAllCaps();
        mText = src.getText();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.spinner_item;
    }

    @Bindable
    public
    @DrawableRes
    int getIconResId() {
        return mIconResId;
    }

    public SpinnerItemVM setIconResId(int iconResId) {
        if (mIconResId!=iconResId) {
            mIconResId = iconResId;
            notifyPropertyChanged(BR.iconResId);
        }
        return this;
    }

    @Bindable
    public
    @ColorRes
    int getTextColorResId() {
        return mTextColorResId;
    }

    public SpinnerItemVM setTextColorResId(int textColorResId) {
        if (mTextColorResId!=textColorResId) {
            mTextColorResId = textColorResId;
            notifyPropertyChanged(BR.textColorResId);
        }

        return this;
    }

    @Bindable
    public Object getText() {
        return mText;
    }

    /**
     * The three overloads store into the same mText. A String or an int argument picks its typed
     * overload instead of this one.
     */
    public SpinnerItemVM setText(Object text) {
        if (!JavaUtils.equals(mText, text)) {
            mText = text;
            notifyPropertyChanged(BR.text);
        }

        return this;
    }

    public SpinnerItemVM setText(String text) {
        if (!JavaUtils.equals(mText, text)) {
            mText = text;
            notifyPropertyChanged(BR.text);
        }
        return this;
    }

    /**
     * The id is boxed into an Integer, so the stored text becomes an Integer. Replacing a String
     * with an id therefore counts as a change and notifies BR.text.
     */
    public SpinnerItemVM setText(@StringRes int text) {
        if (!JavaUtils.equals(mText, text)) {
            mText = text;
            notifyPropertyChanged(BR.text);
        }
        return this;
    }

    @Bindable
    public boolean isTextAllCaps() {
        return mTextAllCaps;
    }

    public SpinnerItemVM setTextAllCaps(boolean textAllCaps) {
        if (mTextAllCaps!=textAllCaps) {
            mTextAllCaps = textAllCaps;
            notifyPropertyChanged(BR.textAllCaps);
        }

        return this;
    }
}
