/*
 * Settings row with trailing text whose content, string resource, color, font family and all-caps
 * flag are bindable. Setting a Callback makes the end text clickable, gives it a borderless
 * selectable background and sends its clicks to the callback. The root-clickable value is kept in
 * a local field exposed as isClickable, while isRootClickable always reports false.
 */
package com.lanlalor.infi.settings.mvp.model;

import android.databinding.Bindable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.JavaUtils;

public class SettingsEndTextListItemVM extends SettingsListItemVM {


    private Callback mCallback;

    private String mEndText;
    private int mEndTextResId;
    private @ColorRes
    int mEndTextColorResId;
    private String mEndTextFontFamily;
    private boolean mIsClickable;
    private boolean mIsEndTextAllCaps;

    public SettingsEndTextListItemVM(int id) {
        super(id);

        mIsClickable = true;
        mEndTextColorResId = R.color.black_54_opaque;
        mEndTextFontFamily = "sans-serif";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.settings_list_item_text;
    }

    /**
     * @param callback non-null makes the end text clickable
     * @return self
     */
    public SettingsEndTextListItemVM setTextCallback(Callback callback) {
        this.mCallback = callback;
        // Notifying endTextClickable also refreshes getEndTextBackground, which depends on it.
        notifyPropertyChanged(BR.endTextClickable);
        return this;
    }


    //region getters and setters
    @Bindable
    public String getEndText() {
        return mEndText;
    }

    public void setEndText(String endText) {
        // Notifies only when JavaUtils.equals reports a difference; the string and resource-id
        // forms are separate properties and neither clears the other.
        if (!JavaUtils.equals(mEndText, endText)) {
            this.mEndText = endText;
            notifyPropertyChanged(BR.endText);
        }
    }

    @Bindable
    public int getEndTextResId() {
        return mEndTextResId;
    }

    public void setEndText(int endTextResId) {
        // Unlike the String overload, this always notifies, even for the same id.
        this.mEndTextResId = endTextResId;
        notifyPropertyChanged(BR.endTextResId);
    }

    @Bindable
    public boolean isEndTextAllCaps() { return mIsEndTextAllCaps; }

    public void setEndTextAllCaps(boolean textAllCaps) {
        this.mIsEndTextAllCaps = textAllCaps;
        notifyPropertyChanged(BR.endTextAllCaps);
    }

    @Bindable
    public int getEndTextColorResId() {
        return mEndTextColorResId;
    }

    public void setEndTextColorResId(int textColorResId) {
        this.mEndTextColorResId = textColorResId;
        notifyPropertyChanged(BR.endTextColorResId);
    }

    @Bindable
    public String getEndTextFontFamily() { return mEndTextFontFamily; }

    public void setEndFontFamily(String fontFamily) {
        this.mEndTextFontFamily = fontFamily;
        notifyPropertyChanged(BR.endTextFontFamily);
    }

    //endregion

    @Bindable
    public boolean isEndTextClickable() {
        return mCallback != null;
    }
    public void onEndTextClick() {
        if (mCallback != null) {
            mCallback.onEndTextClick(this);
        }
    }
    @Bindable({"endTextClickable"})
    @AttrRes
    public int getEndTextBackground() {
        return getSelectableBackgroundBorderlessAttrResId(isEndTextClickable());
    }


    @Override
    public void setRootClickable(boolean rootClickable) {
        // Stored first because the base setter may notify rootClickable, and the binding then
        // re-reads isClickable.
        this.mIsClickable = rootClickable;
        // The base notifies only when its own copy changes; both copies start true and change
        // together, so setRootClickable(false) sets both, notifies rootClickable, and isClickable
        // then returns false.
        super.setRootClickable(rootClickable);
    }

    @Bindable({"rootClickable"})
    public boolean isClickable() {
        return mIsClickable;
    }

    @Override @Bindable
    public boolean isRootClickable() {
        // Returning false makes the base getSelectableBackgroundAttrResId yield 0 for this row.
        return false;
    }


    // Inner and Anonymous classes
    public interface Callback {
        void onEndTextClick(SettingsEndTextListItemVM vm);
    }

}
