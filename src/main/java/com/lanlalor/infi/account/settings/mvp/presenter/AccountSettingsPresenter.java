/*
 * Runs the account settings screen. It builds the list of editable items, opens a dialog for each
 * item, checks the dialog input and sends the changes. Name, birthday, gender and email changes go
 * through the user repository's remote data source, and their results come back as EventBus events
 * handled on the main thread. Password change, account deletion and the wellness lookup instead
 * use request callbacks that hold the presenter only weakly. initViewModel and
 * onUserLoaderCompleted must both run before an edit dialog opens, and after a network failure the
 * view's retry prompt comes back through executeAction.
 */
package com.lanlalor.infi.account.settings.mvp.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.DatePicker;

import com.lanlalor.infi.R;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM.ActionType;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityVM;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM;
import com.lanlalor.infi.account.settings.mvp.view.IAccountSettingsView;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.mvp.BasePresenter;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.database.reposetories.user.events.AccountChangeEmailEvent;
import com.lanlalor.infi.database.reposetories.user.events.UserChangeBirthdayEvent;
import com.lanlalor.infi.database.reposetories.user.events.UserChangeGenderEvent;
import com.lanlalor.infi.database.reposetories.user.events.UserChangeNameEvent;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.OfflineJobNetworkErrorEvent;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.lifestyle.WellnessDetailsResponse;
import com.lanlalor.infi.network.requests.AccountAPI;
import com.lanlalor.infi.network.requests.LifestyleAPI;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields set during the view's lifecycle hold the loaded user, the screen model and the two dialog
 * models that the view's picker and radio callbacks update later.
 */
public class AccountSettingsPresenter extends BasePresenter<IAccountSettingsView>
        implements IAccountSettingsPresenter {
    /**
     * Log tag also used by the static callback classes below.
     */
    private static final String TAG = "AccountSettingsPresente";
    /**
     * Set by onUserLoaderCompleted; every edit dialog and the gender radio handler dereference it,
     * so they depend on the loader having finished.
     */
    private User mUser;
    /**
     * Created on the first getWellnessDetails call and reused by later ones.
     */
    private GetWellnessDetailsCallback mGetWellnessDetailsCallback;
    /**
     * Replaced on every password request; this field holds the callback strongly while the
     * callback holds the presenter only weakly.
     */
    private ChangePasswordCallback mPasswordCallback;
    /**
     * Replaced on every delete request, with the same strong/weak split as mPasswordCallback.
     */
    private DeleteAccountCallback mDeleteAccountCallback;
    /**
     * Last password pair sent. executeAction reads it for a retry and passwordChanged clears it.
     */
    private PasswordPayload mPasswordPayload;
    /**
     * Built by initViewModel; onUserLoaderCompleted and getViewModel both rely on it being set.
     */
    private AccountSettingsActivityVM mViewModel;
    /**
     * Unlike the name, email and password models, the birthday and gender dialog models are kept
     * in fields. The view reports picker and radio changes through
     * onChangeBirthdayDialogDatePickerChange and onChangeGenderDialogRadioChange, and those
     * methods need the model of the open dialog.
     */
    private AccountSettingsDialogVM mBirthdayDialogVM;
    private AccountSettingsDialogVM mGenderDialogVM;
    /**
     * Lower bound on name length checked by isFieldValid for dialog type 0, the name dialog.
     */
    private static final int MIN_NAME_LENGTH = 2;

    public AccountSettingsPresenter(IAccountSettingsView mView) {
        super(mView);
    }

    /**
     * Handles the delete-account result. Because the presenter is held through a WeakReference, a
     * pending request does not keep it reachable, and a success that arrives after the presenter
     * is gone is only logged.
     */
    public static class DeleteAccountCallback implements InfiCallback<InfiResponse<InfiServerResponse<Void>>> {
        private final WeakReference<AccountSettingsPresenter> mPresenterRef;

        public DeleteAccountCallback(AccountSettingsPresenter presenter) {
            mPresenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            // A network failure becomes a retry prompt if the presenter and its view still exist.
            // Every other failure goes to the shared error display, which does not need the
            // presenter.
            if (InfiUtils.isNetworkThrowable(ex)) {
                AccountSettingsPresenter presenter = JavaUtils.getWeakRef(mPresenterRef);
                if (presenter != null && presenter.getView() != null) {
                    // executeAction(DELETE_ACCOUNT) resends the delete request when the user
                    // retries.
                    presenter.getView().showOfflineActionNetworkFailure(ActionType.DELETE_ACCOUNT);
                }
            } else {
                InfiUtils.showRelevantNetworkError(status, ex);
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Void>> response) {
            // getWeakRef can return null once the presenter has been collected, so every callback
            // checks for it before use.
            AccountSettingsPresenter presenter = JavaUtils.getWeakRef(mPresenterRef);
            if (presenter != null) {
                presenter.accountDeleted();
            } else {
                InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG,
                        "presenter == null when deleting account");
            }
        }
    }

    /**
     * Same pattern as DeleteAccountCallback, except that a success arriving after the presenter is
     * gone is dropped without logging.
     */
    public static class ChangePasswordCallback implements InfiCallback<InfiResponse<InfiServerResponse<Void>>> {
        private final WeakReference<AccountSettingsPresenter> mPresenterRef;

        public ChangePasswordCallback(AccountSettingsPresenter presenter) {
            mPresenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            if (InfiUtils.isNetworkThrowable(ex)) {
                AccountSettingsPresenter presenter = JavaUtils.getWeakRef(mPresenterRef);
                if (presenter != null && presenter.getView() != null) {
                    // executeAction(CHANGE_PASSWORD) replays it from mPasswordPayload.
                    presenter.getView().showOfflineActionNetworkFailure(ActionType.CHANGE_PASSWORD);
                }
            } else {
                InfiUtils.showRelevantNetworkError(status, ex);
            }
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<Void>> response) {
            AccountSettingsPresenter presenter = JavaUtils.getWeakRef(mPresenterRef);
            if (presenter != null) {
                // passwordChanged clears the stored payload before it tells the view.
                presenter.passwordChanged();
            }
        }
    }

    /**
     * Handles the wellness-details result, whose data object ends up in the view's wallet display.
     */
    public static class GetWellnessDetailsCallback implements InfiCallback<InfiResponse<InfiServerResponse<WellnessDetailsResponse>>> {
        private final WeakReference<AccountSettingsPresenter> mPresenterRef;

        public GetWellnessDetailsCallback(AccountSettingsPresenter presenter) {
            mPresenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<WellnessDetailsResponse>> response) {
            AccountSettingsPresenter presenter = JavaUtils.getWeakRef(mPresenterRef);
            if (presenter != null) {
                // Unwraps the response to the server envelope and then to its data before handing
                // it over.
                presenter.getWellnessDetailsSucceeded(response.getResult().getData());
            } else {
                InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG,
                        "presenter == null when getting account's wellness details");
            }
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable ex) {
            if (InfiUtils.isNetworkThrowable(ex)) {
                AccountSettingsPresenter presenter = JavaUtils.getWeakRef(mPresenterRef);
                if (presenter != null && presenter.getView() != null) {
                    // executeAction has no branch for the wellness-details request.
                    presenter.getView().showOfflineActionNetworkFailure(ActionType.WELLNESS);
                }
            } else {
                InfiUtils.showRelevantNetworkError(status, ex);
            }
        }
    }

    @Override
    public void onViewCreated(Bundle onSavedInstanceState, Bundle extras) {
        super.onViewCreated(onSavedInstanceState, extras);
        getWellnessDetails();
    }

    @Override
    public void onUserLoaderCompleted(User user) {
        mUser = user;
        mViewModel.setUser(mUser);
        if (getView() != null){
            getView().setUser(mUser);
        }
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewDetached() {
        // Unregistering before super.onViewDetached stops any handler from running once the view
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onViewDetached();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OfflineJobNetworkErrorEvent event) {
        InfiLogger.d(TAG, "Received: " + event);
        if (getView() != null) {
            getView().showOfflineJobIsQueued(event.getJobTag());
        }
    }

    /**
     * Network failures map to an offline-failure prompt with this item's code (CHANGE_EMAIL).
     * Every other error goes to the shared error display, and success notifies the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AccountChangeEmailEvent event) {
        InfiLogger.d(TAG, "Received: " + event);
        if (event != null && getView() != null) {
            if (event.hasError()) {
                if (event.hasThrowable() && InfiUtils.isNetworkThrowable(event.getThrowable())) {
                    getView().showOfflineActionNetworkFailure(ActionType.CHANGE_EMAIL);
                } else {
                    InfiUtils.showRelevantNetworkError(event.getStatus(), event.getThrowable());
                }
            } else {
                    getView().onEmailChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeBirthdayEvent event) {
        InfiLogger.d(TAG, "Received: " + event);
        if (event != null && getView() != null) {
            if (event.hasError()) {
                if (event.hasThrowable() && InfiUtils.isNetworkThrowable(event.getThrowable())) {
                    getView().showOfflineActionNetworkFailure(ActionType.CHANGE_BIRTHDAY);
                } else {
                    InfiUtils.showRelevantNetworkError(event.getStatus(), event.getThrowable());
                }
            } else {
                getView().onBirthdayChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeGenderEvent event) {
        InfiLogger.d(TAG, "Received: " + event);
        if (event != null && getView() != null) {
            if (event.hasError()) {
                if (event.hasThrowable() && InfiUtils.isNetworkThrowable(event.getThrowable())) {
                    getView().showOfflineActionNetworkFailure(ActionType.CHANGE_GENDER);
                } else {
                    InfiUtils.showRelevantNetworkError(event.getStatus(), event.getThrowable());
                }
            } else {
                getView().onGenderChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeNameEvent event) {
        InfiLogger.d(TAG, "Received: " + event);
        if (event != null && getView() != null) {
            if (event.hasError()) {
                if (event.hasThrowable() && InfiUtils.isNetworkThrowable(event.getThrowable())) {
                    getView().showOfflineActionNetworkFailure(ActionType.CHANGE_NAME);
                } else {
                    InfiUtils.showRelevantNetworkError(event.getStatus(), event.getThrowable());
                }
            } else {
                getView().onNameChanged();
            }
        }
    }

    @Override
    public void onEditButtonClick(int itemType) {
        switch (itemType) {
            case ActionType.CHANGE_NAME:
                showChangeNameDialog();
                break;
            case ActionType.CHANGE_BIRTHDAY:
                showChangeBirthdayDialog();
                break;
            case ActionType.CHANGE_GENDER:
                showChangeGenderDialog();
                break;
            case ActionType.CHANGE_EMAIL:
                showChangeEmailDialog();
                break;
            case ActionType.CHANGE_PASSWORD:
                showChangePasswordDialog();
                break;
            case ActionType.DELETE_ACCOUNT:
                showDeleteAccountDialog();
                break;
            default:
                break;
        }
    }

    private void showChangeGenderDialog() {
        // Dialog type 2. The positive button sends whatever value onChangeGenderDialogRadioChange
        // last stored in this model.
        mGenderDialogVM = new AccountSettingsDialogVM(this, 2);
        mGenderDialogVM.setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateUserGender(mGenderDialogVM.getIntValue(), mUser);
            }
        });
        getView().showChangeGenderDialog(mGenderDialogVM);
    }

    private void showChangeBirthdayDialog() {
        // Dialog type 1. The confirm handler sends the millis stored by
        // onChangeBirthdayDialogDatePickerChange together with the user's current birthday.
        mBirthdayDialogVM = new AccountSettingsDialogVM(this, 1);
        mBirthdayDialogVM.setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateUserBirthday(mBirthdayDialogVM.getLongValue(), mUser);
            }
        });
        getView().showChangeBirthdayDialog(mBirthdayDialogVM);
    }

    private void showDeleteAccountDialog() {
        // Dialog type 5 is a plain confirmation with no input; isFieldValid has no branch for it.
        AccountSettingsDialogVM vm = new AccountSettingsDialogVM(this, 5);
        vm.setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAccount();
            }
        });
        getView().showDeleteAccountDialog(vm);
    }

    private void showChangeNameDialog() {
        // Dialog type 0. Both fields are seeded from mUser, and the listener reads the edited
        // values only when the button is clicked.
        AccountSettingsDialogVM vm = new AccountSettingsDialogVM(this, 0);
        vm.setHint1(getView().getStringByRes(R.string.account_settings_first_name));
        vm.setHint2(getView().getStringByRes(R.string.account_settings_last_name));
        vm.setValue1(mUser.getFirstName(), mUser.getFirstName());
        vm.setValue2(mUser.getLastName(), mUser.getLastName());
        vm.setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateUserName(vm.getValue1(), vm.getValue2(), mUser);
            }
        });
        getView().showChangeNameDialog(vm);
    }

    private void showChangeEmailDialog() {
        // Dialog type 3. Both fields start with the current email, so the email check in
        // isFieldValid fails until the first field changes.
        AccountSettingsDialogVM vm = new AccountSettingsDialogVM(this, 3);
        vm.setHint1(getView().getStringByRes(R.string.account_settings_new_email_address));
        vm.setHint2(getView().getStringByRes(R.string.account_settings_repeat_email_address));
        vm.setValue1(mUser.getEmail(), mUser.getEmail());
        vm.setValue2(mUser.getEmail(), mUser.getEmail());
        vm.setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                changeEmail(vm.getValue1(), mUser);
            }
        });
        getView().showChangeEmailDialog(vm);
    }

    private void showChangePasswordDialog() {
        // Dialog type 4. Only the old and new passwords are sent; the third field is used only for
        // the repeat check in isPasswordValid.
        AccountSettingsDialogVM vm = new AccountSettingsDialogVM(this, 4);
        vm.setHint1(getView().getStringByRes(R.string.account_settings_old_password));
        vm.setHint2(getView().getStringByRes(R.string.account_settings_new_password));
        vm.setHint3(getView().getStringByRes(R.string.account_settings_repeat_new_password));
        vm.setPositiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                changePassword(vm.getValue1(), vm.getValue2());
            }
        });
        getView().showChangePasswordDialog(vm);
    }

    private void changeEmail(String newEmail, User user) {
        // Sends the old and new email together. The outcome arrives later as an
        // AccountChangeEmailEvent, not as a return value.
        BaseApplication.getInstance().getAppComponent().getUserRepository()
                .getRemoteDataSource().changeAccountEmail(user.getUserId(), user.getEmail(), newEmail);
    }

    private void updateUserName(String newFirstName, String newLastName, User user) {
        // Passes each old name before its new value. The result comes back as a
        // UserChangeNameEvent.
        BaseApplication.getInstance().getAppComponent().getUserRepository()
                .getRemoteDataSource().updateUserName(user.getUserId(), user.getFirstName(), newFirstName,
                        user.getLastName(), newLastName, false);
    }

    private void updateUserBirthday(long newBirthday, User user) {
        // Unlike updateUserName, this passes the new value before the old one. The result comes
        // back as a UserChangeBirthdayEvent.
        BaseApplication.getInstance().getAppComponent().getUserRepository()
                .getRemoteDataSource().updateUserBirthday(user.getUserId(), newBirthday, user.getBirthday(), false);
    }

    private void updateUserGender(Integer newGender, User user) {
        // Also passes the new gender before the old one. The result comes back as a
        // UserChangeGenderEvent.
        BaseApplication.getInstance().getAppComponent().getUserRepository()
                .getRemoteDataSource().updateUserGender(user.getUserId(), newGender, user.getGender(), false);
    }

    private void changePassword(String oldPassword, String newPassword) {
        // The payload is saved before the request so that executeAction(CHANGE_PASSWORD) can
        // resend the same passwords after a network failure.
        mPasswordPayload = new PasswordPayload(oldPassword, newPassword);
        mPasswordCallback = new ChangePasswordCallback(this);
        // A fresh callback is attached on each call, so a retry from executeAction gets its own
        // callback.
        AccountAPI.changePassword(oldPassword, newPassword).setRequestCallback(mPasswordCallback)
                .execute();
    }

    private void deleteAccount() {
        // No payload is needed, so executeAction(DELETE_ACCOUNT) can simply call this again.
        mDeleteAccountCallback = new DeleteAccountCallback(this);
        AccountAPI.deleteAccount().setRequestCallback(mDeleteAccountCallback).execute();
    }

    private void getWellnessDetails() {
        if(mGetWellnessDetailsCallback == null) {
            mGetWellnessDetailsCallback = new GetWellnessDetailsCallback(this);
        }
        LifestyleAPI.getWellnessDetails()
                .setRequestCallback(mGetWellnessDetailsCallback).execute();
    }

    @Override
    public void initViewModel() {
        // The first constructor argument is the item code passed back to onEditButtonClick.
        // Password and delete have no icon.
        AccountSettingsActivityItemVM nameVm = new AccountSettingsActivityItemVM(
                ActionType.CHANGE_NAME, this,
                getView().getDrawableByRes(R.drawable.ic_account_circle_orange_32px),
                getView().getStringByRes(R.string.account_settings_name));
        AccountSettingsActivityItemVM birthdayVm = new AccountSettingsActivityItemVM(
                ActionType.CHANGE_BIRTHDAY, this,
                 getView().getDrawableByRes(R.drawable.ic_cake_black_24px),
                getView().getStringByRes(R.string.account_settings_birthday));
        AccountSettingsActivityItemVM genderVm = new AccountSettingsActivityItemVM(
                ActionType.CHANGE_GENDER, this, getView().getDrawableByRes(R.drawable.ic_gender_24px),
                getView().getStringByRes(R.string.account_settings_gender));
        AccountSettingsActivityItemVM emailVm = new AccountSettingsActivityItemVM(
                ActionType.CHANGE_EMAIL, this, getView().getDrawableByRes(R.drawable.ic_email_black_24px),
                getView().getStringByRes(R.string.account_settings_email));
        AccountSettingsActivityItemVM changePasswordVm = new AccountSettingsActivityItemVM(
                ActionType.CHANGE_PASSWORD, this, null,
                getView().getStringByRes(R.string.account_settings_change_password));
        AccountSettingsActivityItemVM deleteAccountVm = new AccountSettingsActivityItemVM(
                ActionType.DELETE_ACCOUNT, this, null,
                getView().getStringByRes(R.string.account_settings_delete_account));
        // All six items are added before the model is passed to the view, and the order of the
        // addItemViewModel calls sets their order in the model.
        mViewModel = new AccountSettingsActivityVM(getView().getContext());
        mViewModel.addItemViewModel(nameVm);
        mViewModel.addItemViewModel(birthdayVm);
        mViewModel.addItemViewModel(genderVm);
        mViewModel.addItemViewModel(emailVm);
        mViewModel.addItemViewModel(changePasswordVm);
        mViewModel.addItemViewModel(deleteAccountVm);
        getView().setViewModel(mViewModel);
    }

    @Override
    public void onChangeBirthdayDialogDatePickerChange(DatePicker view, Birthday currentBirthday, Birthday userBirthday) {
        // The confirm button is enabled only when the picked day differs from the stored one. For
        // example, stored 1990-03-12 and picked 1990-03-13 make compare return false, which
        // enables it. The millis are saved on every change so the confirm handler reads the latest
        // pick.
        mBirthdayDialogVM.getPositiveButton().setEnabled(!currentBirthday.compare(userBirthday));
        mBirthdayDialogVM.setLongValue(currentBirthday.getMillis());
    }

    @Override
    public void onChangeGenderDialogRadioChange(DialogInterface dialog, int which) {
        // The chosen index is saved first so the confirm handler always sends the latest choice.
        mGenderDialogVM.setIntValue(which);
        Integer userGender = mUser.getGender();
        if(userGender != null) {
            // Picking the user's current gender disables confirm; for example, a stored 1 and a
            // pick of 1 give false.
            mGenderDialogVM.getPositiveButton().setEnabled(userGender == which ? false : true);
        } else {
            // A user with no stored gender can confirm any choice.
            mGenderDialogVM.getPositiveButton().setEnabled(true);
        }
    }

    @Override
    public void cancelJob(String jobTag) {
    }

    @Override
    public void executeAction(int action) {
        switch (action) {
            case ActionType.DELETE_ACCOUNT:
                deleteAccount();
                break;
            case ActionType.CHANGE_PASSWORD:
                // The password retry runs only when both stored strings are non-empty, and it goes
                // through changePassword again, which saves a new payload.
                if(mPasswordPayload != null && !TextUtils.isEmpty(mPasswordPayload.oldPassword) &&
                        !TextUtils.isEmpty(mPasswordPayload.newPassword)) {
                    changePassword(mPasswordPayload.oldPassword, mPasswordPayload.newPassword);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getWellnessDetailsSucceeded(WellnessDetailsResponse response) {
        // The view may already be detached when the response arrives, so it is fetched once and
        // checked for null.
        IAccountSettingsView view = getView();
        if(view != null) {
            view.initWallet(response.getUmeAmount());
        }
    }

    @Override
    public boolean isFieldValid(int dialogType, AccountSettingsDialogVM.Field f1,
                                   AccountSettingsDialogVM.Field f2, AccountSettingsDialogVM.Field f3) {
        switch (dialogType) {
            case 0:
                if (f1 == null || f2 == null) {
                    return false;
                }
                // First name
                if(f1.value != null && f1.value.length() < MIN_NAME_LENGTH) {
                    if(f1.value.length() == 0) {
                        f1.callInputError(getView().getStringByRes(
                        R.string.account_settings_change_name_error_type_first_name));
                    }
                    return false;
                } else {
                    f1.callInputValid();
                }
                // Last name
                if(f2.value != null && f2.value.length() < MIN_NAME_LENGTH) {
                    if(f2.value.length() == 0) {
                        f2.callInputError(getView().getStringByRes(
                                R.string.account_settings_change_name_error_type_last_name));
                    }
                    return false;
                } else {
                    f2.callInputValid();
                }
                // Check changes
                if (!f1.isValueEqualToOriginal() || !f2.isValueEqualToOriginal()) {
                    f1.callInputValid();
                    f2.callInputValid();
                    return true;
                } else {
                    return false;
                }
            case 4:
                return isPasswordValid(f1, f2, f3);
            case 3:
                if (f1 == null || f2 == null) {
                    return false;
                }
                // New email
                if (TextUtils.isEmpty(f1.value)) {
                    f1.callInputError(getView().getStringByRes(
                            R.string.account_settings_change_email_error_type_new_email));
                    return false;
                } else {
                    f1.callInputValid();
                }
                // Repeat new email
                if (TextUtils.isEmpty(f2.value)) {
                    f2.callInputError(getView().getStringByRes(
                            R.string.account_settings_change_email_error_repeat_new_email));
                    return false;
                } else {
                    f2.callInputValid();
                }
                // New email must not be the same as the current email
                if (f1.isValueEqualToOriginal()) {
                    return false;
                } else {
                    f1.callInputValid();
                    // Its format must be valid
                    if (!Utility.isValidEmail(f1.value)) {
                        f1.callInputError(getView().getStringByRes(
                                R.string.account_settings_change_email_error_invalid_email));
                        return false;
                    } else {
                        f1.callInputValid();
                    }
                    // And the repeated email must be equal to it
                    if (!f2.compare(f1)) {
                        f2.callInputError(getView().getStringByRes(
                                R.string.account_settings_change_email_error_must_eql_to_new));
                        return false;
                    } else {
                        f2.callInputValid();
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public AccountSettingsActivityVM getViewModel() {
        return mViewModel;
    }

    private boolean isPasswordValid(AccountSettingsDialogVM.Field f1, AccountSettingsDialogVM.Field f2,
                                    AccountSettingsDialogVM.Field f3) {
        // Works the same way as the other dialog checks, in the order old, new, format, repeat,
        // match. For example, old "secret12" and new "secret12" pass both empty checks and then
        // fail at the difference check, with the error shown on the new field.
        if (f1 == null || f2 == null || f3 == null) {
            return false;
        }
        // Old password
        if (TextUtils.isEmpty(f1.value)) {
            f1.callInputError(getView().getStringByRes(
                    R.string.account_settings_change_password_error_type_old_password));
            return false;
        } else {
            f1.callInputValid();
        }
        // New password
        if (TextUtils.isEmpty(f2.value)) {
            f2.callInputError(getView().getStringByRes(
                    R.string.account_settings_change_password_error_type_new_password));
            return false;
        } else {
            f2.callInputValid();
        }
        // New password must be different from old password
        if (f1.compare(f2)) {
            f2.callInputError(getView().getStringByRes(
                    R.string.account_settings_change_password_error_new_must_diff_old));
            return false;
        } else {
            f2.callInputValid();
        }
        // New password must pass the password format check
        if (!Utility.isValidPassword(f2.value)) {
            f2.callInputError(getView().getStringByRes(
                    R.string.account_settings_change_password_error_at_least_8_chars));
            return false;
        } else {
            f2.callInputValid();
        }
        // Repeat new password
        if (TextUtils.isEmpty(f3.value)) {
            f3.callInputError(getView().getStringByRes(
                    R.string.account_settings_change_password_error_repeat_new_password));
            return false;
        } else {
            f3.callInputValid();
        }
        // Repeat password must match new password
        if (!f2.compare(f3)) {
            f3.callInputError(getView().getStringByRes(
                    R.string.account_settings_change_password_error_old_must_eql_new));
            return false;
        } else {
            f3.callInputValid();
        }
        return true;
    }

    private void accountDeleted() {
        // The view may have detached while the delete request was in flight.
        if (getView() != null) {
            getView().onAccountDeleted();
        }
    }

    private void passwordChanged() {
        // Clearing the payload stops a later executeAction(CHANGE_PASSWORD) from sending the
        // change again.
        mPasswordPayload = null;
        if (getView() != null) {
            getView().onPasswordChanged();
        }
    }

    /**
     * Plain holder for the last password pair sent, used by executeAction to resend it.
     */
    public static class PasswordPayload {
        public String oldPassword;
        public String newPassword;

        public PasswordPayload(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }
    }

    /**
     * Calendar date used by the birthday dialog. Equality looks at the day only, while millis
     * carries the value that is actually sent.
     */
    public static class Birthday {
        private int year;
        private int monthOfYear;
        private int dayOfMonth;
        private long millis;

        public Birthday(int year, int monthOfYear, int dayOfMonth, long millis) {
            this.year = year;
            this.monthOfYear = monthOfYear;
            this.dayOfMonth = dayOfMonth;
            this.millis = millis;
        }

        /**
         * Splits a timestamp with the default-time-zone Calendar. MONTH is zero-based, so March is
         * stored as 2.
         */
        public Birthday(long time) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            this.year = calendar.get(Calendar.YEAR);
            this.monthOfYear = calendar.get(Calendar.MONTH);
            this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            this.millis = time;
        }


        /**
         * Compares only year, month and day, so two times on the same calendar day are equal; a
         * null argument gives false.
         */
        public boolean compare(Birthday currentBirthday) {
            return currentBirthday != null && currentBirthday.year == this.year
                    && currentBirthday.monthOfYear == this.monthOfYear
                    && currentBirthday.dayOfMonth == this.dayOfMonth;
        }

        public long getMillis() {
            return this.millis;
        }

        public void setMillis(long millis) {
            this.millis = millis;
        }

        public int getYear() {
            return this.year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonthOfYear() {
            return this.monthOfYear;
        }

        public void setMonthOfYear(int monthOfYear) {
            this.monthOfYear = monthOfYear;
        }

        public int getDayOfMonth() {
            return this.dayOfMonth;
        }

        public void setDayOfMonth(int dayOfMonth) {
            this.dayOfMonth = dayOfMonth;
        }
    }
}
