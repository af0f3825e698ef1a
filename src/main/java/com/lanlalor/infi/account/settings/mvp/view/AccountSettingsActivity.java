/*
 * Shows the account settings screen and its edit dialogs as the view half of a presenter/view
 * pair. onCreate has the presenter build the screen's view model, then starts a user loader with
 * the presenter as its callback. The User handed to setUser is kept in mUser, and the name,
 * birthday and gender dialogs read it. Each show...Dialog method gets a dialog view model from the
 * presenter and builds an AlertDialog around that model's positive-button listener. Where present,
 * it routes field errors back into the layout and stores the disabled positive button in the
 * model. Outcomes come back as toasts, and offline cases come back as snackbars.
 */
package com.lanlalor.infi.account.settings.mvp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityItemVM;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsActivityVM;
import com.lanlalor.infi.account.settings.mvp.model.AccountSettingsDialogVM;
import com.lanlalor.infi.account.settings.mvp.presenter.AccountSettingsPresenter;
import com.lanlalor.infi.account.settings.mvp.presenter.IAccountSettingsPresenter;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.base.ui.InfiSnackbars;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.database.models.User;
import com.lanlalor.infi.databinding.AccountSettingsActivityBinder;
import com.lanlalor.infi.databinding.AccountSettingsDialogDatePickerBinder;
import com.lanlalor.infi.databinding.AccountSettingsDialogFieldsBinder;
import com.lanlalor.infi.timeline.TimelineLoaderProvider;

import java.util.Calendar;

public class AccountSettingsActivity extends ActivityBinderMVPBase<AccountSettingsActivityBinder,
        IAccountSettingsPresenter, IAccountSettingsView> implements IAccountSettingsView {

    private static final String TAG = "AccountSettingsActivity";

    /**
     * Binding for the fields layout that the name, email and password dialogs share, and each of
     * those dialogs inflates a fresh one into this field. Their error callbacks read this field
     * when they fire, so they always act on the binding inflated last.
     */
    AccountSettingsDialogFieldsBinder mFieldsDialogBinder;
    /**
     * Binding for the birthday picker layout, replaced each time that dialog opens.
     */
    AccountSettingsDialogDatePickerBinder mDatePickerBinder;
    /**
     * Only the gender dialog sets this; the dialog's radio clicks go to the presenter, and this
     * field just holds the model whose button is stored afterwards.
     */
    AccountSettingsDialogVM mDialogViewModel;
    /**
     * Last user passed to setUser, null until then; the name dialog then shows no profile image
     * URL.
     */
    User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is built before the loader starts. The loader is keyed on the UID from
        // AppInstance and given the presenter as its callback, so loaded user data reaches the
        // presenter rather than this activity.
        getPresenter().initViewModel();
        TimelineLoaderProvider.UserLoaderCallback.initLoader(this,
                getPresenter(),getSupportLoaderManager(),
                AppInstance.sharedInstance().getSelfUID());
    }


    @Override
    protected IAccountSettingsPresenter initPresenter(Bundle savedInstanceState) {
        // Hands this activity to a new presenter as its view.
        return new AccountSettingsPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_account_settings;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        // The toolbar comes from the data-bound activity layout.
        return getBinder().toolbar;
    }

    @Override
    public void setViewModel(AccountSettingsActivityVM viewModel) {
        // Pushes the screen-level view model into the activity layout's binding.
        getBinder().setViewModel(viewModel);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context for toasts and resource lookups.
        return this;
    }

    @Override
    public String getStringByRes(int resId) {
        return getString(resId);
    }

    @Override
    public Drawable getDrawableByRes(int resId) {
        // ContextCompat resolves the drawable with this activity's theme in a way that works
        // across API levels.
        return ContextCompat.getDrawable(this, resId);
    }

    @Override
    public void setUser(User user) {
        this.mUser = user;
    }

    @Override
    public void showChangeNameDialog(AccountSettingsDialogVM viewModel) {
        // Create binder for fields dialog.
        mFieldsDialogBinder = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.account_settings_dialog_fields, null, false);
        // The person-name input type shapes the soft keyboard for names in both fields.
        mFieldsDialogBinder.accountSettingsDialogItem1.
                setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        mFieldsDialogBinder.accountSettingsDialogItem2.
                setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        // Set dialog content.
        String imageUrl = null;
        // imageUrl stays null when no user has been delivered yet.
        if (mUser != null)
            imageUrl = mUser.getBaseEntity().getProfileImageUrl();
        // show() must run before getButton below, because an AlertDialog has no buttons until it
        // has been created by showing it.
        AlertDialog dialog = new InfiDialogBuilder(this, true)
                .setIconImageUrl(imageUrl, true)
                .setTitle(R.string.account_settings_change_name_dialog_title)
                .setIcon(R.drawable.ic_account_circle_orange_32px)
                .setPositiveButton(R.string.account_settings_make_changes_btn_text,
                        viewModel.getPositiveButtonListener())
                .setView(mFieldsDialogBinder.getRoot())
                .show();
        // Setting callbacks to handle input errors.
        viewModel.setInputCallback1(new AccountSettingsDialogVM.InputCallback() {
            @Override
            public void onInputError(String errorText) {
                // Shows the validator's message under the first field; onInputValid clears it by
                // passing null.
                mFieldsDialogBinder.accountSettingsDialogItem1Layout.setError(errorText);
            }

            @Override
            public void onInputValid() {
                mFieldsDialogBinder.accountSettingsDialogItem1Layout.setError(null);
            }
        });

        viewModel.setInputCallback2(new AccountSettingsDialogVM.InputCallback() {
            @Override
            public void onInputError(String errorText) {
                // Same for the second field, through its own layout.
                mFieldsDialogBinder.accountSettingsDialogItem2Layout.setError(errorText);
            }

            @Override
            public void onInputValid() {
                mFieldsDialogBinder.accountSettingsDialogItem2Layout.setError(null);
            }
        });
        // Setting dialog button.
        viewModel.setPositiveButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The button is stored in the view model and starts disabled. The dialog cannot be
        // confirmed until code holding that model enables it.
        viewModel.getPositiveButton().setEnabled(false);
        // The binding gets the view model last, once its callbacks and button are already set.
        mFieldsDialogBinder.setViewModel(viewModel);
    }

    @Override
    public void showChangeBirthdayDialog(AccountSettingsDialogVM viewModel) {
        // Create binder for date picker dialog.
        mDatePickerBinder = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.account_settings_dialog_date_picker, null, false);
        // Set dialog content.
        {
            // When no birthday is stored, the picker starts at today's date, and the change
            // listener is attached either way.
            DatePicker datePicker = mDatePickerBinder.datePicker;
            // Dates after the current moment cannot be picked.
            datePicker.setMaxDate(System.currentTimeMillis());
            // With no stored birthday the picker opens on today. userBirthday is final so the
            // listener below can capture it and pass it along with every change.
            final AccountSettingsPresenter.Birthday userBirthday =
                    new AccountSettingsPresenter.Birthday(mUser.getBirthday() != null
                            ? mUser.getBirthday() : System.currentTimeMillis());
            // DatePicker counts months from 0, so getMonthOfYear is expected in that range; a
            // March birthday opens with month 2.
            datePicker.init(
                    userBirthday.getYear(),
                    userBirthday.getMonthOfYear(),
                    userBirthday.getDayOfMonth(),
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view,
                                                  int year, int monthOfYear, int dayOfMonth) {
                            // Calendar.getInstance starts at the current instant, and set changes
                            // only year, month and day. The millisecond value passed on therefore
                            // keeps today's time of day; picking 5 March 1990 gives set(1990, 2,
                            // 5) at the current clock time.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, monthOfYear, dayOfMonth);
                            // The Birthday carries both the picker fields and that millisecond
                            // value.
                            AccountSettingsPresenter.Birthday selectedBirthday =
                                    new AccountSettingsPresenter.Birthday(year, monthOfYear,
                                            dayOfMonth, calendar.getTime().getTime());
                            // Pass the selected and the current birthday to the presenter.
                            getPresenter().onChangeBirthdayDialogDatePickerChange(view,
                                    selectedBirthday, userBirthday);
                        }
                    });
        }
        // Setting dialog button.

        viewModel.setPositiveButton(new InfiDialogBuilder(this, true)
                .setTitle(R.string.account_settings_change_birthday_dialog_title)
                .setIcon(R.drawable.ic_cake_black_24px)
                .setPositiveButton(R.string.account_settings_make_changes_btn_text,
                        viewModel.getPositiveButtonListener())
                .setView(mDatePickerBinder.getRoot())
                .show()
                .getButton(AlertDialog.BUTTON_POSITIVE));
        // getButton is called on the dialog returned by show(), so the button exists; like the
        // other edit dialogs it starts disabled.
        viewModel.getPositiveButton().setEnabled(false);
        // The picker binding receives the view model only after its button has been stored.
        mDatePickerBinder.setViewModel(viewModel);
    }

    @Override
    public void showChangeGenderDialog(AccountSettingsDialogVM viewModel) {
        // Kept in a field so the button stored after showing goes into this same model.
        mDialogViewModel = viewModel;
        // Set dialog content.
        int checkedRadio = -1;
        if (mUser.getGender() != null) {
            checkedRadio = mUser.getGender();
        }
        AlertDialog dialog = new InfiDialogBuilder(this, true)
                .setTitle(R.string.account_settings_set_your_gender_dialog_title)
                .setIcon(R.drawable.ic_gender_24px)
                .setPositiveButton(R.string.account_settings_make_changes_btn_text,
                        viewModel.getPositiveButtonListener())
                .setSingleChoiceItems(R.array.acocunt_settings_change_gender_choices, checkedRadio,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped entry's position, and the presenter also
                                // receives the dialog it came from.
                                getPresenter().onChangeGenderDialogRadioChange(dialog, which);
                            }
                        })
                .show();
        // Setting dialog button.
        mDialogViewModel.setPositiveButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Starts disabled, as in the other edit dialogs, until a radio change path enables it.
        mDialogViewModel.getPositiveButton().setEnabled(false);
    }

    @Override
    public void showChangeEmailDialog(AccountSettingsDialogVM viewModel) {
        // Create binder for fields dialog.
        mFieldsDialogBinder = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.account_settings_dialog_fields, null, false);
        // The email input type gives both fields an email-address keyboard.
        mFieldsDialogBinder.accountSettingsDialogItem1.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mFieldsDialogBinder.accountSettingsDialogItem2.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Set dialog content.
        AlertDialog dialog = new InfiDialogBuilder(this, true)
                .setTitle(R.string.account_settings_change_email_dialog_title)
                .setIcon(R.drawable.ic_email_white_24px)
                .setPositiveButton(R.string.account_settings_set_email_btn_text,
                        viewModel.getPositiveButtonListener())
                .setView(mFieldsDialogBinder.getRoot())
                .show();
        // Setting callbacks to handle input errors.
        viewModel.setInputCallback1(new AccountSettingsDialogVM.InputCallback() {
            @Override
            public void onInputError(String errorText) {
                // Error text for the first email field, cleared again on valid input.
                mFieldsDialogBinder.accountSettingsDialogItem1Layout.setError(errorText);
            }

            @Override
            public void onInputValid() {
                mFieldsDialogBinder.accountSettingsDialogItem1Layout.setError(null);
            }
        });

        viewModel.setInputCallback2(new AccountSettingsDialogVM.InputCallback() {
            @Override
            public void onInputError(String errorText) {
                mFieldsDialogBinder.accountSettingsDialogItem2Layout.setError(errorText);
            }

            @Override
            public void onInputValid() {
                mFieldsDialogBinder.accountSettingsDialogItem2Layout.setError(null);
            }
        });
        // Setting dialog button.
        viewModel.setPositiveButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Disabled until valid input is reported, then the binding is attached last.
        viewModel.getPositiveButton().setEnabled(false);
        mFieldsDialogBinder.setViewModel(viewModel);
    }

    @Override
    public void showChangePasswordDialog(AccountSettingsDialogVM viewModel) {
        // Create binder for fields dialog.
        mFieldsDialogBinder = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.account_settings_dialog_fields, null, false);
        // Set input types of fields.
        mFieldsDialogBinder.accountSettingsDialogItem1.
                setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The password variation masks what is typed in all three fields.
        mFieldsDialogBinder.accountSettingsDialogItem2.
                setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mFieldsDialogBinder.accountSettingsDialogItem3.
                setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Enable fields hint animation.
        mFieldsDialogBinder.accountSettingsDialogItem1Layout.setHintAnimationEnabled(true);
        // Floating hint animation for each of the three wrapping layouts.
        mFieldsDialogBinder.accountSettingsDialogItem2Layout.setHintAnimationEnabled(true);
        mFieldsDialogBinder.accountSettingsDialogItem3Layout.setHintAnimationEnabled(true);
        // Set dialog content.
        AlertDialog dialog = new InfiDialogBuilder(this, true)
                .setTitle(R.string.account_settings_change_password_dialog_title)
                .setPositiveButton(R.string.account_settings_make_changes_btn_text,
                        viewModel.getPositiveButtonListener())
                .setView(mFieldsDialogBinder.getRoot())
                .show();
        // Setting callbacks to handle input errors.
        viewModel.setInputCallback1(new AccountSettingsDialogVM.InputCallback() {
            @Override
            public void onInputError(String errorText) {
                mFieldsDialogBinder.accountSettingsDialogItem1Layout.setError(errorText);
            }

            @Override
            public void onInputValid() {
                mFieldsDialogBinder.accountSettingsDialogItem1Layout.setError(null);
            }
        });

        viewModel.setInputCallback2(new AccountSettingsDialogVM.InputCallback() {
            @Override
            public void onInputError(String errorText) {
                mFieldsDialogBinder.accountSettingsDialogItem2Layout.setError(errorText);
            }

            @Override
            public void onInputValid() {
                mFieldsDialogBinder.accountSettingsDialogItem2Layout.setError(null);
            }
        });

        // Among these dialogs only the password one has a third field, so only it sets the third
        // callback.
        viewModel.setInputCallback3(new AccountSettingsDialogVM.InputCallback() {
            @Override
            public void onInputError(String errorText) {
                mFieldsDialogBinder.accountSettingsDialogItem3Layout.setError(errorText);
            }

            @Override
            public void onInputValid() {
                mFieldsDialogBinder.accountSettingsDialogItem3Layout.setError(null);
            }
        });
        // Setting dialog button.
        viewModel.setPositiveButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Button stored and disabled before the binding is attached, as in the name and email
        // dialogs.
        viewModel.getPositiveButton().setEnabled(false);
        mFieldsDialogBinder.setViewModel(viewModel);
    }

    @Override
    public void showDeleteAccountDialog(AccountSettingsDialogVM viewModel) {
        // No button is captured here, so the delete button is active as soon as the dialog shows;
        // confirming runs the view model's listener.
        new InfiDialogBuilder(this, true)
                .setTitle(R.string.account_settings_delete_account_dialog_title)
                .setIcon(R.drawable.ic_sentiment_dissatisfied_black_24px)
                .setMessage(R.string.account_settings_delete_account_dialog_message)
                .setPositiveButton(R.string.account_settings_delete_account_delete_button,
                        viewModel.getPositiveButtonListener())
                .show();
    }

    @Override
    public void onPasswordChanged() {
        // Each success notice is a long toast built from a fixed string resource.
        Toast.makeText(getContext(),
                R.string.account_settings_change_password_success_message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onEmailChanged() {
        Toast.makeText(getContext(),
                R.string.account_settings_email_verification_request_sent_message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAccountDeleted() {
        Toast.makeText(getContext(),
                R.string.delete_account_msg,
                Toast.LENGTH_LONG).show();
        // The toast is queued first, then InfiUtils.logout is called with this activity.
        InfiUtils.logout(this);
    }

    @Override
    public void onBirthdayChanged() {
        Toast.makeText(getContext(),
                R.string.account_settings_birthday_changed_successfully_message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGenderChanged() {
        Toast.makeText(getContext(),
                R.string.account_settings_gender_changed_successfully_message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNameChanged() {
        Toast.makeText(getContext(),
                R.string.account_settings_name_changed_successfully_message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showOfflineJobIsQueued(String jobTag) {
        // Shows the offline-queue snackbar on the activity's root view.
        InfiSnackbars.offlineQueue(getBinder().getRoot())
                .show();
    }

    @Override
    public void showOfflineActionNetworkFailure(final @AccountSettingsActivityItemVM.ActionType int action) {
        InfiSnackbars.offlineAction(
                getBinder().getRoot(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The snackbar's action re-runs the same ActionType value through the
                        // presenter.
                        getPresenter().executeAction(action);
                    }
                }).show();
    }

    @Override
    public void initWallet(double coins) {
        // The coin amount goes into the presenter's screen view model, not straight to a widget.
        getPresenter().getViewModel().setWalletAmount(coins);
    }
}
