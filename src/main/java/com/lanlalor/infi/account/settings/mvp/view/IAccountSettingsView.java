/*
 * Lists what the account settings presenter can ask of its screen: setting the view model and
 * user, looking up strings and drawables, and opening one edit dialog per setting, each given its
 * own dialog view model. It also covers success notices, offline notices and the wallet amount.
 */
package com.lanlalor.infi.account.settings.mvp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityVM;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM;
import com.lanlalor.infi.account.settings.mvp.presenter.IAccountSettingsPresenter;
import com.lanlalor.infi.base.mvp.IBaseView;
import com.lanlalor.infi.database.models.User;

public interface IAccountSettingsView extends IBaseView<IAccountSettingsPresenter> {
    void setViewModel(AccountSettingsActivityVM accountSettingsActivityViewModel);
    Context getContext();
    String getStringByRes(int resourceID);
    Drawable getDrawableByRes(int resourceID);
    /**
     * Supplies the user whose current values the edit dialogs start from.
     */
    void setUser(User mUser);
    void showChangeNameDialog(AccountSettingsDialogVM viewModel);
    void showChangeBirthdayDialog(AccountSettingsDialogVM viewModel);
    void showChangeGenderDialog(AccountSettingsDialogVM viewModel);
    void showChangeEmailDialog(AccountSettingsDialogVM viewModel);
    void showChangePasswordDialog(AccountSettingsDialogVM viewModel);
    void showDeleteAccountDialog(AccountSettingsDialogVM viewModel);
    void onPasswordChanged();
    void onEmailChanged();
    void onAccountDeleted();
    void onBirthdayChanged();
    void onGenderChanged();
    void onNameChanged();
    void showOfflineJobIsQueued(String jobTag);
    /**
     * Takes an ActionType value, which the activity's retry action passes back to the presenter.
     */
    void showOfflineActionNetworkFailure(@AccountSettingsActivityItemVM.ActionType int action);

    void initWallet(double coins);
}
