/*
 * Non-interactive divider row with four bindable padding dimension resources. Top and bottom
 * default to margin_baseX2 and start and end to 0; each setter notifies only its own property on a
 * real change and returns this for chaining. Clicks do nothing and the root background attribute
 * is always 0.
 */
package com.lanlalor.infi.settings.mvp.model;

import android.databinding.Bindable;
import android.support.annotation.DimenRes;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;

public class SettingsDividerItemVM extends SettingsBaseItemVM {
    /**
     * Shared NO_ID, so every divider built with the no-argument constructor carries the same id.
     */
    public static final int ID = NO_ID;

    @DimenRes
    private int mPaddingStartResId;
    @DimenRes private int mPaddingTopResId = R.dimen.margin_baseX2;
    @DimenRes private int mPaddingEndResId;
    @DimenRes private int mPaddingBottomResId = R.dimen.margin_baseX2;


    public SettingsDividerItemVM() {
        this(ID);
    }

    /**
     * Lets a caller give the divider an explicit id instead of ID.
     */
    public SettingsDividerItemVM(int intentDrawerItemId) {
        super(intentDrawerItemId);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.settings_list_item_divider;
    }


    @Override
    public boolean isRootClickable() {
        return false;
    }
    /**
     * Overrides the base so a click never reaches the click listener, even if one was set.
     */
    @Override public void onClick() { /* no-op */ }

    //region getters and setters
    @Bindable
    public int getPaddingStartResId() {
        return mPaddingStartResId;
    }

    /**
     * @param paddingStartResId R.dimen.#
     * @return self
     */
    public SettingsDividerItemVM setPaddingStartResId(@DimenRes int paddingStartResId) {
        // Calling setPaddingStartResId(R.dimen.margin_baseX2) twice notifies BR.paddingStartResId
        // once, since the second call finds the same value.
        if (mPaddingStartResId != paddingStartResId) {
            this.mPaddingStartResId = paddingStartResId;
            notifyPropertyChanged(BR.paddingStartResId);
        }
        return this;
    }

    @Bindable
    public int getPaddingTopResId() { return mPaddingTopResId; }

    public SettingsDividerItemVM setPaddingTopResId(@DimenRes int paddingTopResId) {
        if (mPaddingTopResId != paddingTopResId) {
            this.mPaddingTopResId = paddingTopResId;
            notifyPropertyChanged(BR.paddingTopResId);
        }
        return this;
    }

    @Bindable
    public int getPaddingEndResId() { return mPaddingEndResId; }

    public SettingsDividerItemVM setPaddingEndResId(@DimenRes int paddingEndResId) {
        if (mPaddingEndResId != paddingEndResId) {
            this.mPaddingEndResId = paddingEndResId;
            notifyPropertyChanged(BR.paddingEndResId);
        }
        return this;
    }

    @Bindable
    public int getPaddingBottomResId() { return mPaddingBottomResId; }

    public SettingsDividerItemVM setPaddingBottomResId(@DimenRes int paddingBottomResId) {
        if (mPaddingBottomResId != paddingBottomResId) {
            this.mPaddingBottomResId = paddingBottomResId;
            notifyPropertyChanged(BR.paddingBottomResId);
        }
        return this;
    }
    //endregion
}
