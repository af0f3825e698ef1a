package com.lanlalor.infi.base.binding;

import android.support.annotation.StringRes;

/**
 * A string resource id passed where text is expected, e.g. as a format argument, so that it is
 * resolved to its string when bound rather than shown as a number.
 */
public class TextResIdHolder {

    @StringRes
    private final int mTextResId;

    public TextResIdHolder(@StringRes int textResId) {
        mTextResId = textResId;
    }

    @StringRes
    public int getTextResId() {
        return mTextResId;
    }
}
