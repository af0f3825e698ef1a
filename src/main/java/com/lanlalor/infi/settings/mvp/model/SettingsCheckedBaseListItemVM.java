/*
 * Settings row with a checked state that an optional SettingsListItemCheckedListener can veto.
 * Changes from the view arrive through onCheckedChange and root clicks through onClick; both ask
 * the listener before storing the new state, while setChecked and switchCheckState change it
 * directly. isRootClickable reports false, so the derived root background is 0.
 */
package com.lanlalor.infi.settings.mvp.model;

import android.databinding.Bindable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.settings.mvp.callback.SettingsListItemCheckedListener;

public abstract class SettingsCheckedBaseListItemVM extends SettingsListItemVM {
    private static final String TAG = "SettingsCheckedBaseItem";

    /**
     * Separate from the base click listener; when set, onClick no longer notifies the base one.
     */
    private boolean mIsChecked = false;
    private SettingsListItemCheckedListener mListener;

    public SettingsCheckedBaseListItemVM(int id) {
        super(id);
    }

    public SettingsCheckedBaseListItemVM(int id, boolean isChecked) {
        super(id);
        // Goes through setChecked so a true initial value also fires a notification.
        setChecked(isChecked);
    }

    public void setCheckedListener(SettingsListItemCheckedListener listener) {
        mListener = listener;
    }

    //region getters and setters
    @Bindable
    public boolean getIsChecked() {
        return mIsChecked;
    }

    public SettingsCheckedBaseListItemVM setChecked(boolean isChecked) {
        if (mIsChecked != isChecked) {
            mIsChecked = isChecked;
            notifyPropertyChanged(BR.isChecked);
        }
        return this;
    }
    //endregion

    public boolean switchCheckState() {
        // Bypasses the checked listener and returns the new state.
        setChecked(!mIsChecked);
        return mIsChecked;
    }

    public void onCheckedChange(boolean isChecked) {
        InfiLogger.d(TAG, "onCheckedChange() called with: newState = [" + isChecked + "] mIsChecked = [" + mIsChecked + "]");
        if (isChecked != mIsChecked) {
            if (mListener == null) {
                // Without a listener the value is stored directly, with no notification.
                mIsChecked = isChecked;
            } else if (mListener.onItemChecked(this, isChecked)) {
                mIsChecked = isChecked;
            } else {
                // This is to restore state
                notifyPropertyChanged(BR.isChecked);
            }
        }
    }

    /**
     * Root click toggles the check state. With a checked listener set, the listener may veto the change;
     * without one, the base click listener is notified first.
     */
    @Override
    public void onClick() {
        boolean newCheckState = !mIsChecked;
        if (mListener != null) {
            if (!mListener.onItemChecked(this, newCheckState)) {
                // Callback not allowing check, exit
                return;
            }
        } else {
            // super -> this.mListener
            super.onClick();
        }

        setChecked(newCheckState);
    }

    @Override
    public boolean isRootClickable() {
        return false;
    }
}
