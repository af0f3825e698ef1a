/*
 * Password step whose mode comes from its arguments, with saved instance state taking precedence
 * after recreation. onViewCreated sets the title, hint and forgot-password link for the mode and
 * opens the keyboard on the field. isFormValid copies the text into mPassword, and
 * onBeforeContinuePressed writes that value to the activity's user model. A minimum length applies
 * only to new users and to the reset mode. markToClearPassword lets a caller ask for the field to
 * be emptied the next time the fragment resumes.
 */
package com.lanlalor.infi.login.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.Utility;
import com.lanlalor.infi.databinding.PasswordBinder;
import com.lanlalor.infi.login.LoginActivity;
import com.lanlalor.infi.login.LoginFlowStep;

/**
 * Password step shared by sign-in, sign-up and the forgotten-password reset. The FRAGMENT_TYPE
 * argument picks the mode: PASSWORD for sign-in or sign-up, UPDATE_FORGOTTEN_PASSWORD for reset.
 */
public class LoginPasswordFragment extends BaseLoginFragment<PasswordBinder> {
    public static final String TAG = "LoginPasswordFragment";
    public static final String IS_NEW_USER = "IS_NEW_USER";
    public static final String FRAGMENT_TYPE = "fragment_type";
    private static final String SAVED_INSTANCE_STATE_KEY_IS_NEW_USER = "isNewUser";
    private static final String SAVED_INSTANCE_STATE_KEY_PASSWORD = "password";
    private static final String SAVED_INSTANCE_STATE_KEY_FRAGMENT_TYPE = "fragmentType";
    /**
     * False by default; createUpdateForgottenPassArguments always stores false, so only
     * createPasswordArguments(true) makes it true.
     */
    private boolean mIsNewUser;
    private AppCompatEditText mEtPassword;
    private String mPassword;
    private TextInputLayout mPpasswordWrapper;
    private TextView mEvForgotPassword;
    /**
     * Set by markToClearPassword and consumed once in onResume.
     */
    private boolean mShouldClearPassword;
    private int mFragmentType;
    private TextView tvTitle;

    public static LoginPasswordFragment newInstance(boolean isNewUser) {
        LoginPasswordFragment fragment = new LoginPasswordFragment();
        Bundle args = createPasswordArguments(isNewUser);
        fragment.updateArguments(args);
        return fragment;
    }    public static LoginPasswordFragment newUpdateForgottenInstance() {
        LoginPasswordFragment fragment = new LoginPasswordFragment();
        Bundle args = createUpdateForgottenPassArguments();
        fragment.updateArguments(args);
        return fragment;
    }

    @NonNull
    public static Bundle createPasswordArguments(boolean isNewUser) {
        Bundle args = new Bundle();
        args.putBoolean(IS_NEW_USER, isNewUser);
        // PASSWORD covers sign-in and sign-up, split by IS_NEW_USER.
        args.putInt(FRAGMENT_TYPE, LoginFlowStep.PASSWORD);
        return args;
    }    @NonNull
    public static Bundle createUpdateForgottenPassArguments() {
        Bundle args = new Bundle();
        args.putBoolean(IS_NEW_USER, false);
        // UPDATE_FORGOTTEN_PASSWORD sets a new password after a reset and is never treated as a new user.
        args.putInt(FRAGMENT_TYPE, LoginFlowStep.UPDATE_FORGOTTEN_PASSWORD);
        return args;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_password_sign_up_v2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Saved state is read first and arguments only when there is none, so after recreation the
        // saved mode and new-user flag win over the arguments.
        restoreFromState(savedInstanceState);
        if(savedInstanceState == null) {
            if (arguments != null) {
                mIsNewUser = arguments.getBoolean(IS_NEW_USER, false);
                // Without arguments or a FRAGMENT_TYPE entry this stays 0 and matches neither mode
                // in onViewCreated.
                mFragmentType = arguments.getInt(FRAGMENT_TYPE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = getBinder().tvTitle;
        mEtPassword = getBinder().etPassword;
        mPpasswordWrapper = getBinder().passwordWrapper;
        mEvForgotPassword = getBinder().tvForgotPassword;
        // For a new user the link is INVISIBLE, which hides it but keeps its space in the layout;
        // only the returning-user branch gives it a click listener. Any other type leaves the
        // title, hint and link as the layout defines them.
        if(mFragmentType == LoginFlowStep.PASSWORD) {
            if (mIsNewUser) {
                tvTitle.setText(AndroidUtils.getString(R.string.login_screen_sign_up_button_text));
                mPpasswordWrapper.setHint(AndroidUtils.getString(R.string.login_activity_password_edit_text_hint_new_user));
                mEvForgotPassword.setVisibility(View.INVISIBLE);
            } else {
                tvTitle.setText(AndroidUtils.getString(R.string.login_screen_sign_in_button_text));
                mEvForgotPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginActivity loginActivity = getLoginActivity();
                        // Guards against getLoginActivity returning null at the moment of the
                        // click.
                        if (loginActivity != null) {
                            loginActivity.onForgotPassword();
                        }
                    }
                });
            }
        }else if(mFragmentType == LoginFlowStep.UPDATE_FORGOTTEN_PASSWORD){
            // Reset mode reuses the new-user hint and hides the link, so no forgotten-password
            // path opens from the reset screen.
            tvTitle.setText(AndroidUtils.getString(R.string.forgot_your_password_activity_reset_button_text));
            mPpasswordWrapper.setHint(AndroidUtils.getString(R.string.login_activity_password_edit_text_hint_new_user));
            mEvForgotPassword.setVisibility(View.INVISIBLE);
        }
        mEtPassword.requestFocus();
        // Focus is requested before the keyboard is shown, so the keyboard opens onto the password
        // field.
        AndroidUtils.showSoftKeyboard(mEtPassword);
        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the done action acts as the continue press; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = imContinue.performClick();
                }
                return handled;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShouldClearPassword) {
            // The flag is reset before clearing, so one mark empties the field only once, on the
            // first resume after it.
            mShouldClearPassword = false;
            clearPassword();
        }
        if (Utility.isDebug()) {
            mPassword = "";
            mEtPassword.setText(mPassword);
            if (Utility.isDeveloper() && !TextUtils.isEmpty(mPassword)) {
                imContinue.performClick();
            }
        }
    }

    private void restoreFromState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mIsNewUser = savedInstanceState.getBoolean(SAVED_INSTANCE_STATE_KEY_IS_NEW_USER);
            // Restores the mode as well, since getLoginFlowStep and the mode branches in
            // onViewCreated read mFragmentType.
            mPassword = savedInstanceState.getString(SAVED_INSTANCE_STATE_KEY_PASSWORD);
            mFragmentType = savedInstanceState.getInt(SAVED_INSTANCE_STATE_KEY_FRAGMENT_TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVED_INSTANCE_STATE_KEY_IS_NEW_USER, mIsNewUser);
        // Saves the last password read by isFormValid, not the live field text.
        outState.putString(SAVED_INSTANCE_STATE_KEY_PASSWORD, mPassword);
        outState.putInt(SAVED_INSTANCE_STATE_KEY_FRAGMENT_TYPE, mFragmentType);
    }

    @Override
    protected void onBeforeContinuePressed() {
        LoginActivity loginActivity = getLoginActivity();
        // Writes the value isFormValid last read, so the field must have been validated first for
        // the typed password to reach the user model.
        loginActivity.getUserModel().setPassword(mPassword);
    }

    @Override
    public int getLoginFlowStep() {
        // Reports the mode as the flow step: PASSWORD or UPDATE_FORGOTTEN_PASSWORD, or 0 when no
        // arguments were given.
        return mFragmentType;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean isFormValid() {
        boolean isValid = true;
        // Not trimmed. Example: sign-in accepts "abc", since no length rule applies there; sign-up
        // or reset rejects "abc" with error_account_password_is_too_short_v2 and accepts
        // "abcdefgh", exactly 8 characters.
        mPassword = mEtPassword.getText().toString();
        if (isEmptyFields(mPassword)) {
            isValid = false;
        } else if (mIsNewUser || mFragmentType == LoginFlowStep.UPDATE_FORGOTTEN_PASSWORD) {
            if (mPassword.length() < 8) {
                isValid = false;
                showMessage(R.string.error_account_password_is_too_short_v2);
            }
        }
        return isValid;
    }

    /**
     * Returns the last value read by isFormValid or restored from state, or null after
     * clearPassword.
     */
    public String getPassword() {
        return mPassword;
    }

    public void markToClearPassword() {
        // Only sets a flag; the clearing happens in onResume, so if the fragment is already
        // resumed the field stays filled until it resumes again.
        mShouldClearPassword = true;
    }

    private void clearPassword() {
        mPassword = null;
        // The view field is set in onViewCreated, so it is null if the clear runs before the view
        // exists; setting null text leaves the field empty.
        if (mEtPassword != null) {
            mEtPassword.setText(null);
        }
    }
}
