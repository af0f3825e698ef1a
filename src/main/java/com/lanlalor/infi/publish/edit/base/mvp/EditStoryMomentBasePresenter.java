/*
 * Shared presenter logic for the story and moment edit screens: it reacts to toolbar navigation,
 * settings-row clicks, focus changes and date picks, and keeps one unsaved-changes flag.
 * Subclasses supply the current timestamp, how to apply a new date, how to revert and how to
 * persist. Both the date path and the focus path end in updateDetailsToDB(false, false). A date
 * change runs pick, convert, apply, persist, then mark changed, so the subclass holds the new time
 * before it saves.
 */
package com.lanlalor.infi.publish.edit.base.mvp;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;

import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.publish.model.TextInputLayoutVM;
import com.lanlalor.infi.settings.mvp.callback.SettingsListItemClickListener;
import com.lanlalor.infi.settings.mvp.model.SettingsBaseItemVM;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class EditStoryMomentBasePresenter<V extends IEditStoryMomentBaseView> extends BasePresenter<V> implements IEditStoryMomentBasePresenter<V>, TextInputLayoutVM.InputTextListener, SettingsListItemClickListener {

    private static final String TAG = "EditStoryMomentBasePres";

    /**
     * Set by onDetailsChange and read by hasChanges; nothing in this class clears it, so once true
     * it stays true for the presenter's lifetime.
     */
    private boolean mHasChanges;

    public EditStoryMomentBasePresenter(V view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, Bundle arg) {
        super.onViewCreated(savedInstanceState, arg);
    }

    /**
     * dismiss undo snack bar that show bellow views
     */
    @Override
    @CallSuper
    public void onNavigationClick() {
        getView().dismissUndo();
    }

    @Override
    public boolean onMenuItemClick(int menuItemId) {
        return false;
    }

    /**
     * Only the PRIVACY and DATE row ids lead to an action; TITLE, DESCRIPTION or any other id
     * falls through the switch and nothing is done.
     */
    @Override
    public void onItemClick(SettingsBaseItemVM viewModel) {
        InfiLogger.d(TAG, "onItemClick() called with: viewModel = [" + viewModel.getId() + "]");
        switch (viewModel.getId()) {
            case Ids.PRIVACY:
                getView().showPrivacyScreen();
                break;
            case Ids.DATE:
                showDatePicker(getTimeStamp());
                break;
        }
    }

    /**
     * Reverts first, so the subclass restores its original data before the screen is closed with
     * saveChanges false.
     */
    @Override
    public void onDiscardChanges() {
        revertToOriginalState();
        finishView(false);
    }

    @Override
    public void finishView(boolean saveChanges) {
        getView().finish(saveChanges);
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        InfiLogger.d(TAG, "onDateChanged() called with: year = [" + year + "], month = [" + month + "], day = [" + day + "]");
        long time = Utility.getTime(year, month, day);
        onDateChanged(time);
        updateDetailsToDB(false, false);
        onDetailsChange();
    }

    @Override
    public void onFocusChanged(TextInputLayoutVM viewModel, boolean hasFocus) {
        InfiLogger.d(TAG, "onFocusChanged() called with: viewModel = [" + viewModel.getId() + "], hasFocus = [" + hasFocus + "]");
        // Saves only when a field loses focus; gaining focus does nothing.
        if (!hasFocus) {
            updateDetailsToDB(false, false);
        }
    }

    /**
     * The timestamp is read in UTC, so the day shown does not depend on the device time zone; for
     * example a timestamp of 0 gives year 1970, month 0 (Calendar months start at 0) and day 1.
     */
    private void showDatePicker(long timeStamp) {
        Calendar myCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        myCalendar.setTimeInMillis(timeStamp);
        getView().showDatePicker(myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDetailsChange() {
        mHasChanges = true;
    }

    @Override
    public boolean hasChanges() {
        return mHasChanges;
    }

    protected abstract long getTimeStamp();

    protected abstract void onDateChanged(long time);

    protected abstract void revertToOriginalState();

    protected abstract boolean validateInput();

    protected abstract @StringRes
    int getScreenTitle();

    protected abstract void updateDetailsToDB(boolean shouldUpdatePrivacy, boolean forcePublish);

    protected @interface Ids {
        int TITLE = 0;
        int DESCRIPTION = 1;
        int PRIVACY = 2;
        int DATE = 3;
    }
}
