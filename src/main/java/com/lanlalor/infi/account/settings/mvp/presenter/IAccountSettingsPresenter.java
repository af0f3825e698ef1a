/*
 * Declares what the account settings presenter must offer to its screen. The presenter is at once
 * the user loader's callback, the listener for the settings rows' edit buttons and the validator
 * for dialog fields. Beside those roles it builds and exposes the screen view model, takes the
 * input that the birthday and gender dialogs report, runs or cancels actions and receives wellness
 * details.
 */
package com.lanlalor.infi.account.settings.mvp.presenter;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityVM;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM;
import com.lanlalor.infi.account.settings.mvp.view.IAccountSettingsView;
import com.lanlalor.infi.base.mvp.IBasePresenter;
import com.lanlalor.infi.network.models.lifestyle.WellnessDetailsResponse;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

public interface IAccountSettingsPresenter extends IBasePresenter<IAccountSettingsView>,
        TimelineLoaderProvider.UserLoaderCallback.IUserLoaderCallback,
        AccountSettingsActivityItemVM.OnEditButtonClickListener,
        AccountSettingsDialogVM.FieldsValidator {
    AccountSettingsActivityVM getViewModel();
    void initViewModel();
    /**
     * Gets the date just picked together with the birthday the dialog opened with, both as
     * Birthday values built by the view.
     */
    void onChangeBirthdayDialogDatePickerChange(DatePicker view, AccountSettingsPresenter.Birthday selectedBirthday, AccountSettingsPresenter.Birthday userBirthday);
    /**
     * The pair comes straight from an AlertDialog single-choice click: the dialog and the position
     * of the tapped gender entry.
     */
    void onChangeGenderDialogRadioChange(DialogInterface dialog, int which);
    void executeAction(int actionName);
    void cancelJob(String jobTag);
    void getWellnessDetailsSucceeded(WellnessDetailsResponse body);
}
